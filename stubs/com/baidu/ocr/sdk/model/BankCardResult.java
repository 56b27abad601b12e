// Stand-in for the Baidu OCR SDK's bank-card result (never produced here).
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    public enum BankCardType { Debit, Credit }

    public String getBankCardNumber() {
        return null;
    }

    public String getBankName() {
        return null;
    }

    public BankCardType getBankCardType() {
        return null;
    }
}
