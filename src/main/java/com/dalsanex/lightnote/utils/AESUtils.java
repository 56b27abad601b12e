/*
 * Encrypts and decrypts strings with AES-GCM under one fixed key. encrypt puts a fresh random
 * 12-byte IV in front of the ciphertext and Base64-encodes the whole, and decrypt reads back
 * exactly that layout. Any cipher or decoding failure in either method is rethrown as an
 * IllegalStateException.
 */
package com.dalsanex.lightnote.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for the cloud copy of account and bank-card fields. The text is Base64 of a random
 * 12-byte IV followed by the ciphertext.
 */
public class AESUtils {
    /**
     * Sixteen UTF-8 bytes, so AES-128; both methods must share it or the GCM tag check in decrypt
     * fails.
     */
    private static final SecretKeySpec KEY =
            new SecretKeySpec("dalsanex.lnote16".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * Null stays null.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            // A new IV on every call, so encrypting the same text twice gives different output;
            // GCM must not reuse an IV under one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
            // doFinal appends the 128-bit tag, so data is 16 bytes longer than the UTF-8 input.
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null stays null.
     */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes; an altered or truncated input fails in
            // doFinal and is rethrown below.
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
