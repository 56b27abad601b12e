/*
 * Plain holder for one points-log entry: values go in through setters and come back out unchanged,
 * with no validation or computation.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

/**
 * One entry of the points log (cloud class "PointsDetail"). points is negative for points spent.
 */
public class PointsDetailModel {
    private String pointsName;
    /**
     * Stored with its sign as given, e.g. -20 or 20; nothing here enforces or flips it.
     */
    private int points;
    private int pointsType;
    private int pointsCategory;
    /**
     * Shared Date reference, not a copy.
     */
    private Date createdAt;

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

    public void setPointsType(int pointsType) {
        this.pointsType = pointsType;
    }

    public void setPointsCategory(int pointsCategory) {
        this.pointsCategory = pointsCategory;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
