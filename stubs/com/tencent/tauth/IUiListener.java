// Stand-in for Tencent's QQ SDK IUiListener: the outcome of a QQ login, share or request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
