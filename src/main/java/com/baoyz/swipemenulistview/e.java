/*
 * Handler for its owner: code 0 passes arg1 to the owner's g field, then posts code 1 after 250
 * ms; code 1 calls the owner's a() only while its b field is non-null.
 */
package com.baoyz.swipemenulistview;

import android.os.Handler;
import android.os.Message;

class e extends Handler {

    final d a;

    e(d owner) {
        super();
        a = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                a.g.a(message.arg1);
                sendEmptyMessageDelayed(1, 250L);
                break;

            case 1:
                if (a.b != null)
                    a.a();
                break;
        }
        super.handleMessage(message);
    }
}
