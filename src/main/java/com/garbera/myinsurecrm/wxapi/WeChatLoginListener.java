/*
 * Handles a click on the WeChat login button. It creates a fresh spinner on the activity, then
 * resumes from the furthest step an earlier attempt reached: resend the saved login JSON, redo the
 * token exchange with the saved value, or start a new WeChat authorization. When WeChat is not
 * installed it offers a download instead.
 */
package com.garbera.myinsurecrm.wxapi;

import android.app.ProgressDialog;
import android.support.v7.app.r;
import android.view.View;

import com.garbera.myinsurecrm.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class WeChatLoginListener implements View.OnClickListener {

    final WXEntryActivity activity;

    WeChatLoginListener(WXEntryActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog = new ProgressDialog(activity, R.style.loading_dialog);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setCanceledOnTouchOutside(false);

        // user is set only by fetchUserInfo and accessToken only by onResp, so when both are
        // present this click retries an earlier attempt.
        if (activity.user != null && activity.accessToken != null) {
            activity.progressDialog.show();
            // A non-empty account plus saved loginData means the user info was already fetched, so
            // only the server login is repeated; otherwise the token exchange runs again.
            if (!activity.user.getAccount().isEmpty() && activity.loginData != null) {
                activity.loginToServer(activity.loginData);
            } else {
                activity.requestAccessToken(activity.accessToken);
            }
        } else {
            if (activity.api.isWXAppInstalled()) {
                activity.progressDialog.show();
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope lets the resulting token read the profile in
                // fetchUserInfo; the state string is a fixed value.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                boolean sendResult = activity.api.sendReq(req);
                // The send result is only printed; the real outcome arrives later in
                // WXEntryActivity.onResp.
                System.out.print("" + sendResult);
            } else {
                // When WeChat is missing, the spinner built above is never shown; the confirm
                // choice goes to ConfirmDownloadListener and the cancel choice to
                // CancelLoginListener, which ends the activity with code 100.
                r builder = new r(activity);
                builder.a("提示");
                builder.b("没有安装微信客户端，是否下载？");
                builder.a("确定", new ConfirmDownloadListener(this));
                builder.b("取消", new CancelLoginListener(this));
                builder.a(false);
                builder.c();
            }
        }
    }
}
