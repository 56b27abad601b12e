/*
 * Plain data holder for an account card. The full constructor fills every field, and the empty one
 * leaves the object fields null and sysStatus at 0. Each getter returns exactly what its setter
 * stored, with no checks or conversion. The Date fields are held by reference, so changing a Date
 * after passing it in, or after getting it back, changes this record too.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

/**
 * An account card attached to a note through relativeId. accountAccount, accountPassword and
 * accountName are kept in plain text here; AccountManager encrypts them only for the cloud copy.
 */
public class AccountModel {
    /**
     * Boxed Long, so a record built with the empty constructor has a null id until one is
     * assigned.
     */
    private Long id;
    private String objectId;
    /**
     * Holds the id of the owning NoteModel; nothing here checks that such a note exists.
     */
    private Long relativeId;
    private String accountAccount;
    private String accountPassword;
    private String accountName;
    private String accountBg;
    private Date createdAt;
    private Date updatedAt;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int sysStatus;
    private Date sysTime;
    /**
     * Stored as given; nothing here ties it to the user who is logged in.
     */
    private String userId;

    /**
     * Arguments follow field order. The four Strings after relativeId are adjacent, as are the two
     * Dates after them, so swapping two of them still compiles and silently stores a value in the
     * wrong field.
     */
    public AccountModel(Long id, String objectId, Long relativeId, String accountAccount, String accountPassword, String accountName, String accountBg, Date createdAt, Date updatedAt, int sysStatus, Date sysTime, String userId) {
        this.id = id;
        this.objectId = objectId;
        this.relativeId = relativeId;
        this.accountAccount = accountAccount;
        this.accountPassword = accountPassword;
        this.accountName = accountName;
        this.accountBg = accountBg;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public AccountModel() {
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

    public String getAccountAccount() {
        return accountAccount;
    }

    public void setAccountAccount(String accountAccount) {
        this.accountAccount = accountAccount;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBg() {
        return accountBg;
    }

    public void setAccountBg(String accountBg) {
        this.accountBg = accountBg;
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
