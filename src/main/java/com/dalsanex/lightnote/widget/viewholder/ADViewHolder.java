/*
 * Wraps an inflated row view for a RecyclerView and looks up its R.id.container LinearLayout once,
 * when the holder is created.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;

public class ADViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    public ADViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
    }
}
