/*
 * Binds a mind-map note row: after the shared fields, it loads the mind record by note id and
 * shows its screenshot as a one-image grid and its title as text. The visibility of each view is
 * set on every path, so a reused holder never keeps an image or a title from an earlier note.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.lightnote.databinding.AdapterNoteMindBinding;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.widget.ninegrid.Image;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

import java.util.ArrayList;

public class NoteMindViewHolder extends BaseNoteViewHolder {



    NineImageLayout mNineGridLayout;
    TextView mTvTitle;

    private AdapterNoteMindBinding binding;




    public NoteMindViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        binding = AdapterNoteMindBinding.bind(itemView);
        mNineGridLayout = binding.nineImageLayout;
        mTvTitle = binding.tvTitle;
    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        // With no mind record, the grid and the title are hidden and the method returns.
        MindModel mindModel =  MindManager.getInstance(mContext).loadMindByNoteId(note.getId());
        if (mindModel == null) {
            mNineGridLayout.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            return;
        }
        ArrayList<Image> imgList = new ArrayList<>();
        // A non-null screenshot becomes the grid's only Image; a null one hides the grid.
        if (mindModel.getMindShot() != null) {
            mNineGridLayout.setVisibility(View.VISIBLE);
            imgList.add(new Image(mindModel.getMindShot()));
            mNineGridLayout.setIsShowAll(false);//当数量超过9时，设置是否显示全部
            mNineGridLayout.setSpacing(ScreenUtils.dip2px(8));
            mNineGridLayout.setUrlList(imgList);
            mNineGridLayout.setSkipCache(true);
        } else {
            mNineGridLayout.setVisibility(View.GONE);
        }
        // Only null hides the title; an empty string still leaves the view visible, with no text.
        if (mindModel.getTitle() != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mindModel.getTitle());
        }else {
            mTvTitle.setVisibility(View.GONE);
        }



    }
}
