package com.dalsanex.lightnote.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Android bug 5497: with a full-screen or translucent window, adjustResize does not shrink the
 * content for the soft keyboard. This resizes the content view to the visible area instead.
 * Call it after setContentView.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            // More than a quarter of the screen hidden means the keyboard is up.
            mChildOfContent.getLayoutParams().height =
                    fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
