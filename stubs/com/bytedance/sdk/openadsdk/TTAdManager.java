// Stand-in for the ByteDance ad SDK's TTAdManager: makes the TTAdNative that requests ads (none are filled).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
