// Stand-in for the app's Alipay bridge: no Alipay SDK is in this build, so every payment answers unpaid (onPayError).
package com.dalsanex.lightnote.pay.alipay;

import android.app.Activity;

public class JPay {
    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String error_message);

        void onPayCancel();
    }

    public static JPay getIntance(Activity activity) {
        return new JPay();
    }

    public void toAliPay(String orderInfo, AliPayListener listener) {
        listener.onPayError(-1, "支付宝支付不可用");
    }
}
