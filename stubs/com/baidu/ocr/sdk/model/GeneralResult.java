// Stand-in for the Baidu OCR SDK's general text result (never produced here).
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    public String getJsonRes() {
        return null;
    }
}
