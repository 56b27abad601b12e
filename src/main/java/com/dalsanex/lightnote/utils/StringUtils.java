/*
 * Adds helpers for random hex strings, file extensions, URLs and HTML images on top of the
 * LeanCloud StringUtil class, whose static members it inherits.
 */
package com.dalsanex.lightnote.utils;

import android.net.Uri;

import cn.leancloud.utils.StringUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils extends StringUtil {
    /**
     * Eight SecureRandom bytes, each printed as two lowercase hex digits, give a 16-char string.
     */
    public static String generate16Hex() {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[8]; 
        random.nextBytes(bytes);
        StringBuilder hexString = new StringBuilder(16);
        for (byte b : bytes) {
            hexString.append(String.format("%02x", b & 0xFF));
        }
        return hexString.toString();
    }

    /**
     * 获取文件拓展名
     *
     * @param path
     * @return
     */
    public static String getFileExtension(String path) {
        if (path != null && !path.isEmpty()) {
            int dotIndex = path.lastIndexOf('.');
            // The dot must come after the last slash or backslash and must not end the path. So
            // photo.png gives .png, while /a.b/photo and name. both fall back to .jpg.
            if (dotIndex > Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) && dotIndex < path.length() - 1) {
                return path.substring(dotIndex);
            }
        }
        return ".jpg";
    }
    /**
     * @description 从图片域名URL中提取对象key
     */
    public static String getFileKeyFromUrl(final String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }

        try {
            final Uri uri = Uri.parse(url.trim());
            final String host = uri.getHost();
            // Only hosts that end in the expected suffix are accepted; any other host returns
            // null.
            if (host == null || !host.endsWith(".lightnote.notes.example")) {
                return null;
            }

            final String path = uri.getPath();
            if (path == null || path.length() <= 1) {
                return null;
            }

            // The leading slash is dropped and percent escapes are decoded, so a path of
            // /notes/a%20b.png gives notes/a b.png. getPath excludes the query string, so it never
            // becomes part of the key.
            final String fileKey = Uri.decode(path.substring(1));
            if (fileKey == null || fileKey.isEmpty()) {
                return null;
            }

            return fileKey;
        } catch (final RuntimeException ignored) {
            return null;
        }
    }
    /**
     * 获取图片内容
     *
     * @param content
     * @return
     */
    public static List<String> getImageSrc(String content) {
        List<String> imageList = new ArrayList<>();
        String findImageUrl = content;
        // The outer, case-insensitive pattern finds each img tag. The inner one takes the text
        // after src=, skipping an opening double quote and stopping at a double quote, > or
        // whitespace, so <img src="a.png"> yields a.png.
        String regex = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        String src_regex = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(findImageUrl);
        while (matcher.find()) {
            //图片描述
            String desc = matcher.group();
            Matcher dataMatcher = Pattern.compile(src_regex).matcher(desc);
            while (dataMatcher.find()) {
                //图片Url
                String src = dataMatcher.group(1);
                imageList.add(src);
            }
        }
        return imageList;
    }


    public static boolean isURL(final CharSequence cs) {
        return StringUtils.isMatch("[a-zA-Z]+://[^\\s]*",cs);
    }

    public static boolean isMatch(final String regex, final CharSequence input) {
        // Null or empty input gives false. Pattern.matches requires the whole input to fit the
        // pattern, so isURL rejects text that has a space after the scheme.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
