/*
 * Robolectric tests of the synced-course page inside MyCourseActivity. Each test starts the
 * backend, builds the activity and waits for rv_syn_course's first adapter. Teardown runs the
 * activity through pause, stop and destroy before the backend stops. Helpers idle the main looper
 * before reading rows, read tab views from tl_syn_module, and find the list in the latest pop-up.
 * A reload is recognised only by the list receiving a new adapter instance, so awaitReload and the
 * setUp wait depend on each load installing a fresh adapter.
 */
package com.valrira.mmce.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.TestBackend;
import com.valrira.mmce.activity.ConfirmOrderActivity;
import com.valrira.mmce.activity.ExerciseOnlineActivity;
import com.valrira.mmce.activity.MyCourseActivity;
import com.valrira.mmce.activity.MySynCourseActivity;
import com.valrira.mmce.activity.ReExerciseActivity2;
import com.valrira.mmce.activity.SettingActivity;
import com.valrira.mmce.activity.VideoFullActivity;
import com.valrira.mmce.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bus.BusEvent;
import bus.EventBus;
import events.CourseEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The synced course page in MyCourseActivity on the backend's data: version -1 (通用版) and grade
 * 一年级 by default, course 301 (chapters 数一数 and 比大小), not bought; versions come in server
 * order 5, -1, 7.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {
    private ActivityController<MyCourseActivity> controller;
    private MyCourseActivity act;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        controller = Robolectric.buildActivity(MyCourseActivity.class).setup();
        act = controller.get();
        rv = act.findViewById(R.id.rv_syn_course);
        TestBackend.await(() -> rv.getAdapter() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TestBackend.stop();
    }

    private static void idle() {
        // Advances the paused main looper by one second, so posted and delayed work queued by
        // clicks or scrolls, such as adapter changes, has run before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a position not laid out, so the row
        // asked for must be in view after idling.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private TextView tab(int index) {
        // The tab strip is the first child of tl_syn_module and holds one TextView per tab, in
        // chapter order.
        return (TextView) ((ViewGroup) ((ViewGroup) act.findViewById(R.id.tl_syn_module)).getChildAt(0)).getChildAt(index);
    }

    /** The list in the pop-up shown last. */
    private RecyclerView popupList() {
        idle();
        // Takes the most recent PopupWindow, so after a version pick it finds the grade pop-up
        // that the pick opened, not the version one.
        return shadowOf(act.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_courseversion);
    }

    /** A finger tap on an item, as RecyclerItemClickListener reads it. */
    private static void tap(RecyclerView list, int index) {
        // Down and up share one down time, and the up comes 10 ms later. Both land 5 pixels inside
        // the item's top-left corner, so the touch hits that item.
        View item = list.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5, 0));
    }

    private void awaitReload(Runnable trigger) {
        // Compares adapter identity. If the trigger causes no load that installs a new adapter,
        // the wait does not succeed.
        Object before = rv.getAdapter();
        trigger.run();
        TestBackend.await(() -> rv.getAdapter() != before);
    }

    /** Course 301 bought with coins through its unpaid order 2001. */
    private static void buyCourse301() throws Exception {
        // Pays order 2001 directly through the API service with use-coin flag 1; status 200 means
        // the coins covered it. The page is not told, so the caller must make it reload.
        assertEquals(200, ApiClient.getApiService(RuntimeEnvironment.getApplication()).postSynCoursePayOrder("2001", 1).execute().body().getStatus());
    }

    @Test
    public void pageShowsCourseTabsAndRows() {
        // Collapsed rows 0 to 3 are 第1节's header, its 视频讲解 chapter with 2 videos, its 课后练习
        // chapter, and 第2节's header. Since the course is not bought, the buy bar shows the price
        // 30.
        assertEquals("数一数", tab(0).getText().toString());
        assertEquals("比大小", tab(1).getText().toString());
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("第1节 数一数", text(row(0), R.id.tv_module));
        assertEquals("视频讲解", text(row(1), R.id.tv_chapter));
        assertEquals("2", text(row(1), R.id.tv_video_num));
        assertEquals("课后练习", text(row(2), R.id.tv_chapter));
        assertEquals("第2节 比大小", text(row(3), R.id.tv_module));
        assertEquals(View.VISIBLE, act.findViewById(R.id.fl_syn_go_buy).getVisibility());
        assertEquals("30", text(act.getWindow().getDecorView(), R.id.tv_syn_price));
        assertEquals("通用版", text(act.getWindow().getDecorView(), R.id.tv_syn_version_str));
        assertEquals("一年级", text(act.getWindow().getDecorView(), R.id.tv_syn_grade_str));
    }

    @Test
    public void chapterExpandsAndCollapses() {
        // Clicking 视频讲解 inserts its two videos below it, going from 5 to 7 rows and moving 课后练习
        // from row 2 to row 4. A second click removes them again.
        row(1).performClick();
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("认识1到5", text(row(2), R.id.tv_video));
        assertEquals("认识6到10", text(row(3), R.id.tv_video));
        assertEquals("课后练习", text(row(4), R.id.tv_chapter));
        // not free, not bought: only the lock shows, and it tells why
        assertEquals(View.GONE, row(3).findViewById(R.id.ll_video).getVisibility());
        row(3).findViewById(R.id.iv_lock).performClick();
        assertEquals("解锁课程后才能学习哦~", ShadowToast.getTextOfLatestToast());
        row(1).performClick();
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("课后练习", text(row(2), R.id.tv_chapter));
    }

    @Test
    public void buyingReloadsWithVideosUnlocked() {
        // The started activity only shows up after a backend reply, hence the wait. It is
        // ConfirmOrderActivity, started for result with request code 5013 and type syn_course.
        act.findViewById(R.id.fl_syn_go_buy).performClick();
        TestBackend.await(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(5013, started.requestCode);
        assertEquals(ConfirmOrderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("syn_course", started.intent.getStringExtra("type"));
        // the order screen pays it with coins and answers 5024
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, started.intent).setup().get();
        // Waits for the order screen to load its price before submitting. btn_sure on the dialog
        // that follows confirms the payment.
        TestBackend.await(() -> text(order.getWindow().getDecorView(), R.id.tv_price).length() > 0);
        order.findViewById(R.id.tv_submit_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestBackend.await(order::isFinishing);
        assertEquals(5024, shadowOf(order).getResultCode());

        // Handing 5024 back makes the page reload as bought: the buy bar hides, and in the
        // expanded chapter row 3 (认识6到10) shows its video controls instead of the lock.
        awaitReload(() -> shadowOf(act).receiveResult(started.intent, 5024, null));
        assertEquals(View.GONE, act.findViewById(R.id.fl_syn_go_buy).getVisibility());
        row(1).performClick();
        assertEquals(View.GONE, row(3).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.ll_video).getVisibility());
    }

    @Test
    public void versionThenGradeReloads() {
        // Asking for a grade before any version only toasts. The version pop-up's item 1 sets 人教版
        // and opens the grade pop-up, whose item 0 (三年级) triggers the reload.
        act.findViewById(R.id.ll_syn_grade).performClick();
        assertEquals("请先选择教材版本", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.ll_syn_version).performClick();
        tap(popupList(), 1); // 人教版: the pop-up lists the -1 version first
        assertEquals("人教版", text(act.getWindow().getDecorView(), R.id.tv_syn_version_str));
        awaitReload(() -> tap(popupList(), 0)); // the grade pop-up opened by the pick: 三年级
        // The tab text can change after the adapter swap, so it gets its own wait before the price
        // (50) and grade are checked.
        TestBackend.await(() -> "时分秒".contentEquals(tab(0).getText()));
        assertEquals("50", text(act.getWindow().getDecorView(), R.id.tv_syn_price));
        assertEquals("三年级", text(act.getWindow().getDecorView(), R.id.tv_syn_grade_str));
        // version 5 stays the selected one when its pop-up opens again (was: 通用版, from the
        // server's index 0)
        act.findViewById(R.id.ll_syn_version).performClick();
        assertEquals("人教版", text(act.getWindow().getDecorView(), R.id.tv_syn_version_str));
        // Item 1 of the reopened version list is the one marked selected.
        assertTrue(popupList().getChildAt(1).isSelected());
    }

    @Test
    public void tabsAndListFollowEachOther() {
        // Clicking tab 1 scrolls the list so 第2节's header, row 3, is the first wholly visible row.
        // Scrolling back up to the top hands the highlight back: tab 0 in theme blue, tab 1 in
        // grey.
        tab(1).performClick();
        idle();
        assertEquals(3, ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        rv.scrollBy(0, -1000);
        idle();
        int blue = act.getColor(R.color.theme_blue);
        assertEquals(blue, tab(0).getCurrentTextColor());
        assertEquals(act.getColor(R.color.font_666666), tab(1).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w470dp-h250dp")
    public void listShorterThanARowLoadsAndScrolls() {
        // no row is wholly in view, so the list's scroll reports have no position to follow
        assertEquals("第1节 数一数", text(row(0), R.id.tv_module));
        // A small scroll must still run without a followed position and leave tab 0 highlighted.
        rv.scrollBy(0, 20);
        idle();
        assertEquals(act.getColor(R.color.theme_blue), tab(0).getCurrentTextColor());
    }

    @Test
    public void playButtonFollowsNetwork() {
        row(1).performClick();
        View play = row(2).findViewById(R.id.iv_to_video); // 认识1到5, free
        ShadowConnectivityManager network = shadowOf(act.getSystemService(ConnectivityManager.class));
        // With no active network, play only toasts 无网络连接 and starts nothing.
        network.setActiveNetworkInfo(null);
        play.performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // On Wi-Fi, play starts VideoFullActivity with the video's pl_id, v1011.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        play.performClick();
        Intent video = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoFullActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1011", video.getStringExtra("pl_id"));

        // On mobile data, play starts nothing and shows an alert whose positive button opens
        // SettingActivity. After sw_card_net is clicked there, play starts the video and toasts
        // that mobile data is in use.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        play.performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, settings).setup().get().findViewById(R.id.sw_card_net).performClick();
        play.performClick();
        assertEquals(VideoFullActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exerciseButtonFollowsCounts() throws Exception {
        // The course is bought outside the page, and posting a CourseEvent on the bus makes the
        // page reload. The buy bar hides, so the exercise buttons act instead of locking.
        buyCourse301();
        awaitReload(() -> EventBus.getInstance().post(new BusEvent<>(new CourseEvent(null, null, false))));
        assertEquals(View.GONE, act.findViewById(R.id.fl_syn_go_buy).getVisibility());
        row(2).performClick(); // 课后练习 first: 数数练习 is bound at row 3
        row(1).performClick(); // then 视频讲解 above it moves 数数练习 to row 5
        // no questions (0 of 0); the position bound before the move would open 认识6到10's
        row(5).findViewById(R.id.iv_to_exercise).performClick();
        assertEquals("本课程暂未提供习题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        row(3).findViewById(R.id.iv_to_exercise).performClick(); // 认识6到10: 3 of 5
        IntentForResult exercise = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(5015, exercise.requestCode);
        assertEquals(ExerciseOnlineActivity.class.getName(), exercise.intent.getComponent().getClassName());
        assertEquals("v1012", exercise.intent.getStringExtra("pl_id"));
        assertEquals("301", exercise.intent.getStringExtra("course_id"));
        Bundle done = new Bundle();
        done.putInt("complete_q_num", 1);
        // Result 5026 with complete_q_num 1 updates row 3's count: 3 done plus 1 gives 4 / 5.
        shadowOf(act).receiveResult(exercise.intent, 5026, new Intent().putExtras(done));
        assertEquals("习题：4 / 5", text(row(3), R.id.tv_exercise_status)); // the payload is added

        // When every question of a video is done, the button first asks in a dialog. Confirming
        // opens ReExerciseActivity2 for review with the same pl_id.
        row(2).findViewById(R.id.iv_to_exercise).performClick(); // 认识1到5: 5 of 5
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本节题目已全部做完，复习题目将不会获得积分", text(dialog.getWindow().getDecorView(), R.id.tv_info));
        dialog.findViewById(R.id.btn_sure).performClick();
        Intent review = shadowOf(act).getNextStartedActivity();
        assertEquals(ReExerciseActivity2.class.getName(), review.getComponent().getClassName());
        assertEquals("v1011", review.getStringExtra("pl_id"));
    }

    @Test
    public void mySynCourseResultReloadsItsVersionAndGrade() {
        // The my-courses button starts MySynCourseActivity for result with code 5014. Answering
        // 5025 with version_id 7 and grade_id 4 reloads the page on that course: 北师大版, 四年级, first
        // tab 大数的认识.
        act.findViewById(R.id.iv_to_my_syn_course).performClick();
        IntentForResult mine = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(5014, mine.requestCode);
        assertEquals(MySynCourseActivity.class.getName(), mine.intent.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putInt("version_id", 7);
        picked.putInt("grade_id", 4);
        awaitReload(() -> shadowOf(act).receiveResult(mine.intent, 5025, new Intent().putExtras(picked)));
        assertEquals("大数的认识", tab(0).getText().toString());
        assertEquals("北师大版", text(act.getWindow().getDecorView(), R.id.tv_syn_version_str));
        assertEquals("四年级", text(act.getWindow().getDecorView(), R.id.tv_syn_grade_str));
        row(2).performClick(); // 拓展阅读 has no videos: nothing expands
        // Row 2's chapter has no videos, so clicking it leaves the count at 3.
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}
