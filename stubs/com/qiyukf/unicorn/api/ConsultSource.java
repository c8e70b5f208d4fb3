package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's customer-service SDK: where a chat was opened from, and how it greets.
 */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public boolean isSendProductonRobot;
    public String prompt;
    public String VIPStaffAvatarUrl;
    public String vipStaffName;
    public String vipStaffWelcomeMsg;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
