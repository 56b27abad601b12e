// Stand-in for the old Weibo share SDK: the Weibo app is not installed, so nothing is shared.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    default boolean registerApp() {
        return false;
    }

    default boolean isWeiboAppInstalled() {
        return false;
    }

    default boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        return false;
    }

    default boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        return false;
    }
}
