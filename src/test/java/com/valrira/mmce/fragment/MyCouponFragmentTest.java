/*
 * Robolectric tests of the coupon list in MyCouponNoDisActivity, opened from the personal page
 * (inWay 0) or as a picker for an order (inWay 1 with orderId and an optional type). The backend
 * is started before each test and stopped after it. values waits for the adapter to fill, lays the
 * list out at an exact size, and reads each row's value. text reads a row's field and relies on a
 * prior values call having laid the list out.
 */
package com.valrira.mmce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.TestBackend;
import com.valrira.mmce.activity.ConfirmOrderActivity;
import com.valrira.mmce.activity.MyCouponNoDisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(MyCouponNoDisActivity.class, intent).setup().get();
    }

    /** The picker as an order opens it (inWay 1, orderId), with a type where one is given. */
    private Activity fromOrder(String type, int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponNoDisActivity.class)
                .putExtra("inWay", 1).putExtra("orderId", orderId);
        return open(type == null ? intent : intent.putExtra("type", type));
    }

    /** Waits for the list, lays it out, and answers the rows' values. */
    private List<String> values(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_my_coupon);
        TestBackend.await(() -> rv.getAdapter().getItemCount() > 0);
        // Exact 480 by 2000 specs fix the list's size. Only rows that fit in that height become
        // child views, so a longer list would be read only up to what fits.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            values.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_coupon_value)).getText().toString());
        }
        return values;
    }

    private String text(Activity activity, int row, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv_my_coupon);
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void personalPageListsAllCoupons() {
        Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyCouponNoDisActivity.class).putExtra("inWay", 0));
        // From the personal page all four coupons show, usable or not. The fourth, 10元, is marked
        // 不可用 and carries its expiry date under its name.
        assertEquals(Arrays.asList("5元", "20元", "30元", "10元"), values(activity));
        assertEquals("10元立减券\n有效期至2026-01-31", text(activity, 3, R.id.tv_coupon_name));
        assertEquals("不可用", text(activity, 3, R.id.tv_coupon_usable));
    }

    @Test
    public void couponPickedFromAnOrderRepricesIt() {
        // Full round trip: the confirm screen for order 1001 first shows its 20元 reduction, and
        // clicking the coupon layout starts the picker. Tapping row 2 (30元) sets result 16 with
        // checkedId 503 and value 30 and finishes the picker. Feeding that result back relabels
        // the order as 立减30元.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("id", "1001").putExtra("type", "order");
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        TextView label = confirm.findViewById(R.id.tv_coupon_value);
        TestBackend.await(() -> label.getText().toString().equals("立减20元"));
        confirm.findViewById(R.id.layout_coupon).performClick();
        Intent started = shadowOf(confirm).getNextStartedActivity();
        Activity picker = open(started);
        // Called only to wait for the rows and lay them out, so getChildAt(2) exists.
        values(picker);
        ((RecyclerView) picker.findViewById(R.id.rv_my_coupon)).getChildAt(2).performClick();
        assertEquals(16, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("503", result.getStringExtra("checkedId"));
        assertEquals("30", result.getStringExtra("value"));
        assertTrue(picker.isFinishing());
        shadowOf(confirm).receiveResult(started, 16, result);
        assertEquals("立减30元", label.getText().toString());
    }

    @Test
    public void fromAnOrderOnlyUsableReductionsOrConversionsShow() {
        // With type coupon, order 1001 lists only its three usable reductions; the unusable 10元
        // one is left out. With type exchangeCoupon, order 1002 lists a single conversion coupon,
        // marked usable.
        assertEquals(Arrays.asList("5元", "20元", "30元"), values(fromOrder("coupon", 1001)));
        Activity conversions = fromOrder("exchangeCoupon", 1002);
        assertEquals(Arrays.asList("80元"), values(conversions));
        assertEquals("可使用", text(conversions, 0, R.id.tv_coupon_usable));
    }

    @Test
    public void anOrderWithoutCouponsToasts() {
        // Order 1003 without a type has no coupons, so the picker toasts instead of listing. The
        // wait is on the toast because the adapter never fills.
        fromOrder(null, 1003);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无优惠券！", ShadowToast.getTextOfLatestToast());
    }
}
