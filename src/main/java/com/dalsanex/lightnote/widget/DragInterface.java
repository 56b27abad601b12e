package com.dalsanex.lightnote.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an adapter ask its host to start dragging a row.
 */
public interface DragInterface {

    void startDragItem(RecyclerView.ViewHolder viewHolder);
}
