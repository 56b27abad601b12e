/*
 * Builds a bank-card face entirely in code, in three rows: a head with the icon next to the name
 * and type, then the number, then a foot with the holder name and the opening bank. setCardInfo
 * fills every text field from a BankCardModel, applies its colour and picks the icon from the card
 * number through BankInfoUtils. Each setter can also be called on its own. setmBgColor keeps the
 * raw colour string and repaints a rounded background.
 */
package com.dalsanex.lightnote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.utils.BankInfoUtils;
import com.dalsanex.lightnote.utils.ScreenUtils;

/**
 * Bank card face: bank icon (R.id.iv_bank), bank name and card type, the number in groups of
 * four, holder name and opening bank, in white on the card colour. The colour is a "#RRGGBB"
 * string; without one the card is #B89048.
 */
public class BankCardView extends LinearLayout {

    private ImageView mIvBank;
    private TextView mTvBankName;
    private TextView mTvBankType;
    private TextView mTvBankNumber;
    private TextView mTvHolderName;
    private TextView mTvOpenBank;
    private String mBgColor;

    public BankCardView(Context context) {
        this(context, null);
    }

    public BankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtils.dip2px(16);
        setPadding(padding, padding, padding, padding);

        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER_VERTICAL);
        mIvBank = new ImageView(context);
        mIvBank.setId(R.id.iv_bank);
        // Placeholder until setCardInfo gets a non-empty number; an empty number leaves whatever
        // icon was set before.
        mIvBank.setImageResource(R.mipmap.ic_unkown_bank);
        head.addView(mIvBank, new LayoutParams(ScreenUtils.dip2px(36), ScreenUtils.dip2px(36)));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        names.setPadding(ScreenUtils.dip2px(10), 0, 0, 0);
        mTvBankName = addText(names, 16);
        mTvBankType = addText(names, 12);
        head.addView(names);
        addView(head);

        mTvBankNumber = addText(this, 20);
        mTvBankNumber.setPadding(0, ScreenUtils.dip2px(16), 0, ScreenUtils.dip2px(12));

        LinearLayout foot = new LinearLayout(context);
        mTvHolderName = addText(foot, 14);
        // Width 0 with weight 1 takes all leftover width, which pushes the opening-bank text to
        // the right edge.
        mTvHolderName.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvOpenBank = addText(foot, 14);
        addView(foot);

        // Paints the default colour so the card has a background before any data is set.
        setmBgColor(null);
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        // setTextSize(float) takes sp units.
        textView.setTextSize(sp);
        parent.addView(textView);
        return textView;
    }

    public void setCardInfo(BankCardModel bankCard) {
        // Runs first and calls replace on the number, so a null number throws before any other
        // field is set.
        setBankNumber(bankCard.getBankNumber());
        setBankName(bankCard.getBankName());
        setBankType(bankCard.getBankCardType());
        setBankHolderName(bankCard.getBankHolderName());
        setOpenBank(bankCard.getOpenBank());
        setmBgColor(bankCard.getBankBg());
        // The icon is chosen only from a non-empty number.
        if (!TextUtils.isEmpty(bankCard.getBankNumber())) {
            mIvBank.setImageResource(new BankInfoUtils(bankCard.getBankNumber()).getBankIcon());
        }
    }

    /**
     * Spaces in the input are dropped and the digits are shown in groups of four.
     */
    public void setBankNumber(String bankNumber) {
        // Example: "6222 0212 3456 7890 123" becomes "6222021234567890123", then (.{4})(?=.) adds
        // a space after each four characters that still have characters after them, so the result
        // has no trailing space.
        mTvBankNumber.setText(bankNumber.replace(" ", "").replaceAll("(.{4})(?=.)", "$1 "));
    }

    public void setBankName(String bankName) {
        mTvBankName.setText(bankName);
    }

    public void setBankType(String bankType) {
        mTvBankType.setText(bankType);
    }

    public void setBankHolderName(String holderName) {
        mTvHolderName.setText(holderName);
    }

    public void setOpenBank(String openBank) {
        mTvOpenBank.setText(openBank);
    }

    public String getmBgColor() {
        return mBgColor;
    }

    /**
     * Only a value starting with '#' is used; anything else shows the default colour.
     */
    public void setmBgColor(String bgColor) {
        // Stored as given, even when invalid, and returned unchanged by getmBgColor.
        mBgColor = bgColor;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ScreenUtils.dip2px(8));
        // parseColor throws IllegalArgumentException for a '#' value it cannot read, such as
        // "#12"; a null value or one without '#' falls back to the default.
        bg.setColor(Color.parseColor(bgColor != null && bgColor.startsWith("#") ? bgColor : "#B89048"));
        setBackground(bg);
    }
}
