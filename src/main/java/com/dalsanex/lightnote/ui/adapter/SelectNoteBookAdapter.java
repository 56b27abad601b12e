/*
 * Backs a spinner from a list the caller owns. The count, items and ids are read straight from
 * that list. getView builds each row in code once and afterwards only rewrites its text.
 */
package com.dalsanex.lightnote.ui.adapter;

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
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.utils.ScreenUtils;

import java.util.List;

/**
 * Notebook spinner of the editors: each row shows the notebook name and a hidden arrow
 * (R.id.iv_arrow) that the host shows on the selected item.
 */
public class SelectNoteBookAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy, so changes to it show once the spinner is told the
     * data changed.
     */
    private List<NoteBookModel> mNoteBooks;
    private Context mContext;

    public SelectNoteBookAdapter(List<NoteBookModel> noteBooks, Context context) {
        mNoteBooks = noteBooks;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNoteBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoteBooks.get(position);
    }

    /**
     * The notebook's id, so the spinner's selected item id is -1 for "未分类".
     */
    @Override
    public long getItemId(int position) {
        // getId returns a Long that is unboxed here, so a notebook with a null id throws a
        // NullPointerException.
        return mNoteBooks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is a LinearLayout built below.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(mContext);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8));
            TextView tvName = new TextView(mContext);
            tvName.setTextSize(15);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            // The TextView must be added first, since the rebinding below reads child 0 as the
            // name.
            item.addView(tvName);
            ImageView ivArrow = new ImageView(mContext);
            // Giving the arrow this id is what lets a findViewById lookup on the row reach it.
            ivArrow.setId(R.id.iv_arrow);
            ivArrow.setImageResource(android.R.drawable.arrow_down_float);
            ivArrow.setVisibility(View.GONE);
            item.addView(ivArrow);
        }
        ((TextView) item.getChildAt(0)).setText(mNoteBooks.get(position).getNoteBookName());
        return item;
    }
}
