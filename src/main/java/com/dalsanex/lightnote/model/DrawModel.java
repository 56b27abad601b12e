/*
 * Plain data holder for a drawing record with a full-argument constructor, a no-argument
 * constructor and a getter and setter per field. It carries the same objectId, relativeId,
 * updatedAt, sysStatus, sysTime and userId fields that UrlManager uses when syncing UrlModel.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

public class DrawModel {
    private String objectId;
    private String bg;
    private Date createdAt;
    /**
     * Boxed Long, so it can be null, unlike the int sysStatus.
     */
    private Long id;
    private String imageUrl;
    private Long relativeId;
    private String sourceData;
    private Date updatedAt;
    /**
     * An int, so an object made with the no-argument constructor starts at 0.
     */
    private int sysStatus;
    /**
     * Null until a value is assigned.
     */
    private Date sysTime;
    private String userId;

    /**
     * Arguments follow field order exactly. Several neighbours share a type, such as objectId and
     * bg (String) or id and relativeId (Long), so swapping them still compiles.
     */
    public DrawModel(String objectId, String bg, Date createdAt, Long id, String imageUrl, Long relativeId, String sourceData, Date updatedAt, int sysStatus, Date sysTime, String userId) {
        this.objectId = objectId;
        this.bg = bg;
        this.createdAt = createdAt;
        this.id = id;
        this.imageUrl = imageUrl;
        this.relativeId = relativeId;
        this.sourceData = sourceData;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public DrawModel() {
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getBg() {
        return this.bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getRelativeId() {
        return this.relativeId;
    }

    public void setRelativeId(Long relativeId) {
        this.relativeId = relativeId;
    }

    public String getSourceData() {
        return this.sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getSysStatus() {
        return this.sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public Date getSysTime() {
        return this.sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
