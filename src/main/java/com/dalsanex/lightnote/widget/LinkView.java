/*
 * Builds a link card entirely in code: a vertical grey panel with rounded corners holding a title
 * TextView and a URL TextView, both filled by setLinkData. The click listener is attached once in
 * the constructor and reads the mUrl field when tapped, so it always opens the address stored by
 * the most recent setLinkData call.
 */
package com.dalsanex.lightnote.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.ScreenUtils;

/**
 * Link card: the title (hidden when empty) above the URL. Tapping the URL opens it in a browser.
 */
public class LinkView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvUrl;
    /**
     * Written by setLinkData and read only when the URL is tapped; it holds the full address even
     * when the visible text is cut off.
     */
    private String mUrl;

    public LinkView(Context context) {
        this(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtils.dip2px(12);
        setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF5F5F5);
        bg.setCornerRadius(ScreenUtils.dip2px(4));
        setBackground(bg);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(15);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
        // The title's bottom padding separates it from the URL. When the title is GONE this gap
        // goes with it, so a card with only a URL has no blank space above the address.
        mTvTitle.setPadding(0, 0, 0, ScreenUtils.dip2px(6));
        addView(mTvTitle);

        mTvUrl = new TextView(context);
        mTvUrl.setTextSize(13);
        mTvUrl.setTextColor(ContextCompat.getColor(context, R.color.link_color));
        mTvUrl.setSingleLine(true);
        // One line with an end ellipsis keeps a long URL from making the card taller; the tap
        // still opens the untruncated mUrl.
        mTvUrl.setEllipsize(TextUtils.TruncateAt.END);
        mTvUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "没有可以打开该链接的应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addView(mTvUrl);
    }

    public void setLinkData(UrlModel url) {
        mUrl = url.getUrl();
        mTvTitle.setText(url.getTitle());
        // TextUtils.isEmpty is true for both null and zero-length titles, and GONE removes the
        // title from layout in either case.
        mTvTitle.setVisibility(TextUtils.isEmpty(url.getTitle()) ? GONE : VISIBLE);
        mTvUrl.setText(mUrl);
    }
}
