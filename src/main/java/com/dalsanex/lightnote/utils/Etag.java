package com.dalsanex.lightnote.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Qiniu-style etag of a file's contents: SHA-1 per 4 MB block, URL-safe Base64. Same bytes give
 * the same name.
 */
public class Etag {
    private static final int BLOCK = 4 * 1024 * 1024;

    public static String file(File file) throws IOException {
        MessageDigest all = sha1();
        byte[] first = null;
        byte[] buf = new byte[(int) Math.min(BLOCK, file.length())];
        int blocks = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // One pass even for an empty file.
            for (long left = file.length(); left > 0 || blocks == 0; left -= BLOCK, blocks++) {
                int len = (int) Math.min(BLOCK, left);
                in.readFully(buf, 0, len);
                MessageDigest md = sha1();
                md.update(buf, 0, len);
                byte[] sum = md.digest();
                if (first == null) {
                    first = sum;
                }
                all.update(sum);
            }
        }
        // 0x16: one block, its SHA-1. 0x96: SHA-1 of the block SHA-1s.
        byte[] out = new byte[21];
        out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
        System.arraycopy(blocks == 1 ? first : all.digest(), 0, out, 1, 20);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
