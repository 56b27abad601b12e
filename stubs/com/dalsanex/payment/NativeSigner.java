// Stand-in for com.dalsanex.payment.NativeSigner (native order signing with a hidden key): it always refuses.
package com.dalsanex.payment;

public final class NativeSigner {
    /** An empty signature means signing failed, so no order is sent and no purchase completes. */
    public static String signOrderContent(String content) {
        return "";
    }
}
