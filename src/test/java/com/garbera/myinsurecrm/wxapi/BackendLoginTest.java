/*
 * Checks the backend step of the WeChat sign-in without WeChat itself: signedIn starts
 * LoginActivity, follows it to WXEntryActivity, fills the progress dialog and user the activity
 * would have set, and calls loginToServer with a request carrying the openid. The success test
 * waits for MainActivity to start and checks that the uid the backend gave the openid is saved in
 * preferences, in AppGlobals.model and in that user's database. The refusal test sends an empty
 * openid and expects a failure dialog, no started activity and no saved uid.
 */
package com.garbera.myinsurecrm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.garbera.myinsurecrm.AppTestCase;
import com.garbera.myinsurecrm.LoginActivity;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.view.MainActivity;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login to the backend just behind the WeChat sign-in (what fetchUserInfo does once WeChat has answered). */
public class BackendLoginTest extends AppTestCase {

    /** The sign-in screen the app opens, with WeChat's answer for openid handed on as fetchUserInfo does. */
    private static WXEntryActivity signedIn(String openid) throws Exception {
        backend();
        WXEntryActivity entry = follow(Robolectric.buildActivity(LoginActivity.class).setup().get(), WXEntryActivity.class);
        entry.progressDialog = new ProgressDialog(entry); // as onResp shows it
        // The dialog is shown so the tests can check that the login dismisses it.
        entry.progressDialog.show();
        entry.user = new User();
        entry.user.setAccount(openid);
        entry.user.setNick("小王");
        entry.user.setSex(2);
        entry.user.setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The openid is both on the user and in the request; the device id is taken from this
        // activity.
        entry.loginToServer(new JSONObject().put("type", 3).put("deviceid", CommonUtils.getDeviceId(entry))
                .put("terminaltype", 2).put("openid", openid).put("nickname", "小王").put("sex", 2)
                .put("province", "浙江").put("city", "杭州").put("headurl", "http://wx.example/head.png"));
        return entry;
    }

    @Test
    public void signInLogsInToBackendAndOpensMainWithSavedUid() throws Exception {
        // newUid makes each test's openid distinct.
        String openid = "openid-login-" + newUid();
        WXEntryActivity entry = signedIn(openid);
        // The login answers asynchronously, so the test polls until an activity start is recorded.
        waitFor("MainActivity", () -> shadowOf(entry).peekNextStartedActivity() != null);

        MainActivity main = follow(entry, MainActivity.class);
        int uid = backend().uidFor(openid);
        assertNotEquals(0, uid);
        // 0 is getInt's default, so a match proves the backend's uid was saved as loginedUID.
        assertEquals(uid, main.getSharedPreferences("loginInfo", 0).getInt("loginedUID", 0));
        assertEquals(uid, AppGlobals.model.getUid());
        assertFalse(entry.progressDialog.isShowing());
        // UserDao(uid) reads that uid's data, showing the user was stored under the backend's uid
        // with the team id the backend gives it.
        User saved = new UserDao(uid).getCurrentUser();
        assertEquals(uid, saved.getUid());
        assertEquals(backend().tidOf(uid), saved.getTid());
        assertEquals(openid, saved.getAccount());
        assertEquals("小王", saved.getNick());
    }

    @Test
    public void refusedLoginSaysSoAndStaysOnSignIn() throws Exception {
        WXEntryActivity entry = signedIn(""); // the backend refuses a sign-in without openid
        // The progress dialog was the latest shown, so a different latest dialog means the failure
        // dialog has opened.
        waitFor("the failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != entry.progressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失败", shadowOf(dialog).getMessage().toString());
        assertFalse(entry.progressDialog.isShowing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        // 0 is getInt's default, so no uid was saved.
        assertEquals(0, entry.getSharedPreferences("loginInfo", 0).getInt("loginedUID", 0));
    }
}
