/*
 * On the confirm button of the download prompt, opens a fixed web page with ACTION_VIEW from the
 * login listener's activity, so the system chooses a browser to show it.
 */
package com.garbera.myinsurecrm.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    final WeChatLoginListener loginListener;

    ConfirmDownloadListener(WeChatLoginListener l) {
        loginListener = l;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://weixin.qq.com/"));
        loginListener.activity.startActivity(intent);
    }
}
