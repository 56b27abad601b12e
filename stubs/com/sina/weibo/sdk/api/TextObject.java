// Stand-in for the old Weibo share SDK (app not installed): a text to share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
