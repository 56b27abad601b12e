/*
 * Plain data holder for a note link. The full constructor sets all ten fields, and the empty one
 * leaves the object fields null and sysStatus at 0. Accessors pass values through without checks.
 * Dates are held by reference, so changing one passed in or returned also changes the record.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

/**
 * A link attached to a note through relativeId. title is sent to the cloud as "urlTitle".
 */
public class UrlModel {
    /**
     * Boxed, so null until a value is assigned.
     */
    private Long id;
    private String objectId;
    /**
     * Id of the owning NoteModel; whether that note exists is not checked here.
     */
    private Long relativeId;
    /**
     * Stored exactly as given: nothing parses or validates it, so a malformed or empty address is
     * kept.
     */
    private String url;
    private String title;
    private Date createdAt;
    private Date updatedAt;
    private int sysStatus;
    private Date sysTime;
    private String userId;

    /**
     * Arguments follow field order. url and title are adjacent Strings, as createdAt and updatedAt
     * are adjacent Dates, so a swapped pair compiles and lands in the wrong fields.
     */
    public UrlModel(Long id, String objectId, Long relativeId, String url, String title, Date createdAt, Date updatedAt, int sysStatus, Date sysTime, String userId) {
        this.id = id;
        this.objectId = objectId;
        this.relativeId = relativeId;
        this.url = url;
        this.title = title;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public UrlModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Long getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(Long relativeId) {
        this.relativeId = relativeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public Date getSysTime() {
        return sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
