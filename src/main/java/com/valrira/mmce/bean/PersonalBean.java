package com.valrira.mmce.bean;

import java.io.Serializable;

/**
 * The user's profile, as the server sends it; kept in SpUtils and handed to SettingActivity.
 */
public class PersonalBean implements Serializable {
    private int uid;
    private String nick;
    private String phone;
    private String avatar;
    private int unread;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUnread() {
        return unread;
    }
}
