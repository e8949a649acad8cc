/*
 * Long-running service that registers two receivers once per instance. A RestartReceiver listens
 * for the "restartListener" broadcast that the service sends itself on destroy, and a
 * ReminderReceiver listens for the system's minute tick, which only runtime-registered receivers
 * get. The service holds the state it shares with ReminderReceiver: the running flag, the wake
 * lock, and the lists of to-dos, visits and customers already notified, which last only as long as
 * this instance.
 */
package com.garbera.myinsurecrm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

public class PushService extends Service {

    private BroadcastReceiver restartReceiver = null;
    private BroadcastReceiver tickReceiver = null;
    private IntentFilter filter = null;
    boolean running = false;
    private PowerManager.WakeLock wakeLock = null;

    List todoNotified = new ArrayList();
    List visitNotified = new ArrayList();
    List birthdayNotified = new ArrayList();

    /**
     * Idempotent: a call while the lock is held does nothing, so ReminderReceiver's per-item calls
     * add up to one acquire, matched by one releaseWakeLock.
     */
    final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "PostLocationService");
            if (wakeLock != null)
                wakeLock.acquire();
        }
    }

    final void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Sent before this instance's restartReceiver is unregistered, so that a RestartReceiver can
        // start the service again.
        Intent intent = new Intent();
        intent.setAction("restartListener");
        this.sendBroadcast(intent);
        this.unregisterReceiver(restartReceiver);
        this.unregisterReceiver(tickReceiver);
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every resume of the login screen starts the service again: the receivers are
        // registered once per instance.
        if (restartReceiver != null) {
            return START_STICKY;
        }
        restartReceiver = new RestartReceiver(this);
        filter = new IntentFilter();
        filter.addAction("restartListener");
        this.registerReceiver(restartReceiver, filter);


        IntentFilter tickFilter = new IntentFilter("android.intent.action.TIME_TICK");
        tickReceiver = new ReminderReceiver(this);
        registerReceiver(tickReceiver, tickFilter);
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

}
