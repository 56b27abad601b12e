/*
 * Carries one points-rule record as a mutable bean with no constructor of its own, so it starts
 * with null strings and zeros and is filled only through setters; unlike the other models it is
 * not Serializable.
 */
package com.dalsanex.lightnote.model;

public class PointsTypeModel {
    private String objectId;
    /**
     * Stored exactly as set with no range enforced, so a negative or zero value passes through
     * unchanged.
     */
    private int limit;
    private String pointsName;
    private int points;
    private int pointsType;
    private int pointsCategory;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPointsName() {
        return pointsName;
    }

    public void setPointsName(String pointsName) {
        this.pointsName = pointsName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPointsType() {
        return pointsType;
    }

    public void setPointsType(int pointsType) {
        this.pointsType = pointsType;
    }

    public int getPointsCategory() {
        return pointsCategory;
    }

    public void setPointsCategory(int pointsCategory) {
        this.pointsCategory = pointsCategory;
    }
}
