// Stand-in for the app's UnionPay result handler: no UnionPay screen is ever started (see JPay), so no result is a payment.
package com.dalsanex.lightnote.pay.unionpay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;

public class UnionPay {
    public static UnionPay getInstance(Activity activity) {
        return new UnionPay();
    }

    public void onUnionPayResult(Intent data) throws JSONException {
    }
}
