// Stand-in for the ByteDance ad SDK's TTAdNative: every ad request fails at once with "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        listener.onSplashLoadFail(new CSJAdError());
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(-1, "no ad");
    }
}
