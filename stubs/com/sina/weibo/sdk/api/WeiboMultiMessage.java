// Stand-in for the old Weibo share SDK (app not installed): the shared message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
