/*
 * Lists note cover images followed by one extra add tile, and tracks which cover is selected.
 * getItemCount is the cover count plus one and getItemViewType marks the last position as the add
 * tile, so positions 0 to size-1 map directly to mNoteCoverList. Covers load through Glide with a
 * center crop and rounded corners, and the selected cover gets a highlight background. Taps go to
 * ItemClickListener with the position, and tapping a cover also makes it the selection and redraws
 * every row.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterEditNoteCoverBinding;
import com.dalsanex.lightnote.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EditNoteCoverAdapter extends RecyclerView.Adapter<EditNoteCoverAdapter.EditNoteCoverViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<String> mNoteCoverList;
    private ItemClickListener mItemClickListener;

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_ADD = 1;

    /**
     * Index of the highlighted cover, or -1 when no cover is selected.
     */
    private int defItem = -1;


    public EditNoteCoverAdapter(Context context, List<String> mNoteCoverList) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mNoteCoverList = mNoteCoverList;
    }


    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public EditNoteCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The add tile uses its own layout but the same holder class as the covers.
        if (viewType == VIEW_TYPE_ADD) {
            view = mLayoutInflater.inflate(R.layout.adapter_add_note_cover, parent, false);
            return new EditNoteCoverViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.adapter_edit_note_cover, parent, false);
        }

        return new EditNoteCoverViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final EditNoteCoverViewHolder holder, final int position) {

        // Only covers bind an image and a selection state; the add tile only receives the click
        // handler below.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            String noteCoverUrl = mNoteCoverList.get(position);
            if (noteCoverUrl != null) {
                // Crops to fill first, then rounds all corners with an 8dp radius converted to
                // pixels, so the rounding follows the cropped bounds.
                MultiTransformation multi = new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtils.dip2px(8.0f), 0, RoundedCornersTransformation.CornerType.ALL)
                );
                Glide.with(context)
                        .load(noteCoverUrl)
                        .apply(RequestOptions.bitmapTransform(multi))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.mIvNoteCover);
            }

            //默认选择状态
            if (defItem != -1) {
                // The highlight is set or cleared on every bind because recycled views keep the
                // background from their last row.
                if (defItem == position) {
                    holder.mViewCheck.setBackground(context.getResources().getDrawable(R.drawable.bg_note_cover_item));
                } else {
                    holder.mViewCheck.setBackground(null);
                }
            } else {
                holder.mViewCheck.setBackground(null);
            }
        }


        // The listener is read at bind time, so setting it after rows are bound only takes effect
        // as they rebind.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                    // The listener runs first and then a tapped cover becomes the selection;
                    // tapping the add tile never changes defItem.
                    if (getItemViewType(position) == VIEW_TYPE_NORMAL)
                        setDefSelect(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three covers, positions 0 to 2 are covers and position 3 is the add tile.
        if (position == mNoteCoverList.size()) {
            return VIEW_TYPE_ADD;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * 设置默认选中第position项
     *
     * @param position
     */
    public void setDefSelect(int position) {
        // Redraws every row because both the old and the new highlight have to change.
        this.defItem = position;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mNoteCoverList.size() + 1;
    }

    public static class EditNoteCoverViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvNoteCover;
        View mViewCheck;
        private AdapterEditNoteCoverBinding binding;

        public EditNoteCoverViewHolder(View itemView) {
            super(itemView);
            binding = AdapterEditNoteCoverBinding.bind(itemView);
            mIvNoteCover = binding.ivNoteCover;
            mViewCheck = binding.viewCheck;
        }

    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
