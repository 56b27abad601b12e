package com.dalsanex.lightnote.model;

/**
 * A writing-paper tile. For a system paper url holds a mipmap name, for a custom one a remote URL.
 */
public class Paper {
    private String url;
    private boolean systemPaper;
    private boolean vip;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSystemPaper(boolean systemPaper) {
        this.systemPaper = systemPaper;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
