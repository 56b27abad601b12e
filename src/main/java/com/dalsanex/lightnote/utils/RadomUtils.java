/*
 * Makes short random numeric codes with SecureRandom.
 */
package com.dalsanex.lightnote.utils;

import java.security.SecureRandom;

public class RadomUtils {

    /**
     * 4 位数字，可以以 0 开头，如 "0427"
     */
    public static String getFourRadomNumber() {
        // nextInt(10000) gives 0 to 9999, and %04d pads 7 to "0007".
        return String.format("%04d", new SecureRandom().nextInt(10000));
    }
}
