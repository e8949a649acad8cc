/*
 * Follows a first launch with no saved login. LoginActivity starts PushService and opens
 * WXEntryActivity, whose WeChat button asks whether to download the client when it is not
 * installed. Both ways out, the dialog's negative button and Back, finish that screen. The result
 * is then handed back to LoginActivity by hand, and LoginActivity must finish too without opening
 * another screen.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garbera.myinsurecrm.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTestCase {

    @Test
    public void freshInstallLandsOnWeChatLoginAndCancelClosesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());

        WXEntryActivity entry = follow(login, WXEntryActivity.class);
        entry.findViewById(R.id.weixinButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有安装微信客户端，是否下载？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(entry.isFinishing());
        // Result code 100 is what the negative button leaves, and delivering that code to the
        // login screen below is what makes it finish.
        assertEquals(100, shadowOf(entry).getResultCode());
        // The app is left: the login screen is not opened again.
        shadowOf(login).receiveResult(new Intent(login, WXEntryActivity.class), 100, null);
        returnTo(login);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backOnTheWeChatScreenLeavesTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WXEntryActivity entry = follow(login, WXEntryActivity.class);
        entry.onBackPressed();
        assertTrue(entry.isFinishing());
        // Back's result code is passed on as it is, so this holds for whatever code
        // WXEntryActivity sets on Back.
        shadowOf(login).receiveResult(new Intent(login, WXEntryActivity.class), shadowOf(entry).getResultCode(), null);
        returnTo(login);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
