/*
 * Robolectric tests of DialogLoginOutActivity's text and buttons. open opens a Unicorn service
 * session, builds the activity with the given extras through setup(), and asserts that no session
 * is open once the dialog is up. content reads tv_content.
 */
package com.valrira.mmce.activity;

import android.content.Intent;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.valrira.mmce.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogLoginOutActivityTest {

    private DialogLoginOutActivity open(Intent intent) {
        Unicorn.openServiceActivity(null, "客服", null);
        DialogLoginOutActivity activity = Robolectric.buildActivity(DialogLoginOutActivity.class, intent).setup().get();
        assertFalse(Unicorn.isSessionOpen());
        return activity;
    }

    private String content(DialogLoginOutActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void otherDeviceMessageBackIgnoredConfirmOpensLogin() {
        // With isOtherLogin true, the message names a login on another device. Back is swallowed,
        // so the activity keeps running. Only the confirm button leaves: it starts LoginActivity
        // and finishes.
        DialogLoginOutActivity activity = open(new Intent().putExtra("isOtherLogin", true));
        assertTrue(content(activity).startsWith("检测到您的账号在其他设备登录"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredMessageWithoutExtra() {
        // Without the isOtherLogin extra the plain expired-login message shows.
        assertEquals("登录已过期，请重新登录", content(open(new Intent())));
    }
}
