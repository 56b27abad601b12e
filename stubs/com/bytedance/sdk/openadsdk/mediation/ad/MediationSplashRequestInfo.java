// Stand-in for the ByteDance ad SDK's MediationSplashRequestInfo: the fallback splash network of a request (unused here).
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
