/*
 * Plain data holder for a mind-map record: its data, a shot field, search keywords, a title and
 * the note link in relativeId. Alongside them it keeps objectId, sysStatus, sysTime and userId. It
 * has a full-argument constructor, a no-argument constructor and a getter and setter per field.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

public class MindModel {
    private static final long serialVersionUID = 1190L;
    private String objectId;
    private Date createdAt;
    /**
     * Boxed Long, so it can be null before one is assigned.
     */
    private Long id;
    private String mindData;
    private String mindShot;
    private String mindSearchKeyWord;
    private Long relativeId;
    private Date updatedAt;
    /**
     * An int, so it starts at 0 when the no-argument constructor is used.
     */
    private int sysStatus;
    private Date sysTime;
    private String title;
    private String userId;

    /**
     * Twelve arguments in field order. mindData, mindShot and mindSearchKeyWord are consecutive
     * Strings, so mixing their order still compiles and silently swaps the values.
     */
    public MindModel(String objectId, Date createdAt, Long id, String mindData, String mindShot, String mindSearchKeyWord, Long relativeId, Date updatedAt, int sysStatus, Date sysTime, String title, String userId) {
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.id = id;
        this.mindData = mindData;
        this.mindShot = mindShot;
        this.mindSearchKeyWord = mindSearchKeyWord;
        this.relativeId = relativeId;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.title = title;
        this.userId = userId;
    }

    public MindModel() {
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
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

    public String getMindData() {
        return this.mindData;
    }

    public void setMindData(String mindData) {
        this.mindData = mindData;
    }

    public String getMindShot() {
        return this.mindShot;
    }

    public void setMindShot(String mindShot) {
        this.mindShot = mindShot;
    }

    public String getMindSearchKeyWord() {
        return this.mindSearchKeyWord;
    }

    public void setMindSearchKeyWord(String mindSearchKeyWord) {
        this.mindSearchKeyWord = mindSearchKeyWord;
    }

    public Long getRelativeId() {
        return this.relativeId;
    }

    public void setRelativeId(Long relativeId) {
        this.relativeId = relativeId;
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
