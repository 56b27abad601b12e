// Stand-in for FlycoTabLayout's CommonTabLayout: a row of icon-and-title tabs with one selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Builds one equal-width icon-and-title child per entry and recolours them on selection; the
 * library throws IllegalStateException for a null or empty list, while here null fails with
 * NullPointerException and an empty list just shows no tabs.
 */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs;
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabs = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(data.get(i).getTabTitle());
            title.setTextSize(11);
            tab.addView(title);
            tab.setOnClickListener(v -> {
                // The tab is selected before the listener runs, so the listener may move it back.
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(current);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == position;
            CustomTabEntity e = tabs.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(on ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(on ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
    }
}
