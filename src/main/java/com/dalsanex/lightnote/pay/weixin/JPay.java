// Stand-in for the app's WeChat Pay bridge: no payment is made in this build, so every payment answers unpaid (onPayError).
package com.dalsanex.lightnote.pay.weixin;

import android.app.Activity;

public class JPay {
    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String error_message);

        void onPayCancel();
    }

    public static JPay getIntance(Activity activity) {
        return new JPay();
    }

    public void toWxPay(String payParameters, WxPayListener listener) {
        listener.onPayError(-1, "微信支付不可用");
    }
}
