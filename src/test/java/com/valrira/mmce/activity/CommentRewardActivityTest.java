/*
 * Tests the comment-and-reward screen. Its comment button opens the app's store page. Its custom
 * button shows a dialog whose support id starts as a default and is replaced by the one fetched
 * from the backend. The dialog's confirm button copies that id and opens WeChat only when it is
 * installed at a high enough version. Each test starts the backend itself, and tearDown stops it.
 */
package com.valrira.mmce.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentRewardActivityTest {
    /**
     * The support id the backend replacement returns, which replaces the default one on screen.
     */
    private static final String SERVER_ID = "mmce_kefu01";
    private CommentRewardActivity activity;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private Dialog tapCustom() {
        activity.findViewById(R.id.btn_custom).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String label(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_wechat_id)).getText().toString();
    }

    private String copied() {
        dialogSure();
        // The copy happens on the confirm tap, so the clipboard's first item is read only after
        // it.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void dialogSure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private void installWechat(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionCode = versionCode;
        // Registers the package in Robolectric's package manager with the given version code.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void fetchedIdIsShownAndCopiedAndWechatOpensOnlyWhenInstalledAndSupported() throws Exception {
        TestBackend.start();
        // created, not yet idled: the first tap comes before the server's id
        activity = Robolectric.buildActivity(CommentRewardActivity.class).create().get();
        activity.findViewById(R.id.btn_comment).performClick();
        assertEquals("market://details?id=com.valrira.mmce", shadowOf(activity).getNextStartedActivity().getDataString());
        Dialog dialog = tapCustom();
        assertEquals("微信号:SUPPORT-001 已复制", label(dialog));
        TestBackend.await(() -> label(dialog).equals("微信号:" + SERVER_ID + " 已复制"));
        dialog.findViewById(R.id.iv_fork).performClick();
        assertFalse(dialog.isShowing());
        // The same dialog object shows again, so the assertion on the earlier reference holds.
        tapCustom();
        assertTrue(dialog.isShowing());

        assertEquals(SERVER_ID, copied());
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        // Version 999 is still too old and starts nothing, while 1000 below is accepted and opens
        // WeChat's launcher screen.
        installWechat(999);
        assertEquals(SERVER_ID, copied());
        assertEquals("请先更新微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        installWechat(1000);
        dialogSure();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
    }

    @Test
    public void contactFailureToastsAndKeepsDefaultId() throws Exception {
        TestBackend.start();
        // Stopping at once leaves the app's URL pointing at a port with no listener, so the fetch
        // fails.
        TestBackend.stop();
        activity = Robolectric.buildActivity(CommentRewardActivity.class).setup().get();
        TestBackend.await(() -> "获取客服信息失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        tapCustom();
        assertEquals("SUPPORT-001", copied());
    }
}
