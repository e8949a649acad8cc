/*
 * Posted to the UI thread by LoginResponseHandler when the server returns a nonzero code. It works
 * on the login activity, reached through handler.runnable.activity, and passes the login-failed
 * text and a DismissDialogListener to r.
 */
package com.garbera.myinsurecrm.wxapi;

import android.support.v7.app.r;

class LoginFailedTask implements Runnable {

    final LoginResponseHandler handler;

    LoginFailedTask(LoginResponseHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        r builder = new r(handler.runnable.activity);
        builder.a("提示");
        builder.b("登录失败");
        builder.a("确定", new DismissDialogListener(this));
        builder.a(false);
        builder.c();
    }
}
