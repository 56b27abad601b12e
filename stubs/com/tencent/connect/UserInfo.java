// Stand-in for Tencent's QQ SDK UserInfo: the QQ profile request, which fails because QQ is not available.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, Tencent.QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError("未安装QQ"));
    }
}
