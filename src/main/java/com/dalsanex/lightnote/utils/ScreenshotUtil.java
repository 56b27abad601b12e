package com.dalsanex.lightnote.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>描述：View截图工具</p>
 */
public class ScreenshotUtil {



    //传入View(RootView) 和要存储的文件即可
    public static boolean saveScreenshotFromView(View v, File file) {
        //先创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        // This sets the color on the live view before drawing, so the capture has an opaque
        // backdrop and the view keeps that color afterwards.
        v.setBackgroundColor(Color.parseColor("#fff9f9f9"));

        // The canvas was shifted by the scroll offsets, so the visible region lands at the bitmap
        // origin.
        v.draw(canvas);
        //把bitmap存到本地
        // Returns false when the JPEG could not be written.
        return saveBitmapToFile(bitmap, file);
    }

    //保存方法名为saveBitmapToFile
    public static boolean saveBitmapToFile(Bitmap bm, File file) {
        // Saves as JPEG at quality 100 and returns whether that succeeded. The stream is closed in
        // finally whether or not compress succeeded.
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                return saved;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
