/*
 * Builds identifiers: a 20-digit order number from the current time plus three random digits, and
 * a 32-character hex nonce from a random UUID.
 */
package com.dalsanex.lightnote.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class BillUtils {

    /**
     * 订单号：时间到毫秒加 3 位随机数，如 20240101120000123456
     */
    public static String genBillNum() {
        // Seventeen time digits plus %03d padding, so a random 7 is written as 007.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%03d", (int) (Math.random() * 1000));
    }

    /**
     * 不带横线的 UUID，用作请求的 nonce
     */
    public static String fastSimpleUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
