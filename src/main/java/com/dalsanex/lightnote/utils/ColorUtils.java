/*
 * Turns a packed color int into "#RRGGBB" and drops the alpha byte, so 0xFF336699 gives "#336699".
 */
package com.dalsanex.lightnote.utils;

public class ColorUtils {

    public static String intColorToHex(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
