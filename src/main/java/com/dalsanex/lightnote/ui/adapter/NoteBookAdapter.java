/*
 * Shows notebooks in a RecyclerView as cards with a title, a description, a creation date and a
 * cover image loaded by Glide. The list is held by reference and read by position on each bind. A
 * missing description gets placeholder text, and a missing cover falls back to a bundled image.
 * Either cover is cropped and given uneven rounded corners. Taps on the card and on its
 * more-actions icon go to ItemClickListener with the bound position, but only if the listener was
 * set before the row was bound.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterNoteBookBinding;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NoteBookAdapter extends RecyclerView.Adapter<NoteBookAdapter.NoteBookViewHolder> {

    private List<NoteBookModel> mDatas;

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;

    private Context mContext;

    private ItemClickListener mItemClickListener;

    public NoteBookAdapter(List<NoteBookModel> datas, Context context)
    {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener)
    {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public NoteBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_note_book,parent,false);
        NoteBookViewHolder noteBookViewHolder = new NoteBookViewHolder(view);
        return noteBookViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteBookViewHolder holder, int position) {
        NoteBookModel noteBookModel = mDatas.get(position);
        // A null entry skips all field binding, but the click listeners below are still attached.
        if(noteBookModel != null)
        {
            holder.mTvTitle.setText(noteBookModel.getNoteBookName());
            // A null description shows fixed placeholder text instead of an empty line.
            if(noteBookModel.getNoteBookDesc() != null)
            {
                holder.mTvContent.setText(noteBookModel.getNoteBookDesc());
            }else {
                holder.mTvContent.setText("无描述");
            }

            // With no creation date, the date text view is not written on this bind.
            if(noteBookModel.getCreatedAt() != null)
            {
                // The date is formatted by DateUtils.getStrDate and shown after a fixed label.
                holder.mTvCreateTime.setText("创建于"+ DateUtils.getStrDate(noteBookModel.getCreatedAt()));
            }


            if(noteBookModel.getNoteBookCover() != null)
            {
                // Center crop runs first, then each corner is rounded on its own: 8 dp on the left
                // corners and 16 dp on the right, with no margin.
                MultiTransformation transformation = new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(8f),0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(16f),0, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(8f),0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(16f),0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));
                // Glide loads the cover in the background and cancels any earlier load into this
                // ImageView, so a recycled row does not keep the previous card's image.
                Glide.with(mContext).load(noteBookModel.getNoteBookCover())
                        .apply(RequestOptions.bitmapTransform(transformation)).into(holder.mIvCover);
            }else {
                MultiTransformation transformation = new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(8f),0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(16f),0, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(8f),0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(16f),0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT));

                // Without a cover, the bundled default image gets the same crop and corners, so
                // every card has the same shape.
                Glide.with(mContext).load(R.mipmap.ic_note_cover1)
                        .apply(RequestOptions.bitmapTransform(transformation)).into(holder.mIvCover);
            }

        }


        // Listeners are attached only when a listener is already set, so setOnItemClickListener
        // must be called before rows bind for their taps to be reported.
        if(mItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound with.
                    mItemClickListener.onItemClick(position);
                }
            });

            holder.mIvMoreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more-actions icon reports the same position through its own method,
                    // separate from a card tap.
                    mItemClickListener.onItemMoreClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Uses view binding to fetch the views once, then copies them into plain fields that
     * onBindViewHolder reads.
     */
    public static class NoteBookViewHolder extends RecyclerView.ViewHolder{

        private AdapterNoteBookBinding binding;
        ImageView mIvCover;

        TextView mTvTitle;

        TextView mTvContent;

        TextView mTvCreateTime;

        ImageView mIvMoreAction;
        public NoteBookViewHolder(View itemView) {
            super(itemView);
            binding = AdapterNoteBookBinding.bind(itemView);
            mIvCover = binding.ivCover;
            mTvTitle = binding.tvTitle;
            mTvContent = binding.tvContent;
            mTvCreateTime = binding.tvCreateTime;
            mIvMoreAction = binding.ivMoreAction;
        }
    }

    /**
     * Both methods receive positions in the list passed to the constructor.
     */
    public interface ItemClickListener{

        void onItemClick(int position);

        void onItemMoreClick(int position);
    }
}
