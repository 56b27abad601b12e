/*
 * Creates a focusable popup sized to its content: a padded white rounded panel around an empty
 * float layout. The popup shows below the anchor, above it, or centred on it. setPopupGravity
 * stores a gravity that the next showPopupWindow reads. showPopupWindow measures the content
 * first, because the offsets need the popup's size before it is shown.
 */
package com.dalsanex.lightnote.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * The drawing-board popup: a white panel holding the QMUIFloatLayout R.id.qfl_draw, which the host
 * fills with the board tiles. It is shown next to an anchor as setPopupGravity says (TOP: above
 * it; CENTER_HORIZONTAL: centred on it) and closes on an outside tap.
 */
public class DrawPopupWindow extends PopupWindow {

    /**
     * At 0, which is neither centre nor TOP, the popup drops down below the anchor, aligned with
     * the anchor's left edge.
     */
    private int mGravity;

    public DrawPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout content = new FrameLayout(activity);
        int padding = ScreenUtils.dip2px(12);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dip2px(8));
        content.setBackground(bg);
        QMUIFloatLayout floatLayout = new QMUIFloatLayout(activity);
        floatLayout.setId(R.id.qfl_draw);
        content.addView(floatLayout);
        setContentView(content);
        // A non-null background lets touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setPopupGravity(int gravity) {
        mGravity = gravity;
    }

    public void showPopupWindow(View anchor) {
        View content = getContentView();
        // The width is capped at the screen width and the height is unbounded; the popup is not
        // yet laid out, so its size is known only by measuring here.
        content.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: a 200 px anchor and 300 px content give xOff -50, which centres the panel on
        // the anchor.
        int xOff = (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                ? (anchor.getWidth() - content.getMeasuredWidth()) / 2 : 0;
        // showAsDropDown starts below the anchor, so moving up by the anchor height plus the
        // content height puts the popup just above it; for example, 48 + 120 gives -168.
        int yOff = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        showAsDropDown(anchor, xOff, yOff);
    }
}
