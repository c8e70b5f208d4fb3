/*
 * Only view type, expand and level are set on construction; data, parent and children stay null
 * until their setters run, and of the three constructor values only expand can change afterwards.
 */
package com.valrira.mmce.bean;

import java.util.List;

/**
 * One row of a tree shown as a flat list: its view type, level, data, parent and children.
 */
public class TreeItem<T> {
    private int viewType;
    private boolean expand;
    private int level;
    private T data;
    private TreeItem<T> parentBean;
    private List<TreeItem<T>> childrenList;

    public TreeItem(int viewType, boolean expand, boolean isParent, int level, String uuid) {
        this.viewType = viewType;
        this.expand = expand;
        this.level = level;
    }

    public int getViewType() {
        return viewType;
    }

    public int getLevel() {
        return level;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Null until setParentBean is called, including for a row with no parent.
     */
    public TreeItem<T> getParentBean() {
        return parentBean;
    }

    public void setParentBean(TreeItem<T> parentBean) {
        this.parentBean = parentBean;
    }

    public List<TreeItem<T>> getChildrenList() {
        return childrenList;
    }

    /**
     * The list is kept as passed, not copied, so the caller's later changes to it show through
     * getChildrenList.
     */
    public void setChildrenList(List<TreeItem<T>> childrenList) {
        this.childrenList = childrenList;
    }
}
