// Stand-in for the old Weibo share SDK (app not installed): a share response (never sent here).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
