// Stand-in for Tencent's QQ SDK (com.tencent.tauth.Tencent): QQ is not installed, so login and share report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The session of a QQ login; none is made here, so it holds nothing. */
    public static class QQToken {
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

    private static UiError notInstalled() {
        return new UiError("未安装QQ");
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

    /** Called only after a QQ login, which never succeeds here. */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
