/*
 * Validates phone numbers and email addresses with regexes through StringUtils.isMatch.
 */
package com.dalsanex.lightnote.utils;

public class RegexUtils {

    /**
     * 中国大陆 11 位手机号；null 为 false
     */
    public static boolean checkPhone(String phone) {
        return StringUtils.isMatch("1[3-9]\\d{9}", phone);
    }

    public static boolean checkEmaile(String email) {
        return StringUtils.isMatch("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }
}
