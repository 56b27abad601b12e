// Stand-in for the ByteDance ad SDK's TTCustomController: the app's privacy answers to the ad SDK.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseAndroidId();
}
