/*
 * Picks a drawable resource ID for a bank card's icon. The card number goes to the library
 * superclass, and getBankIcon compares the bank name that superclass reports against a fixed set
 * of Chinese bank names. Unmatched names, and several matched ones, get the generic ic_unkown_bank
 * icon.
 */
package com.dalsanex.lightnote.utils;

import com.dalsanex.lightnote.R;
import com.nanchen.bankcardutil.BankInfoUtil;

public class BankInfoUtils extends BankInfoUtil {
    public BankInfoUtils(String cardNum) {
        super(cardNum);
    }

    /**
     * Uses an exact, case-sensitive equals chain. The first match wins, and a name with extra
     * spaces or a different wording gets the generic icon. To add a bank, insert a branch with its
     * name and drawable before the final else.
     */
    public int getBankIcon() {

        // A null name would throw NullPointerException at the first equals, because the calls are
        // made on bankName rather than on the literal.
        String bankName = this.getBankName();


        // The 0 is only a placeholder: every branch below assigns a real resource, so 0 is never
        // returned.
        int drawableID = 0;

        if (bankName.equals("邮储银行")) {
            drawableID = R.mipmap.ic_youzheng_bank;
        } else if (bankName.equals("工商银行")) {
            drawableID = R.mipmap.ic_gongshang_bank;
        } else if (bankName.equals("农业银行")) {
            drawableID = R.mipmap.ic_nongye_bank;
        } else if (bankName.equals("中国银行")) {
            drawableID = R.mipmap.ic_zhonguo_bank;
        } else if (bankName.equals("建设银行")) {
            drawableID = R.mipmap.ic_jianshe_bank;
        } else if (bankName.equals("交通银行")) {
            drawableID = R.mipmap.ic_jiaotong_bank;
        } else if (bankName.equals("招商银行")) {
            drawableID = R.mipmap.ic_zhaoshang_bank;
        } else if (bankName.equals("民生银行")) {
            drawableID = R.mipmap.ic_mingsheng_bank;
        } else if (bankName.equals("光大银行")) {
            drawableID = R.mipmap.ic_gaungda_bank;
        } else if (bankName.equals("中信银行")) {
            drawableID = R.mipmap.ic_zhongxin_bank;
        } else if (bankName.equals("华夏银行")) {
            drawableID = R.mipmap.ic_huaxia_bank;
        } else if (bankName.equals("平安银行")) {
            drawableID = R.mipmap.ic_pingan_bank;
        } else if (bankName.equals("兴业银行")) {
            drawableID = R.mipmap.ic_xingye_bank;
        } else if (bankName.equals("上海银行")) {
            drawableID = R.mipmap.ic_shanghai_bank;
        } else if (bankName.equals("浦发银行")) {
            drawableID = R.mipmap.ic_pufa_bank;
        } else if (bankName.equals("广发银行")) {
            drawableID = R.mipmap.ic_guangfa_bank;
        } else if (bankName.equals("渤海银行")) {
            drawableID = R.mipmap.ic_bohai_bank;
        } else if (bankName.equals("广州银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else if (bankName.equals("金华银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else if (bankName.equals("温州银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else if (bankName.equals("徽商银行")) {
            drawableID = R.mipmap.ic_weishang_bank;
        } else if (bankName.equals("江苏银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else if (bankName.equals("南京银行")) {
            drawableID = R.mipmap.ic_nanjing_bank;
        } else if (bankName.equals("宁波银行")) {
            drawableID = R.mipmap.ic_ningbo_bank;
        } else if (bankName.equals("北京银行")) {
            drawableID = R.mipmap.ic_beijing_bank;
        } else if (bankName.equals("北京农村商业银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else if (bankName.equals("汇丰银行")) {
            drawableID = R.mipmap.ic_unkown_bank;
        } else {
            drawableID = R.mipmap.ic_unkown_bank;
        }

        return drawableID;
    }
}
