/*
 * Shows one customer's summary header and an expandable detail list, and launches and receives
 * results from the edit and visit screens. onCreate takes the Customer from the intent, or a blank
 * one when there are no extras, and fills the header with a picture chosen by sex, the name, level
 * and type. The SMS and call buttons are shown only when a number exists. onActivityResult handles
 * only result code 1: for request codes above 1 it replaces the customer with the returned one,
 * refreshes the header parts that screen edits and notifies the adapter, while the visit code
 * opens the visit screen again.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;

public class CustomerDetailsActivity extends AppCompatActivity {
	/**
	 * Request codes matched in onActivityResult. Every code above 1 is treated as returning an
	 * updated customer; the visit code (1) is not.
	 */
	private final int visitRequestCode = 1;
	private final int basicInfoRequestCode = 2;
	private final int communicationRequestCode = 3;
	private final int serviceInfoRequestCode = 4;
	
	Activity activity = null;
	ExpandableListView detailList = null;
	Customer customer = null;
	private CustomerDetailsAdapter detailAdapter = null;
		
	private ImageView customPicView = null;
	private TextView customNameView = null;
	private TextView customTypeView = null;
	private TextView customLevelView = null;
	private ImageButton callPhoneButton = null;
	private ImageButton sendMessageButton = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other result code leaves the screen unchanged.
        if(resultCode == 1){
        	if(requestCode >1){
        		// The returned intent must carry extras with "customer" here, or this throws.
        		customer = data.getExtras().getParcelable("customer");
        	}
        	switch(requestCode){
        		// A visit result starts the visit screen again for the same customer with the same
        		// request code. Each return with result 1 reopens it.
        		case visitRequestCode:
        			Intent intent = new Intent();
        			intent.setClass(activity, CustomerVisitActivity.class);
        			intent.putExtra("customerName", customer.getName());
        			intent.putExtra("customerID", customer.getCid());
        			activity.startActivityForResult(intent, visitRequestCode);
        			break;
        		case basicInfoRequestCode:
        			customNameView.setText(customer.getName());
        			// Sex 1 or 2 picks the icon; any other value keeps the picture already shown.
        			if(customer.getSex() == 1){
        				customPicView.setImageResource(R.drawable.ico_male_big);
        			}else if(customer.getSex() == 2){
        				customPicView.setImageResource(R.drawable.ico_female_big);
        			}
        			customTypeView.setText(customer.getCustomerTypeLabel());
        			break;
        		case communicationRequestCode:
        			// Message needs a non-empty mobile, and call needs either number. For example,
        			// an empty mobile with a telephone set makes call visible and message
        			// invisible.
        			if(customer.getMobile() != null && customer.getMobile().isEmpty() == false){
        				sendMessageButton.setVisibility(View.VISIBLE);
        			}else{
        				sendMessageButton.setVisibility(View.INVISIBLE);
        			}
        			if((customer.getMobile() != null && customer.getMobile().isEmpty() == false)||(customer.getTelephone() != null && customer.getTelephone().isEmpty() == false)){
        				callPhoneButton.setVisibility(View.VISIBLE);
        			}else{
        				callPhoneButton.setVisibility(View.INVISIBLE);
        			}
        			break;
        		case serviceInfoRequestCode:
        			customLevelView.setText(customer.getLevelLabel());
        			break;
        	}
    		// Runs for every edit screen's result, after the header has been updated.
    		if(requestCode > 1){
    			detailAdapter.notifyDataSetChanged();
    		}
        }
        
    	
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_details);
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
    	title.setText("详细资料");
    	
    	ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
    	backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new DetailsCloseListener(this));

		// With no extras, a blank Customer is used so the header code below has an object to read.
		if(this.getIntent().getExtras() != null)
			customer = this.getIntent().getExtras().getParcelable("customer");
		else
			customer = new Customer();
		
		detailAdapter = new CustomerDetailsAdapter(this, activity);
		
		detailList = (ExpandableListView)findViewById(R.id.detailListView);
		detailList.setAdapter(detailAdapter);
		
		LayoutInflater inflater = LayoutInflater.from(this);
    	View headerView = inflater.inflate(R.layout.customer_details_header, null);
    	TextView gotoText = (TextView)headerView.findViewById(R.id.gotoVisitLog);
    	gotoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    	gotoText.setOnClickListener(new VisitClickListener(this));
    	detailList.addHeaderView(headerView);
    	
    	// Header views are kept in fields so onActivityResult can update them without rebuilding
    	// the header.
    	customPicView = (ImageView)headerView.findViewById(R.id.customPic);
    	if(customer.getSex() == 1){
			customPicView.setImageResource(R.drawable.ico_male_big);
		}else if(customer.getSex() == 2){
			customPicView.setImageResource(R.drawable.ico_female_big);
		}
    	customNameView = (TextView)headerView.findViewById(R.id.customName);
    	customNameView.setText(customer.getName());
    	customLevelView = (TextView)headerView.findViewById(R.id.customLevel);
    	customLevelView.setText(customer.getLevelLabel());
    	customTypeView = (TextView)headerView.findViewById(R.id.customType);
    	customTypeView.setText(customer.getCustomerTypeLabel());
    	
    	sendMessageButton = (ImageButton)headerView.findViewById(R.id.sendMessageButton);
    	// Here the buttons are only ever made visible; otherwise they keep their layout visibility
    	// until a communication result hides them.
    	if(customer.getMobile() != null && customer.getMobile().isEmpty() == false){
			sendMessageButton.setVisibility(View.VISIBLE);
		}
    	sendMessageButton.setOnClickListener(new SmsClickListener(this));
    	
    	callPhoneButton = (ImageButton)headerView.findViewById(R.id.callPhoneButton);
    	if((customer.getMobile() != null && customer.getMobile().isEmpty() == false)||(customer.getTelephone() != null && customer.getTelephone().isEmpty() == false)){
			callPhoneButton.setVisibility(View.VISIBLE);
		}
    	callPhoneButton.setOnClickListener(new CustomerCallListener(this));
		
    	// Each detail group starts expanded.
    	for(int i=0;i<detailAdapter.getGroupCount();i++){
			detailList.expandGroup(i);
		}
		
		detailList.setOnTouchListener(new CustomerTouchListener(this));
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // Other screens overwrite AppGlobals.context, so it is reset on every resume.
	    AppGlobals.context = activity;
	    
	    detailList.setVerticalScrollBarEnabled(false);
	}
}
