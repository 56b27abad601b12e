// Stand-in for the ByteDance ad SDK's TTAdSdk: the SDK is not in this build, so start() reports failure and no ad is filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.fail(-1, "ad SDK not available");
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Null: there is no mediation to preload from. */
    public static IMediationManager getMediationManager() {
        return null;
    }
}
