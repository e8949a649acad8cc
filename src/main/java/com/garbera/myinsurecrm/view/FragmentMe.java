/*
 * "Me" tab: shows the logged-in user's avatar, name and uid from AppGlobals.model. It also shows
 * visit counts in five stages for one month, an email-backup toggle label, and entries for the
 * card, feedback and logout. Each of those views gets a listener built with this fragment. The
 * month shown is kept in year and monthIndex; upDateStatistics turns them into a year-month key
 * for VisitLogDao and fills the five stage views. The counts and avatar are refreshed in the
 * hidden branch of b() and in o(). The avatar and name are also refreshed when request 0 returns
 * result 1.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 我
 *
 */
public class FragmentMe extends Fragment {

	private ImageView headPic = null;
	private TextView nameView = null;
	TextView countDateView = null;
	private TextView state4View = null;
	private TextView state3View = null;
	private TextView state2View = null;
	private TextView state1View = null;
	private TextView state0View = null;
	View rootView = null;
	/**
	 * Zero-based month as Calendar.MONTH gives it, so 0 is January; upDateStatistics adds 1 when
	 * building the key.
	 */
	int monthIndex = 0;
	int year = 0;
	
	// 更新统计
	final void upDateStatistics() {
		
		com.garbera.myinsurecrm.dao.VisitLogDao dao = new com.garbera.myinsurecrm.dao.VisitLogDao();
		// The key is the year, a dash and a two-digit month. For monthIndex 2, %2d formats 3 as "
		// 3", and the space becomes 0, so the month part is 03; for monthIndex 11 it is 12.
		String date = year + "-" + String.format("%2d", monthIndex + 1).replace(" ", "0");
		// The returned array must have at least five entries. Entry i holds the count for stage i
		// and is written into the state view with the same number.
		int[] visitCounts = dao.countStagesByMonth(date);
		state4View.setText(visitCounts[4] + "");
		state3View.setText(visitCounts[3] + "");
		state2View.setText(visitCounts[2] + "");
		state1View.setText(visitCounts[1] + "");
		state0View.setText(visitCounts[0] + "");
	}


	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// 读取Fragment界面布局
		rootView = inflater.inflate(R.layout.me, container, false);

		View personalDataView = rootView.findViewById(R.id.personaldataView);
		personalDataView.setOnClickListener(new PersonalDataClickListener(this));
		headPic = (ImageView)rootView.findViewById(R.id.myheadPic);
		String path = CommonUtils.buildFilePath(AppGlobals.model.getHead());
		// The stored avatar file is used if it exists. Otherwise a default picture is chosen by
		// sex: 2 selects the female picture and any other value the male one.
		if(new File(path).exists()) {
			headPic.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		else {
			if(AppGlobals.model.getSex() == 2) { // 女
				headPic.setImageResource(R.drawable.ico_female_big);
			}
			else {
				headPic.setImageResource(R.drawable.ico_male_big);
			}
		}
		
		nameView = (TextView)rootView.findViewById(R.id.myName);
		nameView.setText(AppGlobals.model.getName());
		
		
		TextView idView = (TextView)rootView.findViewById(R.id.myAccountID);
		idView.setText(AppGlobals.model.getUid() + "");
		
		countDateView = (TextView)rootView.findViewById(R.id.countDateView);
		// This calendar both labels the current month and seeds year and monthIndex, so the first
		// statistics shown are for the month in which the view is built.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// The label uses a Chinese year-month pattern with a zero-padded month. If formatting
		// throws, the stack trace is printed and the label is set to null.
		DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
		String str = null;
		try {
			str = dateFormat.format(calendar.getTime());
		} catch(Exception e) {
			e.printStackTrace();
		}
		countDateView.setText(str);
		
		year = calendar.get(Calendar.YEAR);
    	monthIndex = calendar.get(Calendar.MONTH);

    	View datepicker = rootView.findViewById(R.id.datepicker);
    	datepicker.setOnClickListener(new StatisticsMonthClickListener(this));
		
    	View previousMonthButton = rootView.findViewById(R.id.lastMonthButton);
    	previousMonthButton.setOnClickListener(new PreviousMonthClickListener(this));
    	
    	View nextMonthButton = rootView.findViewById(R.id.nextMonthButton);
    	nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
    	
    	state4View = (TextView)rootView.findViewById(R.id.state4View);
    	state3View = (TextView)rootView.findViewById(R.id.state3View);
    	state2View = (TextView)rootView.findViewById(R.id.state2View);
    	state1View = (TextView)rootView.findViewById(R.id.state1View);
    	state0View = (TextView)rootView.findViewById(R.id.state0View);
    	
    	// This call must come after the five state views are looked up, because it writes into
    	// them.
    	upDateStatistics();
    	

    	
    	TextView emailBackSwitchView = (TextView)rootView.findViewById(R.id.emailBackSwitchView);
    	// Bit 0 of functionSet marks email backup as on, and the label offers the opposite action.
    	if((AppGlobals.model.getFunctionSet() & 0x01) > 0) { // 已开启
    		emailBackSwitchView.setText("关闭邮件备份");
    	}
    	else { // 已关闭
    		emailBackSwitchView.setText("开启邮件备份");
    	}
    	rootView.findViewById(R.id.emailBackItem).setOnClickListener(new EmailBackupSwitchClickListener(this));
    	
    	rootView.findViewById(R.id.myCardItem).setOnClickListener(new CardItemClickListener(this));
    	
    	rootView.findViewById(R.id.feedbackItem).setOnClickListener(new FeedbackItemClickListener(this));
    	
    	TextView logoutView = (TextView)rootView.findViewById(R.id.exitView);
    	logoutView.setText("退出登录 v" + AppGlobals.version);
    	rootView.findViewById(R.id.logoutItem).setOnClickListener(new LogoutClickListener(this));
	    	
		return rootView;
	}
	
	
	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		
		super.a(requestCode, resultCode, data);

		// Only request code 0 with result code 1 is handled. In that case the avatar and name are
		// reloaded from AppGlobals.model, so changes saved to the model appear here; every other
		// request is ignored.
		switch(requestCode) {
		
			case 0: {
				
				if(resultCode == 1) {
					
		        	String path = CommonUtils.buildFilePath(AppGlobals.model.getHead());
		    		if(new File(path).exists()) {
		    			headPic.setImageBitmap(BitmapFactory.decodeFile(path));
		    		}
		    		else {
		    			if(AppGlobals.model.getSex() == 2) { // 女
							headPic.setImageResource(R.drawable.ico_female_big);
						}
						else {
							headPic.setImageResource(R.drawable.ico_male_big);
						}
		    		}

		    		nameView.setText(AppGlobals.model.getName());
		    	}
				
				break;
			}
			
			default: {
				
				break;
			}
		}
	}
	
	
	@Override
	public void a(Bundle savedInstanceState) {
		
		super.a(savedInstanceState);
	}

	
	@Override
	public void b(boolean isVisibleToUser) {
		
		super.b(isVisibleToUser);
		
		// Fragment被隐藏时, 触发
		if(!isVisibleToUser) {
			
			// When reported hidden, the shown month's counts and the avatar are refreshed, but the
			// name is not.
			upDateStatistics();
			
			String path = CommonUtils.buildFilePath(AppGlobals.model.getHead());
			if(new File(path).exists()) {
				headPic.setImageBitmap(BitmapFactory.decodeFile(path));
			}
			else {
				if(AppGlobals.model.getSex() == 2) { // 女
					headPic.setImageResource(R.drawable.ico_female_big);
				}
				else {
					headPic.setImageResource(R.drawable.ico_male_big);
				}
			}
		}
	}
	
	
	@Override
	public void o() {
		
		super.o();
		
		// Same refresh as the hidden case in b(): month counts plus avatar.
		upDateStatistics();
		
		String path = CommonUtils.buildFilePath(AppGlobals.model.getHead());
		if(new File(path).exists()) {
			headPic.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		else {
			if(AppGlobals.model.getSex() == 2) { // 女
				headPic.setImageResource(R.drawable.ico_female_big);
			}
			else {
				headPic.setImageResource(R.drawable.ico_male_big);
			}
		}
	}
	
}
