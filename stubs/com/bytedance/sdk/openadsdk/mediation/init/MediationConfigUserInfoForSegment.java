// Stand-in for the ByteDance ad SDK's MediationConfigUserInfoForSegment: user segment of ad targeting (unused here).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    public void setChannel(String channel) {
    }

    public void setUserId(String userId) {
    }
}
