/*
 * Edit screen for a customer's basic details. It reads a Customer parcel under "customer" and
 * copies its name, sex, type label, birthday, id code, marriage status, interest, source label,
 * source note and content into the views. It then wires pickers, save, cancel and scroll touches
 * to listeners, each constructed with this activity. The customer and view fields have package
 * access, so other classes in this package can read them through that activity. AppGlobals.context
 * is set to this activity on create and again on every resume.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

public class CustomerBasicInfoActivity extends AppCompatActivity {
	Activity activity = null;
	/**
	 * Taken from the intent in onCreate. A missing extras bundle throws there before any view is
	 * filled.
	 */
	Customer customer = null;
	EditText customerNameView = null;
	RadioButton maleRadio =  null;
	RadioButton femaleRadio =  null;
	TextView customerTypeView = null;
	TextView fromIdView = null;
	EditText fromBriefView = null;
	EditText contentView = null;
	ScrollView contentScrollView = null;
	TextView birthdayView = null;
	EditText idCardView = null;
	TextView hobbiesView = null;
	TextView marriageStatusView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_basic_info);
		AppGlobals.context = this;
		activity = this;
		//定制ActionBar
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);	        
	    //Custom ActionBar (AppCompatActivity)
	    g().a(mCustomView);
	    g().a(false);
	    g().a(ActionBar.DISPLAY_SHOW_CUSTOM);	    
	    g().b(true);   
			    	
    	TextView title = (TextView)findViewById(R.id.actionBar_title);
    	title.setText("基本信息");
    	
    	ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
    	backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new CustomerCancelClickListener(this));
    	
    	View saveButton = findViewById(R.id.actionBar_rightTextButton);
    	saveButton.setVisibility(View.VISIBLE);
    	saveButton.setOnClickListener(new CustomerSaveClickListener(this));
    	
		// Read after the action-bar buttons are wired but before any view that shows customer
		// data.
		customer = this.getIntent().getExtras().getParcelable("customer");

		customerNameView = (EditText)findViewById(R.id.customerName);
		customerNameView.setText(customer.getName());
						
		maleRadio = (RadioButton)findViewById(R.id.maleRadio);
		femaleRadio = (RadioButton)findViewById(R.id.femaleRadio);
		
		// Sex 1 checks the male button and 2 the female; any other value leaves both unchecked.
		if(customer.getSex() == 1){
			maleRadio.setChecked(true);
		}else if(customer.getSex() == 2){
			femaleRadio.setChecked(true);
		}
		
		customerTypeView = (TextView)findViewById(R.id.type);
		// The type, marriage status and source rows show labels taken from the customer, not raw
		// codes, and each row opens its own listener on click.
		customerTypeView.setText(customer.getCustomerTypeLabel());
		View typeItemView = findViewById(R.id.customerTypeItem);
		typeItemView.setOnClickListener(new BasicInfoTypeClickListener(this));
		
		birthdayView = (TextView)findViewById(R.id.birthday);
		// The stored birthday is passed through CommonUtils.reformatDate with the two date
		// patterns given here, and the converted text is displayed.
		birthdayView.setText(CommonUtils.reformatDate(customer.getBirthday(), "yyyy年MM月dd日", "yyyy-MM-dd"));
		View birthdayItemView = findViewById(R.id.birthdayPick);
		birthdayItemView.setOnClickListener(new CustomerBirthdayClickListener(this));
		
		idCardView = (EditText)findViewById(R.id.IDCard);
		idCardView.setText(customer.getIdCode());
		
		marriageStatusView = (TextView)findViewById(R.id.marriageStatus);
		marriageStatusView.setText(customer.getMarriageStatusLabel());
		View marriageStatusItemView = findViewById(R.id.marriageStatusItem);
		marriageStatusItemView.setOnClickListener(new CustomerMarriageClickListener(this));
		
		hobbiesView = (TextView)findViewById(R.id.hobbies);
		// Interest text is shown as stored and changed only through the hobbies picker's listener.
		hobbiesView.setText(customer.getInterest());
		View hobbiesItemView = findViewById(R.id.hobbiesPick);
		hobbiesItemView.setOnClickListener(new CustomerHobbiesClickListener(this));
				
		fromIdView = (TextView)findViewById(R.id.fromID);
		fromIdView.setText(customer.getFromLabel());
		View fromItemView = findViewById(R.id.fromIDItem);
		fromItemView.setOnClickListener(new BasicInfoSourceClickListener(this));
		
		fromBriefView = (EditText)findViewById(R.id.fromBrief);
		// Free-text fields are filled directly from the customer; a null value shows as empty
		// text.
		fromBriefView.setText(customer.getFromBrief());
		
		contentView = (EditText)findViewById(R.id.content);
		contentView.setText(customer.getContent());
		
		contentScrollView = (ScrollView)findViewById(R.id.contentScrollView);
		// The scroll view's touches go to a listener built with this activity.
		contentScrollView.setOnTouchListener(new BasicInfoTouchListener(this));
	}
	
	@Override
	protected void onResume() {
	    super.onResume();    
	    // Restores AppGlobals.context on every resume, since other screens overwrite it.
	    AppGlobals.context = activity;
	    
	    // The scroll bar is turned off on each resume, not only once in onCreate.
	    contentScrollView.setVerticalScrollBarEnabled(false);
	}
	
}
