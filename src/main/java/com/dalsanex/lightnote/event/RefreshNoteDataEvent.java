package com.dalsanex.lightnote.event;

/**
 * 记事数据有变化，列表和统计需要重新加载
 */
public class RefreshNoteDataEvent {
}
