/*
 * Abandons WeChat login. It finishes the activity behind the given login listener with result code
 * 100 and an empty intent, so the caller can tell this exit apart from the others.
 */
package com.garbera.myinsurecrm.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

class CancelLoginListener implements DialogInterface.OnClickListener {

    final WeChatLoginListener loginListener;

    CancelLoginListener(WeChatLoginListener l) {
        loginListener = l;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        loginListener.activity.setResult(100, intent);
        loginListener.activity.finish();
    }
}
