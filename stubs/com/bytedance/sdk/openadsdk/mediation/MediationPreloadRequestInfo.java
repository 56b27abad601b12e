// Stand-in for the ByteDance ad SDK's MediationPreloadRequestInfo: a preload request (never sent here).
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> adUnitIds) {
    }
}
