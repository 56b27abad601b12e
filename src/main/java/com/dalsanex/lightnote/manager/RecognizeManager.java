package com.dalsanex.lightnote.manager;

import android.content.Context;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 通用文字识别：识别图片中的文字，结果为百度 OCR 的 JSON（words_result[].words）。
 */
public class RecognizeManager {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * The SDK answers on the main thread. On an error the user is told and the listener is not
     * called.
     */
    public static void recGeneralBasic(Context ctx, String filePath, ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
