// Stand-in for the ByteDance ad SDK's MediationAdSlot: mediation settings of a request; nothing reads them (no ad is filled).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setSplashShakeButton(boolean shake) { return this; }

        public Builder setWxAppId(String wxAppId) { return this; }

        public Builder setSplashPreLoad(boolean preload) { return this; }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
