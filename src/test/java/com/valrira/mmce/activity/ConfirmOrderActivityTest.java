/*
 * Tests the order confirmation screen. For an order id and type it loads the order, preselects a
 * ticket and splits the price between the coin balance and a third-party payment. On submit it
 * either pays in coins or hands the rest to Alipay. The backend restarts for each test, so a
 * balance spent in one test is back to 50 in the next, but within a test it stays spent across
 * opens.
 */
package com.valrira.mmce.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import bus.EventSubscriber;
import events.CourseEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 against the backend replacement. Its data: user coins 50; order 1001 two chapters (70) with
 * tickets type 1 val 5, type 6 val 20, type 2 val 30; 1002 a package (80) with a type 4 ticket;
 * 1003 two videos (8), no tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /**
     * Text colours of a payment method's check icon: BLUE when it is selected, GREY when not.
     */
    private static final int BLUE = 0xFF00B7EE;
    private static final int GREY = 0xFFE8E8E8;
    private ConfirmOrderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private void open(String id, String type) {
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        // The coin balance line fills in once the order has loaded, so each test starts from a
        // loaded screen.
        TestBackend.await(() -> !text(R.id.tv_havecoin).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void awaitToast(String toast) {
        TestBackend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadsOrderPaysByBalanceAndOpensMyCourses() {
        List<CourseEvent> posted = new ArrayList<>();
        EventSubscriber<CourseEvent> subscriber = event -> posted.add(event.getData());
        // Collects each CourseEvent posted during the purchase; finally unregisters it so it does
        // not outlive the test.
        EventBus.getInstance().register(subscriber, CourseEvent.class);
        try {
            open("1001", "course");
            ListView list = activity.findViewById(R.id.lv_confirmorder);
            assertEquals(3, list.getAdapter().getCount()); // two chapters and the footer
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("一年级语文 第一章", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("40元", ((TextView) row.findViewById(R.id.tv_item_price)).getText().toString());
            // Priced in coins because the ticket-reduced total equals the balance of 50.
            assertEquals("50超级币", text(R.id.tv_price));

            click(R.id.tv_submit_order);
            TestBackend.await(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyCourseActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("showEightyCoupon", false));
            assertEquals(1, posted.size());
        } finally {
            EventBus.getInstance().unregister(subscriber);
        }
        // 70 less the preselected 20 took the whole balance.
        open("1003", "web");
        assertEquals("0", text(R.id.tv_havecoin));
    }

    @Test
    public void preselectsTheLargestType1Or6Ticket() {
        open("1001", "course");
        // Order 1001 offers type 1 at 5, type 6 at 20 and type 2 at 30; the 30 is skipped for its
        // type, and 20 beats 5.
        assertEquals("立减20元", text(R.id.tv_coupon_value));
        open("1002", "onDemand");
        // Order 1002 has only a type 4 ticket, so none is preselected and the label only says that
        // tickets exist.
        assertEquals("您有优惠券可以使用", text(R.id.tv_coupon_value));
        // An on-demand order keeps its one-day validity even with a package row.
        assertEquals("一天有效期", text(R.id.tv_expire_day));
    }

    @Test
    public void balanceCoveringTheOrderPaysInCoinsAfterConfirming() {
        open("1003", "onDemand");
        assertEquals("8超级币", text(R.id.tv_price));
        // 8 is within the balance of 50, so nothing is left for a third party to pay and Alipay
        // stays unchecked.
        assertEquals("0", text(R.id.tv_paynum));
        assertEquals("一天有效期", text(R.id.tv_expire_day));
        assertEquals(GREY, color(R.id.icon_alipay_check));
        click(R.id.layout_wechatpay);
        assertEquals("您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", ShadowToast.getTextOfLatestToast());
        assertEquals(GREY, color(R.id.icon_wechatpay_check));

        click(R.id.tv_submit_order);
        // A coin payment goes through a confirmation dialog that shows the balance and the amount.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tv_havenum)).getText().toString());
        assertEquals("8", ((TextView) dialog.findViewById(R.id.tv_paynum)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        TestBackend.await(activity::isFinishing);
        // 5016 is the result code the screen sets after a coin payment.
        assertEquals(5016, shadowOf(activity).getResultCode());
    }

    @Test
    public void balanceShortOfTheOrderHandsTheRestToAlipay() {
        open("1002", "course");
        // No ticket applies to this package, so 80 less the balance of 50 leaves 30, and Alipay is
        // selected to pay it.
        assertEquals("30元", text(R.id.tv_price));
        assertEquals("30", text(R.id.tv_paynum));
        assertEquals(BLUE, color(R.id.icon_alipay_check));

        click(R.id.tv_submit_order);
        awaitToast("支付失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoadLeavesNothingToSubmit() {
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("id", "9999").putExtra("type", "course")).setup().get();
        // Id 9999 is not in the backend data, so loading fails with this toast and submit then
        // does nothing.
        awaitToast("订单不存在");
        click(R.id.tv_submit_order);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void coinSwitchTurnsCoinsOffAndOn() {
        open("1003", "onDemand");
        click(R.id.sb_net_set);
        // Turning coins off prices the whole 8 in money and selects Alipay; turning them back on
        // restores coin payment.
        assertEquals("8元", text(R.id.tv_price));
        assertEquals(BLUE, color(R.id.icon_alipay_check));
        click(R.id.sb_net_set);
        assertEquals("8超级币", text(R.id.tv_price));
        assertEquals(GREY, color(R.id.icon_alipay_check));

        // Coins off: the balance is not spent and Alipay is asked to pay.
        click(R.id.sb_net_set);
        click(R.id.tv_submit_order);
        awaitToast("支付失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedCouponRelabelsAndReprices() {
        open("1001", "course");
        click(R.id.layout_coupon);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyCouponNoDisActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker opens in mode 1, with the order id passed as an int.
        assertEquals(1, picker.intent.getIntExtra("inWay", -1));
        assertEquals(1001, picker.intent.getIntExtra("orderId", -1));

        // Result code 16 carries the ticket's id and value as strings.
        shadowOf(activity).receiveResult(picker.intent, 16, new Intent().putExtra("checkedId", "501").putExtra("value", "5"));
        assertEquals("立减5元", text(R.id.tv_coupon_value));
        // 70 less the picked 5 is 65; the balance covers 50 of it, leaving 15 in money.
        assertEquals("15元", text(R.id.tv_price));
        assertEquals("15", text(R.id.tv_paynum));
        // 15 is left to pay, so Alipay takes over from coins only.
        click(R.id.tv_submit_order);
        awaitToast("支付失败");

        // An empty checkedId with value "0" clears the ticket: 70 less 50 leaves 20, and with
        // coins off the full 70 is due.
        shadowOf(activity).receiveResult(picker.intent, 16, new Intent().putExtra("checkedId", "").putExtra("value", "0"));
        assertEquals("暂不使用优惠券", text(R.id.tv_coupon_value));
        assertEquals("20元", text(R.id.tv_price));
        click(R.id.sb_net_set);
        assertEquals("70元", text(R.id.tv_price));

        activity.onBackPressed();
        // Leaving with back sets result code 1210.
        assertEquals(1210, shadowOf(activity).getResultCode());
    }
}
