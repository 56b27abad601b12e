/*
 * Small file helpers: a fixed photo path in app-private storage, existence and delete calls, sizes
 * shown in steps of 1024, and a file's modification time formatted by DateUtils.
 */
package com.dalsanex.lightnote.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class FileUtil {

    /**
     * 拍照识别用的固定图片文件，每次拍照覆盖
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static boolean isFileExits(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /**
     * 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        // Each unit covers sizes below the next power of 1024.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1572864 bytes is 1.5 MB and gives "1.5MB"; #.## keeps at most two decimals and drops
            // trailing zeros.
            return df.format(size / 1048576.0) + "MB";
        }
        // 1024 * 1024 * 1024 still fits in an int, so the comparison above does not overflow.
        return df.format(size / 1073741824.0) + "GB";
    }

    public static String getFileLastModifiedTime(File file) {
        return DateUtils.date2String(new Date(file.lastModified()));
    }
}
