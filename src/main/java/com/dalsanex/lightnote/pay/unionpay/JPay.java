// Stand-in for the app's UnionPay bridge: no UnionPay SDK is in this build, so every payment answers unpaid (onPayError).
package com.dalsanex.lightnote.pay.unionpay;

import android.app.Activity;

public class JPay {
    public interface UnionPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String error_message);

        void onPayCancel();

        void onUnionPay(String payResult, String resultData, String sign);
    }

    public static JPay getIntance(Activity activity) {
        return new JPay();
    }

    public void toUnionPay(String mode, String tn, UnionPayListener listener) {
        listener.onPayError(-1, "银联支付不可用");
    }
}
