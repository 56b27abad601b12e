// Stand-in for the ByteDance ad SDK's IMediationPreloadRequestInfo: a preload request.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
