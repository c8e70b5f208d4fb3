/*
 * Puts one MyCouponFragment into fl_my_coupon. Its arguments are the launching Intent's extras,
 * with a default type added when the caller gave none.
 */
package com.valrira.mmce.activity;

import android.os.Bundle;

import com.valrira.mmce.R;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.fragment.MyCouponFragment;

/**
 * Hosts MyCouponFragment with this screen's extras as its arguments; "type" is "coupon" unless
 * the caller gives one.
 */
public class MyCouponNoDisActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon_no_dis;
    }

    @Override
    public void initViews() {
        // After recreation the fragment manager restores the earlier fragment. Returning here
        // keeps a second one from being stacked on it.
        if (getFragmentManager().findFragmentById(R.id.fl_my_coupon) != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Only a missing or null type is replaced. An explicit value, even an empty string, is
        // kept.
        if (bundle.getString("type") == null) {
            bundle.putString("type", "coupon");
        }
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.fl_my_coupon, fragment).commit();
    }
}
