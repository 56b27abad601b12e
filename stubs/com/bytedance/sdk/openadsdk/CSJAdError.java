// Stand-in for the ByteDance ad SDK's CSJAdError: why an ad request failed (nothing reads it).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
