/*
 * Starts PushService again whenever it receives a broadcast, using the service instance it was
 * built with as the Context; PushService registers it for its own "restartListener" action.
 */
package com.garbera.myinsurecrm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RestartReceiver extends BroadcastReceiver {

    final PushService service;

    RestartReceiver(PushService pushService) {
        super();
        service = pushService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.startService(new Intent(service, PushService.class));
    }
}
