/*
 * Produces a lowercase hex MD5 digest of a string.
 */
package com.dalsanex.lightnote.utils;

import java.security.MessageDigest;

public class SignatureUtils {
    
    
    public static String generateNonce() {
        return null;
    }

    public static String md5Signature(String value) {

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string if no MD5 implementation is available.
            return "";
        }

        // Each char is cast to a byte, which keeps only its low 8 bits, so only characters up to
        // U+00FF hash as their own code.
        char[] charArray = value.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];

        }
        byte[] md5Bytes = md.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads single-digit bytes so each byte yields two hex chars: 0x0a becomes 0a, and the
            // result is always 32 chars long.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));

        }
        return hexValue.toString();

    }
}
