/*
 * POSTs a JSON object as a UTF-8 body to the API URL built from an action name and reads the whole
 * response as UTF-8 text. The response goes to an optional Handler as a what=1 message under
 * "value". On any exception the Handler instead gets a JSON string with the action as func and
 * ret.code 201. With a null Handler, nothing is reported back.
 */
package com.garbera.myinsurecrm.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class JsonPostTask implements Runnable {
	final String action;
	final JSONObject json;
	final Handler handler;

	JsonPostTask(String action, JSONObject json, Handler handler) {
		this.action = action;
		this.json = json;
		this.handler = handler;
	}

	@Override
	public void run() {
		String result = "";
		HttpURLConnection conn = null;
		try {
			System.out.println(action+";"+json.toString());
			String url = CommonUtils.buildApiUrl(this.action);
			conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoOutput(true);// 设置可输出
			conn.setDoInput(true);

			conn.setRequestMethod("POST");// 设置请求方式
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);

			conn.setRequestProperty("Content-Type", "application/json");// 设置contenttype
			conn.connect();

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());

			byte[] body = json.toString().getBytes("utf-8");
			out.write(body, 0, body.length);
			out.flush();
			out.close();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String lines;
			// readLine drops line terminators, so a multi-line response is joined with no
			// separators between lines.
			while ((lines = reader.readLine()) != null) {
				result += lines;
			}

			reader.close();
			conn.disconnect();
			
			System.out.println(result);
			
			if(handler!=null)
			{
				Message message = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString("value", result);
				message.setData(data);
				handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			//发现程序异常！
			if(handler!=null)
			{
				Message message = handler.obtainMessage(1);
				Bundle data = new Bundle();
				// The action text is inserted as is, so it must contain no quote characters for
				// this reply to stay valid JSON.
				data.putString("value", "{\"func\":\""+action+"\",\"ret\":{\"code\":201,\"message\":\"程序异常\"}}");
				message.setData(data);
				handler.sendMessage(message);
			}
		} finally {
			// On the success path the connection was already disconnected above; this finally also
			// covers failures after openConnection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
