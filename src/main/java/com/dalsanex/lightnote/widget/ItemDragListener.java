package com.dalsanex.lightnote.widget;

/**
 * Receives the moves of a drag: the row at fromPosition is moved to toPosition.
 */
public interface ItemDragListener {

    /**
     * Returns true when the move was applied.
     */
    boolean onStartDrag(int fromPosition, int toPosition);
}
