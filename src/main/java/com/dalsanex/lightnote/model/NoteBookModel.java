/*
 * Holds one notebook record as a mutable Serializable bean, built either from every field at once
 * or empty, then read and replaced through plain getters and setters with no checks or defaults
 * applied.
 */
package com.dalsanex.lightnote.model;

import java.io.Serializable;
import java.util.Date;

public class NoteBookModel implements Serializable {
    /**
     * Fixed version id, so Java deserialization keeps accepting older streams after compatible
     * field changes, since it is not recomputed.
     */
    private static final long serialVersionUID = 8330966496077576482L;
    /**
     * A nullable Long id and a String objectId sit side by side, and nothing here links or checks
     * them.
     */
    private Long id;
    private String objectId;
    private String noteBookName;
    private String noteBookDesc;
    private String noteBookCover;//笔记本封面
    private String userId;
    private Date updatedAt;
    private Date createdAt;
    /**
     * A primitive int, so an instance built with the empty constructor reports 0 here while every
     * reference field is null.
     */
    private int sysStatus;
    private Date sysTime;

    /**
     * Arguments are taken by position and five of them are Strings, so swapping, say, noteBookName
     * and noteBookDesc still compiles and silently stores each in the other's field.
     */
    public NoteBookModel(Long id, String objectId, String noteBookName, String noteBookDesc, String noteBookCover, String userId, Date updatedAt, Date createdAt, int sysStatus, Date sysTime) {
        this.id = id;
        this.objectId = objectId;
        this.noteBookName = noteBookName;
        this.noteBookDesc = noteBookDesc;
        this.noteBookCover = noteBookCover;
        this.userId = userId;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
    }

    public NoteBookModel() {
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

    public String getNoteBookName() {
        return noteBookName;
    }

    public void setNoteBookName(String noteBookName) {
        this.noteBookName = noteBookName;
    }

    public String getNoteBookDesc() {
        return noteBookDesc;
    }

    public void setNoteBookDesc(String noteBookDesc) {
        this.noteBookDesc = noteBookDesc;
    }

    public String getNoteBookCover() {
        return noteBookCover;
    }

    public void setNoteBookCover(String noteBookCover) {
        this.noteBookCover = noteBookCover;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    /**
     * Returns the stored Date, not a copy, so mutating the result mutates this model; updatedAt
     * and createdAt behave the same.
     */
    public Date getSysTime() {
        return sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }
}
