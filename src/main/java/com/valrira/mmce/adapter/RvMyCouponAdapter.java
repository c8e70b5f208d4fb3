/*
 * Keeps one flat list of coupons taken from the first MyCouponBean of the raw list it is given;
 * kind picks which group. A bound row shows the value, the name with its expiry and whether the
 * coupon is usable. When inWay is not 0, tapping a row hands the coupon back through the hosting
 * screen's result and closes that screen.
 */
package com.valrira.mmce.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.bean.MyCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons: kind 0 lists the reductions, kind 1 the conversions of the one MyCouponBean
 * in the list. Entered from an order (inWay not 0), a tap returns the coupon to it: result 16
 * with "checkedId" and "value".
 */
public class RvMyCouponAdapter extends RecyclerView.Adapter<RvMyCouponAdapter.ViewHolder> {
    private Context context;
    private int inWay;
    private int kind;
    /**
     * Owned by the adapter: setData clears it and copies the rows in, so the list object passed in
     * is never held.
     */
    private List<MyCouponBean.CouponEntity> coupons = new ArrayList<>();

    public RvMyCouponAdapter(Context context, List list, int inWay, int kind, int orderId) {
        this.context = context;
        this.inWay = inWay;
        this.kind = kind;
        setData(list);
    }

    /**
     * Only element 0 is read, and an empty list leaves no rows. list must not be null, and its
     * first element must be a MyCouponBean or the cast throws. Example: kind 1 with a bean whose
     * convert is null gives an empty adapter.
     */
    public void setData(List list) {
        coupons.clear();
        if (!list.isEmpty()) {
            MyCouponBean bean = (MyCouponBean) list.get(0);
            // Any kind other than 0 reads the conversions.
            List<? extends MyCouponBean.CouponEntity> rows = kind == 0 ? bean.getReduction() : bean.getConvert();
            if (rows != null) {
                coupons.addAll(rows);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyCouponBean.CouponEntity coupon = coupons.get(position);
        holder.tvValue.setText(coupon.getVal() + "元");
        holder.tvName.setText(coupon.getName() + "\n有效期至" + coupon.getExpiry());
        // Only usable == 1 reads as usable. Every other value, 0 included, shows the unusable
        // text.
        holder.tvUsable.setText(coupon.getUsable() == 1 ? "可使用" : "不可用");
        // inWay is fixed for the adapter, so either every row is clickable or none is.
        holder.itemView.setOnClickListener(inWay == 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with the hosting Activity as its
                // context whenever inWay is not 0.
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.putExtra("checkedId", coupon.getUt_id());
                intent.putExtra("value", coupon.getVal());
                // The screen that started this one receives result code 16 together with the
                // Intent holding checkedId and value.
                activity.setResult(16, intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvValue;
        TextView tvName;
        TextView tvUsable;

        ViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_coupon_value);
            tvName = itemView.findViewById(R.id.tv_coupon_name);
            tvUsable = itemView.findViewById(R.id.tv_coupon_usable);
        }
    }
}
