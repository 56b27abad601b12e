// Stand-in for the ByteDance ad SDK's MediationConfig: mediation settings; nothing reads them (no ad is filled).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    public static class Builder {
        public Builder setOpenAdnTest(boolean open) { return this; }

        public Builder setPublisherDid(String did) { return this; }

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment segment) { return this; }

        public MediationConfig build() { return new MediationConfig(); }
    }
}
