/*
 * Shows one of two web pages in a WebView, chosen by the integer webType extra. A value of 1 opens
 * the feedback page for the current user's uid, and 2 opens that user's electronic business card
 * page. The title text follows the same choice, and the back button's listener receives this
 * activity. AppGlobals.context is pointed at this screen on creation and on every resume.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

/**
 * 意见反馈页面.
 * 
 */
public class FeedbackActivity extends AppCompatActivity {

	private Activity hostActivity = null;
	private WebView webView = null;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_feedback);
        AppGlobals.context = this;
        hostActivity = this;
        
        // The launching intent must carry extras, since webType is read from them. When the key is
        // missing, webType is 0: the title shows the card text, but neither branch below runs, so
        // no page is loaded.
        int webType = getIntent().getExtras().getInt("webType");
        
        View titleBar = getLayoutInflater().inflate(R.layout.action_bar_title, null);
	    g().a(titleBar);
	    g().a(false);
	    g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
	    g().b(true);

	    TextView titleView = (TextView)findViewById(R.id.actionBar_title);
	    titleView.setText(webType == 1 ? "反馈意见" : "我的电子名片");
	    
	    ImageButton leftButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
	    leftButton.setVisibility(View.VISIBLE);
	    leftButton.setOnClickListener(new FeedbackBackClickListener(this));
	    
	    webView = (WebView)findViewById(R.id.webView);
	    WebSettings webSettings = webView.getSettings();
	    // JavaScript is enabled, including opening windows without a user gesture, and a plain
	    // WebChromeClient is attached to the view.
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.setWebChromeClient(new WebChromeClient());
	    
	    if(webType == 1) {
	    	webView.loadUrl("https://www.crm-app.example/suggest.html?uid=" + AppGlobals.model.getUid());
	    }
	    else if(webType == 2) {
	    	
	    	// The card page path includes a bucket derived from the account's createTime, parsed
	    	// as yyyy-MM-dd HH:mm:ss: minute plus second, modulo 100. Minute 45 and second 30 give
	    	// 75, while 59 and 59 give 118 % 100 = 18, so the bucket always falls between 0 and
	    	// 99.
	    	Date date = CommonUtils.parseDate(AppGlobals.model.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
	    	int minute = CommonUtils.getMinute(date);
	    	int second = CommonUtils.getSecond(date);
	    	
	    	String cardUrl = "https://www.crm-app.example/card/" + ((minute+second)%100) + "/" + AppGlobals.model.getUid() + ".html";
	    	webView.loadUrl(cardUrl);
	    }
	    
	    
	    
	    
	}

	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		AppGlobals.context = hostActivity;
	}
	
}
