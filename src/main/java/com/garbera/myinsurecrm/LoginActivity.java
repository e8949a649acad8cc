/*
 * On each resume, starts PushService and then opens either MainActivity or WXEntryActivity; when
 * the opened screen returns, onActivityResult finishes this activity. MainActivity is chosen when
 * a saved login is recent or AppGlobals.model already holds a user. That path loads the user
 * through UserDao into AppGlobals.model, posts a login request without waiting, and starts the
 * sync thread. onCreate stores the app version and this activity in AppGlobals.
 */
package com.garbera.myinsurecrm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.NetworkTasks;
import com.garbera.myinsurecrm.util.SyncManager;
import com.garbera.myinsurecrm.view.MainActivity;
import com.garbera.myinsurecrm.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private UserDao userDao = null;

    /**
     * Copies an implicit service intent and sets the component of the single service that resolves
     * it; returns null when no service, or more than one, matches. Newer Android releases reject
     * implicit intents passed to startService.
     */
    public static Intent createExplicitIntent(Context context,Intent intent){
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
        if(resolveInfo == null || resolveInfo.size() != 1){
            return null;
        }

        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        Intent explictIntent = new Intent(intent);
        explictIntent.setComponent(component);

        return explictIntent;
    }

    /**
     * Posts type 0, this device's id and terminal type 2 to "login" without waiting for a reply;
     * failures while building or posting are only printed.
     */
    private void sendLoginRequest() {
        try {
            JSONObject request = new JSONObject();
            request.put("type", 0);
            request.put("deviceid", CommonUtils.getDeviceId(this));
            request.put("terminaltype", 2);
            NetworkTasks.postJsonAsync("login", request, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        CommonUtils.printSampleDate();
        AppGlobals.version = CommonUtils.getVersionName(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppGlobals.context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The screen opened here has closed (the login screen's 取消 sends 100, leaving it otherwise
     * 0): the app is left instead of that screen opened again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once finish() has been called, as onActivityResult does, this skips restarting the
        // service and opening another screen.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.garbera.myinsurecrm.PushService");
        this.startService(new Intent(createExplicitIntent(this, intent)));

        SharedPreferences preferences = getSharedPreferences("loginInfo",MODE_PRIVATE);
        int uid = preferences.getInt("loginedUID", 0);
        long loginTime = preferences.getLong("loginedTime", 0);

        // a saved login stays valid for seven days
        if (uid != 0 && (System.currentTimeMillis()-loginTime) <= 7*24*60*60*1000
                || AppGlobals.model.getUid() != 0) {
            // Because && binds tighter than ||, this branch runs when a saved nonzero uid is at
            // most 604,800,000 ms old (seven days, which fits in an int), or whenever
            // AppGlobals.model already holds a nonzero uid. Missing preferences read as 0 and fail
            // the first test.
            userDao = new UserDao(uid);
            AppGlobals.model = userDao.getCurrentUser();
            sendLoginRequest();
            SyncManager.startSyncThread();
            startActivityForResult(new Intent(this, MainActivity.class), 0);
        } else {
            final IWXAPI api;
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            startActivityForResult(new Intent(this, WXEntryActivity.class), 0);

        }
    }
}
