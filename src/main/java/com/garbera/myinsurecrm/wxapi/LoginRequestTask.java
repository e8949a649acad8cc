/*
 * Runs on the UI thread, posted there by loginToServer, and sends the prepared login JSON to the
 * "login" endpoint through NetworkTasks.postJsonAsync. The LoginResponseHandler built here binds
 * to the creating thread's looper, so the reply is handled on the main thread.
 */
package com.garbera.myinsurecrm.wxapi;

import com.garbera.myinsurecrm.util.NetworkTasks;

import org.json.JSONObject;

class LoginRequestTask implements Runnable {

    final WXEntryActivity activity;
    final JSONObject json;

    LoginRequestTask(WXEntryActivity a, JSONObject j) {
        activity = a;
        json = j;
    }

    @Override
    public void run() {
        NetworkTasks.postJsonAsync("login", json, new LoginResponseHandler(this));
    }
}
