/*
 * Plain holder for a share payload: each setter stores its argument as is and each getter returns
 * it, so a null title, summary or link stays null.
 */
package com.dalsanex.lightnote.model;

/**
 * What a share sends: title, content (the summary) and link (the target URL).
 */
public class ShareInfo {
    private String title;
    private String content;
    /**
     * An int, so 0 when unset.
     */
    private int contentId;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
