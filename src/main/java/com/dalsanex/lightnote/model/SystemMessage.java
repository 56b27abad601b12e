/*
 * Plain holder for one notice: its three fields are set and read back unchanged, with no parsing
 * or checks.
 */
package com.dalsanex.lightnote.model;

import java.util.Date;

/**
 * A system notice read from the cloud class "SystemNotice".
 */
public class SystemMessage {
    private String title;
    /**
     * The caller's Date object itself is kept, so changing it afterwards changes this notice too.
     */
    private Date noticeDate;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
