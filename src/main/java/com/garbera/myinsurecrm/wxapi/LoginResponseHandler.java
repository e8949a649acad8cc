/*
 * Handles the server's reply to the login request on the main thread. On success it stores uid and
 * tid in the WeChat user, saves the login to preferences, stores the user, opens MainActivity and
 * starts syncing. On a rejection or an unreadable reply it dismisses the progress dialog and tells
 * the user that login failed. Messages whose what is not 1 are ignored.
 */
package com.garbera.myinsurecrm.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.SyncManager;
import com.garbera.myinsurecrm.view.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends Handler {

    final LoginRequestTask runnable;

    LoginResponseHandler(LoginRequestTask r) {
        // The no-argument Handler constructor ties this handler to the looper of the thread
        // creating it, which is the UI thread because LoginRequestTask runs there.
        super();
        runnable = r;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (1 == msg.what) {
            // The raw response text is read from the message data under the "value" key.
            String result = msg.getData().getString("value");
            try {
                JSONObject json = new JSONObject(result);

                // The status sits in a nested ret object; a missing ret or code throws and is
                // treated as a failure in the catch block.
                int errorCode = json.getJSONObject("ret").getInt("code");

                if (0 == errorCode) {
                    // uid and tid are read before the user is changed, so a reply missing either
                    // one leaves the user untouched and goes to the catch block.
                    int uid = json.getInt("uid");
                    int tid = json.getInt("tid");

                    runnable.activity.user.setUid(uid);
                    runnable.activity.user.setTid(tid);

                    // The loginInfo preferences keep the logged-in uid and the login time in
                    // milliseconds; commit writes them at once, before the next screen starts.
                    SharedPreferences sharedPrefs = runnable.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("loginedUID", uid);
                    editor.putLong("loginedTime", System.currentTimeMillis());
                    editor.commit();

                    // The user is set as AppGlobals.model and then saved through UserDao, both
                    // before MainActivity is launched.
                    AppGlobals.model = runnable.activity.user;
                    new UserDao().saveUserWithSync(runnable.activity.user, false, false);
                    runnable.activity.progressDialog.dismiss();

                    Intent intent = new Intent(runnable.activity.context, MainActivity.class);
                    // MainActivity is started for result with request code 0, and this activity is
                    // not finished, so it stays on the back stack.
                    runnable.activity.startActivityForResult(intent, 0);

                    // Syncing starts only after the uid is known and the user has been saved.
                    SyncManager.startSyncThread();

                } else {
                    //登陆失败
                    runnable.activity.progressDialog.dismiss();
                    runnable.activity.runOnUiThread(new LoginFailedTask(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runnable.activity.progressDialog.dismiss();
                // A reply that is not valid JSON gets a short toast instead of the prompt used
                // when the server rejects the login.
                Toast.makeText(runnable.activity.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
