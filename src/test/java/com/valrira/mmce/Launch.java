/*
 * Runs the app end to end against the backend replacement and prints what a user would read. After
 * setup it waits until the course list is on screen with at least one row, prints the visible
 * texts, switches to the personal tab, waits for the profile and prints again. The backend is
 * stopped in finally, so a failed wait does not leave its process running.
 */
package com.valrira.mmce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: the backend replacement in its own process, MainActivity under
 * Robolectric against it, and the texts its first screen shows, then the personal tab's.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            View root = activity.findViewById(android.R.id.content);
            TestBackend.await(() -> activity.findViewById(R.id.rv_syn_course).isShown()
                    && ((ViewGroup) activity.findViewById(R.id.rv_syn_course)).getChildCount() > 0);
            System.out.println("== " + activity.getTitle() + ": course tab ==");
            print(root);
            activity.findViewById(R.id.tv_tab_mine).performClick();
            // The account line counts as loaded once it holds more than the three characters of
            // its "账号：" prefix.
            TestBackend.await(() -> ((TextView) activity.findViewById(R.id.tv_account)).getText().length() > 3);
            System.out.println("== personal tab ==");
            print(root);
        } finally {
            TestBackend.stop();
        }
    }

    private static void print(View view) {
        // isShown is false for a view under any hidden ancestor, so a hidden tab's whole subtree
        // is skipped. Texts print depth first, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
