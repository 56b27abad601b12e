// Stand-in for Tencent's QQ SDK (com.tencent.tauth.Tencent): QQ is not installed, so login and share report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The session the app stores after a QQ login. */
    public static class QQToken {
        public String openId;
        public String accessToken;
        public String expiresIn;
    }

    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
        // Nothing is collected, so the consent flag has no effect.
    }

    /** No QQ screen is ever opened, so no activity result belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    static UiError notInstalled() {
        return new UiError(-1, "未安装QQ", null);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void setOpenId(String openId) {
        mToken.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.accessToken = accessToken;
        mToken.expiresIn = expiresIn;
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
