package com.valrira.mmce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a flat list of tree rows that subclasses splice when a row
 * expands or collapses.
 */
public abstract class BaseTreeRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mList;

    public BaseTreeRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public List<T> getItems() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
