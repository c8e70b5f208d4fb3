/*
 * Robolectric tests of the video ranking screen against TestBackend, which is started once for the
 * class and stopped after it. open starts OutStandingStudentActivity with a vid extra. slot reads
 * one of the three podium cells in ll_top, and row reads one list row. The ranking arrives
 * asynchronously, so each test waits with TestBackend.await on a visible effect before checking.
 */
package com.valrira.mmce.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OutStandingStudentActivityTest {
    private OutStandingStudentActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    private RecyclerView open(String vid) {
        activity = Robolectric.buildActivity(OutStandingStudentActivity.class,
                new Intent().putExtra("vid", vid)).setup().get();
        return activity.findViewById(R.id.rv_videorank);
    }

    /** nick and credits of podium slot 0 (left), 1 (middle) or 2 (right). */
    private String slot(int i) {
        ViewGroup slot = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_top)).getChildAt(i);
        return ((TextView) slot.findViewById(R.id.tv_nick)).getText() + " "
                + ((TextView) slot.findViewById(R.id.tv_credits)).getText();
    }

    /** rank and nick of list row i, and whether the nick is red (the user's own row). */
    private String row(RecyclerView rv, int i) {
        // Measures with unspecified specs and lays the list out at 480 by 2000 pixels, so its rows
        // exist as child views before getChildAt reads them.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        TextView nick = rv.getChildAt(i).findViewById(R.id.tv_nick);
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_rank)).getText() + " " + nick.getText()
                + (nick.getCurrentTextColor() == activity.getColor(R.color.font_red) ? " 我" : "");
    }

    @Test
    public void podiumHoldsTopThreeAndListTheRest() {
        // The podium puts the top score in the middle: 320 in the middle, 280 on the left, 210 on
        // the right. Places four and five fall to the list, and row 0 is the user's own.
        RecyclerView rv = open("v1011");
        TestBackend.await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("小刚 280", slot(0));
        assertEquals("小红 320", slot(1));
        assertEquals("小强 210", slot(2));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("4 小明 我", row(rv, 0));
        assertEquals("5 小丽", row(rv, 1));
    }

    @Test
    public void shortRankingOnlyOnPodium() {
        // With only two entries the right slot is blank, leaving just the joining space, and the
        // list is empty. That is why the wait is on the middle slot rather than on the adapter
        // count, which stays 0.
        RecyclerView rv = open("v1012");
        TestBackend.await(() -> !slot(1).trim().isEmpty());
        assertEquals("小刚 60", slot(0));
        assertEquals("小明 80", slot(1));
        assertEquals(" ", slot(2));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void backendErrorShowsItsMessage() {
        // An unknown vid gets an error reply, and its message is shown as a toast.
        open("v0");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }
}
