/*
 * Shows a row of color swatches parsed from hex strings, outlining the swatch at selPosition with
 * a yellow stroke and every other swatch in white. A tap reports the swatch index to
 * OnItemSelectListener but does not change the selection itself. The caller moves the outline
 * through setSelPosition, and it is redrawn only when rows rebind.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder> {

    private Context mContext;

    private ArrayList<String> colors;
    /**
     * Defaults to the first swatch; an index outside the list outlines no swatch.
     */
    private int selPosition = 0;


    OnItemSelectListener mOnItemSelectListener;


    public ColorSelectAdapter(ArrayList<String> colors, Context mContext) {
        this.colors = colors;
        this.mContext = mContext;
    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        QMUIRoundButton mCivColor;

        public ColorViewHolder(View itemView) {
            super(itemView);
            mCivColor = itemView.findViewById(R.id.civ_color);
        }
    }


    /**
     * Only stores the index without notifying the adapter, so the caller must refresh it for the
     * outline to move.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_color_select, null);
        return new ColorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        if (position == selPosition) {
            holder.mCivColor.setStrokeColors(ColorStateList.valueOf(Color.parseColor("#FED82E")));
        } else {
            holder.mCivColor.setStrokeColors(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        }

        // Each entry must be a string Color.parseColor accepts, such as a #RRGGBB value, or
        // binding throws.
        holder.mCivColor.setBackgroundColor(Color.parseColor(colors.get(position)));

        holder.mCivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; with no listener set, taps do
                // nothing.
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelect(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public void setmOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }
}
