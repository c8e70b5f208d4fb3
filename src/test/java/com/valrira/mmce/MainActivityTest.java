/*
 * Drives MainActivity under Robolectric against the backend replacement, which setUp starts and
 * tearDown stops around each test, so each test begins with fresh backend data. The tests check
 * the tab switch and the personal tab's profile fields. They also check the screen, extras and
 * request code of each tap, how a returned nick and a cached profile are shown, the
 * channel-dependent find-more tap and the unread badge.
 */
package com.valrira.mmce;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.commonsdk.UMConfigure;
import com.valrira.mmce.activity.CommentRewardActivity;
import com.valrira.mmce.activity.FindMoreActivity;
import com.valrira.mmce.activity.MainActivity;
import com.valrira.mmce.activity.MyCouponNoDisActivity;
import com.valrira.mmce.activity.MyCourseActivity;
import com.valrira.mmce.activity.OrderActivity;
import com.valrira.mmce.activity.SettingActivity;
import com.valrira.mmce.activity.ShoppingCartActivity;
import com.valrira.mmce.activity.UserSettingActivity;
import com.valrira.mmce.activity.WalletActivity;
import com.valrira.mmce.bean.PersonalBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0 (the start) and J5 (the personal page). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test sets this itself, because some build the activity only after preparing preferences
     * or the backend.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private void startOnPersonalTab() {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_tab_mine).performClick();
        // Returns once the profile request has filled the account line, so later taps see the
        // loaded profile.
        TestBackend.await(() -> text(R.id.tv_account).contains("1380"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive taps each read
        // their own screen's intent, and a tap that starts nothing yields null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnTheCourseTabAndThePersonalTabShowsTheBackendsProfile() {
        activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.rv_syn_course).isShown());
        assertFalse(activity.findViewById(R.id.tv_user_nick).isShown());
        activity.findViewById(R.id.tv_tab_mine).performClick();
        // Checked only after the await, because the profile comes from the backend and reaches the
        // views through the main looper.
        TestBackend.await(() -> text(R.id.tv_account).equals("账号：13800000000"));
        assertEquals("小明", text(R.id.tv_user_nick));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_unread_dot).getVisibility());
        assertFalse(activity.findViewById(R.id.rv_syn_course).isShown());
    }

    @Test
    public void tapsOpenTheirScreens() {
        startOnPersonalTab();
        assertEquals(WalletActivity.class.getName(), tap(R.id.ll_wallet).getComponent().getClassName());
        assertEquals(ShoppingCartActivity.class.getName(), tap(R.id.ll_shopping_cart).getComponent().getClassName());
        assertEquals(MyCourseActivity.class.getName(), tap(R.id.rl_my_course).getComponent().getClassName());
        assertEquals(CommentRewardActivity.class.getName(), tap(R.id.rl_comment_reward).getComponent().getClassName());
        assertEquals(FindMoreActivity.class.getName(), tap(R.id.iv_mine_find_more).getComponent().getClassName());
        Intent order = tap(R.id.ll_my_order);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order type travels as the string "0", while the coupon's inWay is an int; the
        // default of -1 makes a missing extra fail the check.
        assertEquals("0", order.getStringExtra("type"));
        Intent coupon = tap(R.id.rl_my_coupon);
        assertEquals(MyCouponNoDisActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(0, coupon.getIntExtra("inWay", -1));

        activity.findViewById(R.id.iv_setting).performClick();
        // Settings and the avatar are started for a result, so their intents are read from a
        // separate queue with getNextStartedActivityForResult.
        ShadowActivity.IntentForResult setting = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(4100, setting.requestCode);
        assertEquals("小明", ((PersonalBean) setting.intent.getSerializableExtra("UserData")).getNick());
        activity.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.IntentForResult avatar = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserSettingActivity.class.getName(), avatar.intent.getComponent().getClassName());
        assertEquals(5011, avatar.requestCode);

        activity.findViewById(R.id.rl_custom_service).performClick();
        assertEquals("在线客服", Unicorn.getOpenedTitle());
        assertTrue(Unicorn.isSessionOpen());

        activity.findViewById(R.id.rl_question_bank).performClick();
        // The switch back to the course tab is checked only after pending main-looper work has
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.rv_syn_course).isShown());
    }

    @Test
    public void aNickResultReplacesTheShownNick() {
        startOnPersonalTab();
        activity.findViewById(R.id.iv_avatar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // 5022 is passed as the result code, with the new nick in the "nick" extra; the label
        // changes without any looper idle.
        shadowOf(activity).receiveResult(started, 5022, new Intent().putExtra("nick", "新昵称"));
        assertEquals("新昵称", text(R.id.tv_user_nick));
    }

    @Test
    public void aCachedProfileWithoutNickShowsTheUidFallback() {
        // The backend is stopped first, so no fetched profile can replace the cached one.
        TestBackend.stop();
        // This activity is only built, not set up, and serves just as the Context for writing
        // preferences.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // The nick is the literal string "null", not a JSON null, and the screen then shows the
        // fallback text followed by uid 7.
        SpUtils.putObject(activity, "USER_DATA", new Gson().fromJson("{\"uid\":7,\"nick\":\"null\"}", PersonalBean.class));
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("超级学员7", text(R.id.tv_user_nick));
    }

    @Test
    public void findMoreOnTheHuaweiChannelOnlyToasts() {
        startOnPersonalTab();
        // preInit switches the channel to the Huawei store one; finally restores "official" so
        // later tests do not run on that channel.
        UMConfigure.preInit(activity, "mmce-local", "HuaWeiStore");
        try {
            activity.findViewById(R.id.iv_mine_find_more).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        } finally {
            UMConfigure.preInit(activity, "mmce-local", "official");
        }
    }

    @Test
    public void theUnreadBadgeHidesAtZeroAndShowsTheCount() {
        // a page closed (once loaded) before this one gets no count
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the first page has its adapter, that is, has loaded, before closing it.
        TestBackend.await(() -> ((RecyclerView) closed.get().findViewById(R.id.rv_syn_course)).getAdapter() != null);
        closed.pause().stop().destroy();
        activity = Robolectric.setupActivity(MainActivity.class);
        TextView badge = activity.findViewById(R.id.tv_contract_unread_num);
        Unicorn.setUnreadCount(3);
        // Checked right after setUnreadCount with no looper idle, so the count reaches the badge
        // within that call.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        Unicorn.setUnreadCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
