/*
 * Holds one course-tree row's values; each constructor fills only what its kind of row needs and
 * leaves the other fields at 0, null or false. The exercise counts and the five position flags are
 * set afterwards through setters, so a row built without them reads 0 and false.
 */
package com.valrira.mmce.bean;

/**
 * The data of one course-tree row: a chapter (id, name), a module (id, name, video count) or a
 * video node (id, course id, video id, name, free flag, exercise counts), with the flags that
 * style the first and last rows.
 */
public class SynCourseBean {
    private String id;
    private String name;
    /**
     * Number of videos as given to the module constructor, not counted here; 0 on chapter and
     * video rows.
     */
    private int count_node;
    private String cid;
    private String pl_id;
    private int isfree;
    private int complete_question;
    private int question_num;
    private boolean firstChapterOneModule;
    private boolean lastChapterOneModule;
    private boolean lastChapterALLModule;
    private boolean lastModule;
    private boolean lastVideo;

    /**
     * Chapter row: only id and name are set.
     */
    public SynCourseBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Module row: the parent's name is stored as name, so getName serves every kind of row.
     */
    public SynCourseBean(String id, String fatherName, int countNode) {
        this(id, fatherName);
        this.count_node = countNode;
    }

    /**
     * Video row: the node name becomes name; id, cid and plId are all Strings in that order, so a
     * swapped argument still compiles.
     */
    public SynCourseBean(String id, String cid, String plId, String nodeName, int isfree) {
        this(id, nodeName);
        this.cid = cid;
        this.pl_id = plId;
        this.isfree = isfree;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount_node() {
        return count_node;
    }

    public String getCid() {
        return cid;
    }

    public String getPl_id() {
        return pl_id;
    }

    public int getIsfree() {
        return isfree;
    }

    public int getComplete_question() {
        return complete_question;
    }

    /**
     * No constructor takes the exercise counts; they stay 0 until this and setQuestion_num run.
     */
    public void setComplete_question(int complete_question) {
        this.complete_question = complete_question;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    /**
     * All five flags start false; only rows a caller marks read true.
     */
    public boolean isFirstChapterOneModule() {
        return firstChapterOneModule;
    }

    public void setFirstChapterOneModule(boolean firstChapterOneModule) {
        this.firstChapterOneModule = firstChapterOneModule;
    }

    public boolean isLastChapterOneModule() {
        return lastChapterOneModule;
    }

    public void setLastChapterOneModule(boolean lastChapterOneModule) {
        this.lastChapterOneModule = lastChapterOneModule;
    }

    public boolean isLastChapterALLModule() {
        return lastChapterALLModule;
    }

    public void setLastChapterALLModule(boolean lastChapterALLModule) {
        this.lastChapterALLModule = lastChapterALLModule;
    }

    public boolean isLastModule() {
        return lastModule;
    }

    public void setLastModule(boolean lastModule) {
        this.lastModule = lastModule;
    }

    public boolean isLastVideo() {
        return lastVideo;
    }

    public void setLastVideo(boolean lastVideo) {
        this.lastVideo = lastVideo;
    }
}
