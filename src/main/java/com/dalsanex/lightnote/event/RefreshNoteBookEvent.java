package com.dalsanex.lightnote.event;

/**
 * 记事本有变化，记事本列表需要重新加载
 */
public class RefreshNoteBookEvent {
}
