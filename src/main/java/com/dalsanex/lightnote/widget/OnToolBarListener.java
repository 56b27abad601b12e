package com.dalsanex.lightnote.widget;

/**
 * Callbacks from RichTextToolBar to the editor screen that hosts it.
 */
public interface OnToolBarListener {

    void needShowInput();

    void needCloseInput();

    void onOcrAction();

    void onImageAction();

    /**
     * isSystem is true for a built-in paper (a mipmap name) and false for a custom paper URL.
     */
    void onPaperChangeListener(String paper, boolean isSystem);

    void onAddCustomPaperListener();
}
