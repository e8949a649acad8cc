/*
 * Static entry points that each start one network Runnable on a new thread: file upload, JSON POST
 * or image download. Results come back only as messages to the given Handler, since these methods
 * return nothing.
 */
package com.garbera.myinsurecrm.util;

import android.os.Handler;

import com.garbera.myinsurecrm.model.Notice;

import org.json.JSONObject;

/**
 * 网络操作类
 *
 */
public class NetworkTasks {
    //上传文件
    public static void uploadFileAsync(Notice notice, Handler handler){
    	Thread uploadThread = new Thread(new UploadFileTask(notice, handler));
		uploadThread.start();
    }

    // use POST method to call api, with json input data
    public static void postJsonAsync(String action, JSONObject json, Handler handler) {
		Thread postThread = new Thread(new JsonPostTask(action, json, handler));
		postThread.start();
	}
    
    //文件下载
    public static void downloadImageAsync(Notice notice, Handler handler){
    	Thread thread =  new Thread(new DownloadImageTask(notice, handler));
		thread.start();
    }
}
