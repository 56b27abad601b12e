// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration: a gap of a set height below each row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    private HorizontalDividerItemDecoration(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? size : 0);
    }

    public static class Builder {
        private int size;

        public Builder(Context context) {
        }

        /** Height in px. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** The app's divider is transparent, so no colour is drawn in the gap. */
        public Builder color(int color) {
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(size);
        }
    }
}
