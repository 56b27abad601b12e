/*
 * Holds one to-do item as a mutable Serializable bean, built from every field, from just its order
 * value, or empty, then read and changed through plain getters and setters.
 */
package com.dalsanex.lightnote.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class ToDoModel implements Serializable {

    /**
     * A hand-picked version id that Java serialization compares on read and never recomputes when
     * fields change.
     */
    private static final long serialVersionUID = 1134L;
    private Long id;
    private Date createdAt;
    private Date updatedAt;
    private boolean isdone;
    private String itemname;
    private int order;
    @Expose(serialize = false, deserialize = false)
    private String title;
    private int sysStatus;
    private Date sysTime;
    private String objectId;
    private Long relativeId;
    private String userId;


    /**
     * Twelve positional arguments with title between order and sysStatus, and objectId and userId
     * both Strings, so a swapped pair still compiles and lands in the wrong fields.
     */
    public ToDoModel(Long id, Date createdAt, Date updatedAt, boolean isdone, String itemname, int order, String title, int sysStatus, Date sysTime, String objectId, Long relativeId, String userId) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isdone = isdone;
        this.itemname = itemname;
        this.order = order;
        this.title = title;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.objectId = objectId;
        this.relativeId = relativeId;
        this.userId = userId;
    }

    public ToDoModel() {
    }

    public ToDoModel(int order) {
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean getIsdone() {
        return isdone;
    }

    public void setIsdone(boolean isdone) {
        this.isdone = isdone;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
