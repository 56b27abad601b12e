package com.dalsanex.lightnote.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrapper over EventBus.getDefault(), the same bus that MainActivity and the sign-in
 * screens use directly.
 */
public class EventManager {

    public static void register(Object subscriber) {
        // Registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postRefreshNoteEvent(RefreshNoteDataEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void postRefreshNotBookEvent(RefreshNoteBookEvent event) {
        EventBus.getDefault().post(event);
    }
}
