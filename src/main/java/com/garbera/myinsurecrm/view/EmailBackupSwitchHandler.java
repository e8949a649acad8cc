/*
 * Processes the server's answer to an email backup switch request. On success it flips bit 0 of
 * the global user's function set, saves the user and relabels the switch text in the fragment's
 * root view. On a server error it shows the server's message as a toast.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.util.AppGlobals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱备份处理类.
 *
 */
class EmailBackupSwitchHandler extends Handler {

    //<editor-fold desc="Definition ..." defaultstate="collapsed">
    EmailBackupSwitchHandler(EmailBackupSwitchClickListener o) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so a handler
        // created in a click listener delivers messages on the UI thread, where views may be
        // updated.
        super();
        owner = o;
    }

    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages whose what is 1 are handled; the response JSON is taken from the "value"
        // entry of the message data.
        if (1 == msg.what) {
            Bundle data = msg.getData();
            String val = data.getString("value");
            JSONObject jo;
            try {
                jo = new JSONObject(val);
                JSONObject ret = jo.getJSONObject("ret");
                int code = ret.getInt("code");
                if (code == 0) {
                    int fs = AppGlobals.model.getFunctionSet();
                    // The bit is flipped from the local value at response time and other bits are
                    // left alone: a set of 3 becomes 2, and a set of 2 becomes 3.
                    if ((fs & 1) > 0) {
                        AppGlobals.model.setFunctionSet(fs & (~1));
                    } else {
                        AppGlobals.model.setFunctionSet(fs | 1);
                    }

                    UserDao uDao = new UserDao();
                    uDao.saveUserWithSync(AppGlobals.model, false, true);

                    ((TextView) owner.fragment.rootView.findViewById(R.id.emailBackSwitchView)).setText((AppGlobals.model.getFunctionSet() & 1) > 0 ? "关闭邮件备份" : "开启邮件备份");
                } else {
                    // A non-zero code leaves the local flag and the label as they were.
                    String message = ret.getString("message");
                    Toast.makeText(owner.fragment.g().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and nothing is changed.
                e.printStackTrace();
            }
        }
    }

    final EmailBackupSwitchClickListener owner;
    //</editor-fold>
}
