/*
 * Worker-thread task that trades a WeChat OAuth authorization code for an access token and openid
 * through the WeChat access_token endpoint. It then passes both to WXEntryActivity.fetchUserInfo
 * on the same thread. It runs on a new Thread from requestAccessToken because it blocks on the
 * network. Any failure is caught, printed and ends the attempt by dismissing the activity's shared
 * progress dialog: a network error, a body that is not JSON, or a missing field.
 */
package com.garbera.myinsurecrm.wxapi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class AccessTokenTask implements Runnable {

    final WXEntryActivity activity;
    final String code;

    AccessTokenTask(WXEntryActivity a, String c) {
        activity = a;
        code = c;
    }

    @Override
    public void run() {
        String result = "";
        HttpURLConnection connection = null;
        try {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                    + "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET"
                    + "&code=" + code + "&grant_type=authorization_code";
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            // The whole body is read as UTF-8 and joined line by line with no separators, which is
            // enough for the single JSON object the reply holds.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            reader.close();
            connection.disconnect();
            JSONObject json = new JSONObject(result);
            // getString throws when a key is missing, so a reply without access_token or openid
            // goes to the catch block instead of going on.
            String accessToken = json.getString("access_token");
            String openId = json.getString("openid");
            // fetchUserInfo runs on this same worker thread, so its own blocking request also
            // stays off the main thread.
            activity.fetchUserInfo(accessToken, openId);
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        } finally {
            // The finally block disconnects again so the connection is released even when reading
            // or parsing threw before the first disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
