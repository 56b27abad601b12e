/*
 * Adapts a list of JSONObjects to an AdapterView, building each cell in code the first time and
 * rebinding a recycled cell afterwards. getView relies on a fixed child order, with the image at
 * index 0 and the title at index 1, which is set when a cell is built.
 */
package com.dalsanex.lightnote.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.utils.ScreenUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Grid cells of an icon above a title. Each item holds "title" (String) and "icon" (a mipmap id).
 */
public class WriteGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<JSONObject> mList;

    public WriteGridAdapter(Context context, List<JSONObject> list) {
        mContext = context;
        // The list is kept by reference, not copied, so outside changes to it show up once the
        // view reloads.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is a cell this method built earlier, so the cast holds and only
        // the bindings below need to run again.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, ScreenUtils.dip2px(8), 0, ScreenUtils.dip2px(8));
            item.addView(new ImageView(mContext), new LinearLayout.LayoutParams(ScreenUtils.dip2px(40), ScreenUtils.dip2px(40)));
            TextView tvTitle = new TextView(mContext);
            tvTitle.setTextSize(12);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            tvTitle.setPadding(0, ScreenUtils.dip2px(6), 0, 0);
            item.addView(tvTitle);
        }
        // optInt gives 0 for a missing or non-numeric "icon", and setImageResource(0) shows no
        // image. optString never throws for a missing "title".
        JSONObject bean = mList.get(position);
        ((ImageView) item.getChildAt(0)).setImageResource(bean.optInt("icon"));
        ((TextView) item.getChildAt(1)).setText(bean.optString("title"));
        return item;
    }
}
