package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's customer-service SDK: told the unread count whenever it changes.
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
