/*
 * Serializable data holder for a mood entry: a mood label, HTML content, a picture index and a
 * background value, plus the objectId, relativeId, sysStatus, sysTime and userId fields. toString
 * renders the label followed by the content converted to plain text.
 */
package com.dalsanex.lightnote.model;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class MoodModel implements Serializable {
    /**
     * A fixed value means Java deserialization accepts data written before compatible changes to
     * the class; changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1190L;
    private String objectId;
    private String content;
    private Date createdAt;
    private Long id;
    /**
     * An int, so an object made with the no-argument constructor starts at index 0.
     */
    private int moodPicIndex;
    private String mood;
    private Long relativeId;
    private Date updatedAt;
    private String moodBg;
    private int sysStatus;
    private Date sysTime;
    private java.lang.String userId;

    /**
     * Arguments follow field order. content and mood are both Strings, as are mood and moodBg's
     * neighbours, so passing them in the wrong order still compiles.
     */
    public MoodModel(String objectId, String content, Date createdAt, Long id, int moodPicIndex, String mood, Long relativeId, Date updatedAt, String moodBg, int sysStatus, Date sysTime, String userId) {
        this.objectId = objectId;
        this.content = content;
        this.createdAt = createdAt;
        this.id = id;
        this.moodPicIndex = moodPicIndex;
        this.mood = mood;
        this.relativeId = relativeId;
        this.updatedAt = updatedAt;
        this.moodBg = moodBg;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public MoodModel() {
    }

    public java.lang.String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(java.lang.String objectId) {
        this.objectId = objectId;
    }

    public java.lang.String getContent() {
        return this.content;
    }

    public void setContent(java.lang.String content) {
        this.content = content;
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

    public int getMoodPicIndex() {
        return this.moodPicIndex;
    }

    public void setMoodPicIndex(int moodPicIndex) {
        this.moodPicIndex = moodPicIndex;
    }

    public java.lang.String getMood() {
        return this.mood;
    }

    public void setMood(java.lang.String mood) {
        this.mood = mood;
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

    public java.lang.String getMoodBg() {
        return this.moodBg;
    }

    public void setMoodBg(java.lang.String moodBg) {
        this.moodBg = moodBg;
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

    public java.lang.String getUserId() {
        return this.userId;
    }

    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    @Override
    public java.lang.String toString() {
        java.lang.String text;
        // isEmpty treats both null and "" as empty, so the HTML parser is never called without
        // content.
        if (!TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later, newlines become <br> so that fromHtml keeps them as line breaks.
                // Below N they collapse to spaces. The content field itself stays as written.
                text = Html.fromHtml(content.replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT).toString();
            } else {
                // The single-argument fromHtml is used here because the version that takes a mode
                // flag needs API level N.
                text = Html.fromHtml(content).toString();
            }
        } else {
            text = "";
        }
        // String concatenation turns a null mood into the text "null". For example, mood "Happy"
        // with content "<b>Hi</b>" gives "HappyHi", and empty content gives just "Happy".
        return mood + text;
    }
}
