// Stand-in for the ByteDance ad SDK's AdSlot: an ad request's settings; nothing reads them since no ad is filled.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) { return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setMediationAdSlot(MediationAdSlot slot) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
