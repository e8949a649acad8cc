/*
 * Fetches the image named by a notice's content with an HTTP GET, decodes it, saves it as PNG at a
 * local path derived from the same content, and reports to a Handler. On success the Handler gets
 * a what=1 message whose Bundle holds a JSON string under "value" with code 0. Any exception sends
 * code 201 instead. Both replies carry the user's uid and the notice id. The connection is
 * disconnected in finally once it has been opened.
 */
package com.garbera.myinsurecrm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garbera.myinsurecrm.model.Notice;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadImageTask implements Runnable {
	final Notice notice;
	final Handler handler;

	DownloadImageTask(Notice notice, Handler handler) {
		this.notice = notice;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			String urlpath = CommonUtils.buildImageUrl(notice.getContent());
			URL url = new URL(urlpath);
			conn = (HttpURLConnection) url.openConnection(); // 利用HttpURLConnection对象从网络中获取网页数据
			conn.setConnectTimeout(5 * 1000); // 设置超时间为5秒
			conn.setRequestMethod("GET"); // 设置请求方式为"GET"
			// 连接，从上述url中读取资源到指定目录
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Data that cannot be decoded yields null: the error reply below is sent before any
				// file is written.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				if (bitmap == null) {
					throw new IOException("not an image: " + urlpath);
				}
				String filePath = CommonUtils.buildFilePath(notice.getContent());
				
				//若文件夹不存在，则创建该文件夹
      			String parentDir = CommonUtils.getParentPath(filePath);
      			File dir = new File(parentDir);
      			// mkdirs creates every missing ancestor; if the directory still cannot be made,
      			// opening the FileOutputStream below throws and the code 201 reply is sent.
      			if(!dir.exists()){
      				dir.mkdirs();
      			}
      			
				File myFile = new File(filePath);

				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(myFile));
				// PNG is lossless, so the quality argument 80 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
				os.flush();
				os.close();

				// The failure reply uses the same what=1, so a receiver tells the two apart only
				// by ret.code in the JSON.
				Message message = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString(
						"value",
						"{\"func\":\"downloadfile\",\"ret\":{\"code\":0,\"message\":\"下载成功\"},\"uid\":"
								+ AppGlobals.model.getUid() + ",\"rsid\":"
								+ notice.getId() +"}");
				message.setData(data);
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception ends up here, including the "not an image" IOException thrown above
			// and failures to connect or write the file.
			Message message = handler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString(
					"value",
					"{\"func\":\"downloadfile\",\"ret\":{\"code\":201,\"message\":\"程序异常\"},\"uid\":"
							+ AppGlobals.model.getUid() + ",\"rsid\":"
							+ notice.getId()+"}");
			message.setData(data);
			handler.sendMessage(message);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
