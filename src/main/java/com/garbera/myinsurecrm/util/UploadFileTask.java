/*
 * Uploads the local file named by a notice's content as a multipart/form-data POST, with the
 * user's uid and the notice id as query parameters, and reports to a Handler. The server's
 * response text goes back as a what=1 message under "value". Any exception sends a JSON string
 * with func uploadfile, ret.code 201, uid and rsid instead.
 */
package com.garbera.myinsurecrm.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garbera.myinsurecrm.model.Notice;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class UploadFileTask implements Runnable {
	final Notice notice;
	final Handler handler;

	UploadFileTask(Notice notice, Handler handler) {
		this.notice = notice;
		this.handler = handler;		
	}

	@Override
	public void run() {
		String result = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL("http://api.examplesoft.example/upload.html?uid="
					+ AppGlobals.model.getUid() 
					+ "&rsid="+ notice.getId());

			// HttpURLConnection：此类用于通过 HTTP 协议访问 Web 服务器上的资源。
			conn = (HttpURLConnection) url.openConnection();
			// 输入流
			conn.setDoInput(true);

			// 输出流
			conn.setDoOutput(true);

			// post请求不用缓存
			conn.setUseCaches(false);

			// 设置HTTP请求的方法POST
			conn.setRequestMethod("POST");

			// 在HTTP请求中，要指定编码格式
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			
			//定义数据分隔线 
			String BOUNDARY = "*****";
			// The body below uses this boundary: an opening "--*****" line, one part header for
			// field file1, a blank line, the raw file bytes, then CRLF and the closing
			// "--*****--".
			conn.setRequestProperty("Content-Type", "multipart/form-data;" +
					"boundary=" + BOUNDARY);

			// 标识开始读写
			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());
			// 发送数据
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			// 发送文件头
			dos.writeBytes("Content-Disposition: form-data; name=\""
					+ "file1" + "\";filename=\"" 
							+ notice.getContent() + "\"\r\n");
			// The blank line ends the part headers; no Content-Type is given for the part itself.
			dos.writeBytes("\r\n");

			// 把本地文件通过输入流读到服务器上
			FileInputStream fis = new FileInputStream(CommonUtils.buildFilePath(notice.getContent()));
			// Copies in 1 KB chunks, writing only the count read each time, so the last partial
			// chunk is sent without padding.
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, length);
			}

			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			fis.close();
			dos.flush();
			
			// getInputStream sends the request body and waits for the reply; readLine drops line
			// breaks, so response lines are joined with no separators.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String lines;
			while ((lines = reader.readLine()) != null) {
				result += lines;
			}

			reader.close();
			conn.disconnect();
			
			Message message = handler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString("value", result);
			message.setData(data);
			handler.sendMessage(message);
			
			dos.close();
			
		} catch (Exception e) {
			// A missing local file, a failed connection or a bad response all land here.
			Message message = handler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString("value", "{\"func\":\"uploadfile\",\"ret\":{\"code\":201,\"message\":\"程序异常\"},\"uid\":"+AppGlobals.model.getUid()
					+",\"rsid\":"+notice.getId()+"}");
			message.setData(data);
			handler.sendMessage(message);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
