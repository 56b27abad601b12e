/*
 * Appends three random digits to the current epoch milliseconds.
 */
package com.dalsanex.lightnote.utils;

/**
 * <p>描述：唯一ID生成类</p>
 */
public class UniqueIDUtils {

    public static long genUniqueNum() {
        return System.currentTimeMillis() * 1000 + (int) (Math.random() * 1000);
    }
}
