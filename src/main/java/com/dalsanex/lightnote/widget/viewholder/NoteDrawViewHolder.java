/*
 * Binds a drawing note row: after the shared fields, it loads the note's drawings by note id,
 * wraps each drawing's image URL in an Image and hands the list to the nine-image grid.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsanex.lightnote.databinding.AdapterNoteDrawBinding;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.widget.ninegrid.Image;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

import java.util.ArrayList;
import java.util.List;

public class NoteDrawViewHolder extends BaseNoteViewHolder {

    private Context mContext;
    NineImageLayout mNineGridLayout;

    private AdapterNoteDrawBinding binding;


    public NoteDrawViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        mContext = context;
        binding = AdapterNoteDrawBinding.bind(itemView);
        mNineGridLayout = binding.nineImageLayout;
    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        List<DrawModel> drawCards = DrawManager.getInstance(mContext).loadDrawCards(mNote.getId());
        ArrayList<Image> imgList = new ArrayList<>();
        // One Image per drawing, in the order the manager returns them; an empty list gives the
        // grid no images.
        for (DrawModel mDraw : drawCards) {
            imgList.add(new Image(mDraw.getImageUrl()));
        }

        if (mNineGridLayout != null) {
            mNineGridLayout.setIsShowAll(false);//当数量超过9时，设置是否显示全部
            mNineGridLayout.setSpacing(ScreenUtils.dip2px(8));
            mNineGridLayout.setUrlList(imgList);
            // The grid's visibility is never changed here, unlike in the mind and text rows.
            mNineGridLayout.setSkipCache(true);


        }

    }
}
