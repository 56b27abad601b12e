package com.dalsanex.lightnote.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 中国大陆 11 位手机号；null 为 false
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmaile(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
