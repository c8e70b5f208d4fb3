/*
 * Shows names from one of two raw lists: courseList when it is not null, otherwise packageList.
 * With both null there are no rows. onBindViewHolder and getItemCount test the lists in the same
 * order, so the cast at bind always matches the list that was counted.
 */
package com.valrira.mmce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.bean.UseCouponCourseBean;
import com.valrira.mmce.bean.UseCouponPackageBean;

import java.util.List;

/**
 * The courses (first list) or the packages (second list) a coupon applies to; the other list is
 * null.
 */
public class RvUseCouponAdapter extends RecyclerView.Adapter<RvUseCouponAdapter.ViewHolder> {
    private Context context;
    /**
     * Raw list whose elements must be UseCouponCourseBean; this is checked only by the cast in
     * onBindViewHolder.
     */
    private List courseList;
    /**
     * Raw list whose elements must be UseCouponPackageBean; it is read only while courseList is
     * null.
     */
    private List packageList;

    public RvUseCouponAdapter(Context context, List courseList, List packageList) {
        this.context = context;
        this.courseList = courseList;
        this.packageList = packageList;
    }

    /**
     * Replaces both lists together and rebinds. A non-null courseList makes packageList ignored.
     */
    public void setData(List courseList, List packageList) {
        this.courseList = courseList;
        this.packageList = packageList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_use_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(courseList != null ? ((UseCouponCourseBean) courseList.get(position)).getName()
                : ((UseCouponPackageBean) packageList.get(position)).getName());
    }

    @Override
    public int getItemCount() {
        // Example: a courseList of 3 gives 3 even if packageList holds 5; both lists null give 0.
        return courseList != null ? courseList.size() : packageList != null ? packageList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_use_coupon_name);
        }
    }
}
