/*
 * Login screen and the callback entry point for the WeChat SDK. A click sends an auth request, and
 * the SDK delivers the reply to onResp. onResp shows a spinner and starts AccessTokenTask on a
 * worker thread, and fetchUserInfo, on that same thread, builds the User and the login JSON.
 * loginToServer then hands off to the UI thread for the server request. accessToken, user and
 * loginData are kept so a later click can resume from the furthest step reached, and every step
 * shares progressDialog so any failure can dismiss it.
 */
package com.garbera.myinsurecrm.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * The same object as this, kept as an Activity for calls that need a context, such as reading
	 * the device id.
	 */
	Activity context;

	/**
	 * Holds the value read from the SDK's auth response, which requestAccessToken sends as the
	 * OAuth code; WeChatLoginListener checks it to decide whether to resume.
	 */
	String accessToken = null;

	/**
	 * Set near the end of a successful fetchUserInfo, together with user, so a retry can resend
	 * just the server login.
	 */
	JSONObject loginData = null;
	User user = null;
	ProgressDialog progressDialog = null;

	IWXAPI api;

	/**
	 * AccessTokenTask and fetchUserInfo both block on the network, so they run on a new thread
	 * rather than the caller's.
	 */
	void requestAccessToken(String code) {
		Thread workThread = new Thread(new AccessTokenTask(this, code));
		workThread.start();
	}

	/**
	 * 获取用户信息
	 */
	final void fetchUserInfo(String accessToken, String openId) {
		// Must run off the main thread, as AccessTokenTask calls it. The userinfo reply must
		// contain nickname, sex, province, city and headimgurl, or getString or getInt throws and
		// the spinner is dismissed.
		String result = "";
		HttpURLConnection connection = null;
		try {
			String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
					+ accessToken + "&openid=" + openId;

			URL u = new URL(url);
			connection = (HttpURLConnection) u
					.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			reader.close();
			connection.disconnect();

			JSONObject userInfo = new JSONObject(result);
			String nickname = userInfo.getString("nickname");
			int sex = userInfo.getInt("sex");
			String province = userInfo.getString("province");
			String city = userInfo.getString("city");
			String headurl = userInfo.getString("headimgurl");

			// The openid becomes the account, and the creation time is the local time of this
			// login in yyyy-MM-dd HH:mm:ss form.
			user = new User();
			user.setAccount(openId);
			user.setNick(nickname);
			user.setSex(sex);
			user.setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

			loginData = new JSONObject();

			// The server login body sends type 3 and terminaltype 2 as fixed values, along with
			// the device id and the WeChat profile fields.
			loginData.put("type", 3);
			loginData.put("deviceid", CommonUtils.getDeviceId(context));
			loginData.put("terminaltype", 2);
			loginData.put("openid", openId);
			loginData.put("nickname", nickname);
			loginData.put("sex", sex);
			loginData.put("province", province);
			loginData.put("city", city);
			loginData.put("headurl", headurl);

			loginToServer(loginData);

		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

    void loginToServer(JSONObject loginRequest) {
        // Posts LoginRequestTask to the UI thread so its response Handler binds to the main
        // looper. This is called from the worker thread after fetchUserInfo, and straight from a
        // button click on a retry.
        this.runOnUiThread(new LoginRequestTask(this, loginRequest));
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The activity is set as AppGlobals.context as soon as it is created.
		AppGlobals.context = this;
		context = this;

		// The API object must exist before handleIntent below, because the launch intent may
		// already carry an SDK response.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		Button weiXinLogin = (Button) findViewById(R.id.weixinButton);
		weiXinLogin.setOnClickListener(new WeChatLoginListener(this));

		// The launch intent goes to the SDK, so when WeChat starts this activity with an auth
		// reply, onResp runs.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance, and the new intent then goes to
		// the SDK just as in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen, for example while WeChat is in front, hides any spinner; the ERR_OK
		// branch of onResp shows a new one.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are accepted and ignored.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK carries the flow on; every other error code falls through to default without
		// any feedback.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			// The value is read from the bundle that toBundle has just filled.
			accessToken = bundle.getString("_wxapi_sendauth_resp_token");

			// 开始加载
			progressDialog = new ProgressDialog(this, R.style.loading_dialog);
			// A fresh spinner that cannot be canceled replaces the one held in progressDialog
			// until the flow ends.
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);

			progressDialog.show();
			// Starts the code-for-token exchange on a worker thread; the spinner stays up until a
			// failure dismisses it or the server reply is handled.
			requestAccessToken(accessToken);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
