/*
 * Base RecyclerView holder built either from a view or from a layout resource inflated against the
 * parent.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

}
