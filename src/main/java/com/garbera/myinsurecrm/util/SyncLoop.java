/*
 * Background loop that checks every 10 ms, runs SyncManager.syncAll every 30 seconds and a full
 * download request on its first pass and then every 10 minutes. The first upload pass waits 30
 * seconds because lastCheckTime starts at now; the loop ends only when uid is 0, since
 * interruptions are just printed.
 */
package com.garbera.myinsurecrm.util;

import java.util.Date;

final class SyncLoop implements Runnable {
	@Override
	public void run() {
		Date lastCheckTime = new Date();
		Date lastDownloadTime = new Date();
		boolean isFirstCheck = true;
		while (true) {
			try {
				Thread.sleep(10);
				if (AppGlobals.model.getUid() == 0) break;
				Date now = new Date();
				if (now.getTime() - lastCheckTime.getTime() > 1000 * 30) {
					lastCheckTime = new Date();
					SyncManager.syncAll();
				}
				if (isFirstCheck || now.getTime() - lastDownloadTime.getTime() > 1000 * 60 * 10) {
					lastDownloadTime = new Date();
					isFirstCheck = false;
					SyncManager.requestDownload(0, 0);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
