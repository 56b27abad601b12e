/*
 * Plain data holder for a bank card record. The full constructor sets all fourteen fields, and the
 * empty one leaves the object fields null and sysStatus at 0. Every accessor passes values through
 * unchanged, without validation. Date fields are held by reference, so a caller that changes a
 * Date it passed in or got back also changes this card.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

/**
 * A bank card attached to a note through relativeId. bankBg is the card colour; the five text
 * fields are kept in plain text here and encrypted by BankCardManager only for the cloud copy.
 */
public class BankCardModel {
    /**
     * Boxed, so it stays null until a value is assigned.
     */
    private Long id;
    private String objectId;
    /**
     * The owning NoteModel's id; no link to that note is checked here.
     */
    private Long relativeId;
    private String bankHolderName;
    private String bankCardType;
    private String bankName;
    private String openBank;
    /**
     * Kept as a String, so leading zeros, spaces and long digit runs survive exactly as entered; a
     * long could not always hold a 19-digit card number.
     */
    private String bankNumber;
    private String bankBg;
    private Date createdAt;
    private Date updatedAt;
    /**
     * Primitive int, 0 when never set.
     */
    private int sysStatus;
    private Date sysTime;
    private String userId;

    /**
     * Six String parameters run in a row from bankHolderName to bankBg. A misordered call
     * therefore compiles and files, for example, the bank name as the holder name.
     */
    public BankCardModel(Long id, String objectId, Long relativeId, String bankHolderName, String bankCardType, String bankName, String openBank, String bankNumber, String bankBg, Date createdAt, Date updatedAt, int sysStatus, Date sysTime, String userId) {
        this.id = id;
        this.objectId = objectId;
        this.relativeId = relativeId;
        this.bankHolderName = bankHolderName;
        this.bankCardType = bankCardType;
        this.bankName = bankName;
        this.openBank = openBank;
        this.bankNumber = bankNumber;
        this.bankBg = bankBg;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public BankCardModel() {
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

    public String getBankHolderName() {
        return bankHolderName;
    }

    public void setBankHolderName(String bankHolderName) {
        this.bankHolderName = bankHolderName;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    /**
     * Stores the value as given: no digit or length check is done, so any formatting has to happen
     * outside this class.
     */
    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankBg() {
        return bankBg;
    }

    public void setBankBg(String bankBg) {
        this.bankBg = bankBg;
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
