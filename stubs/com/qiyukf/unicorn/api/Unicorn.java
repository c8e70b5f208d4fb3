package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Qiyu's customer-service SDK, which no registry serves: it opens no chat, but
 * remembers what it was asked to open, and tells its listeners when the unread count changes.
 */
public class Unicorn {
    private static boolean initialised;
    private static boolean sessionOpen;
    private static String openedTitle;
    private static ConsultSource openedSource;
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();

    public static void init(Context context, String appKey) {
        initialised = appKey != null && !appKey.isEmpty();
    }

    public static boolean isInit() {
        return initialised;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitle = title;
        openedSource = source;
        sessionOpen = true;
    }

    public static void logout() {
        sessionOpen = false;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    /** A new count of unread messages, as the chat service would report it. */
    public static void setUnreadCount(int count) {
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(count);
        }
    }

    public static boolean isSessionOpen() {
        return sessionOpen;
    }

    public static String getOpenedTitle() {
        return openedTitle;
    }

    public static ConsultSource getOpenedSource() {
        return openedSource;
    }
}
