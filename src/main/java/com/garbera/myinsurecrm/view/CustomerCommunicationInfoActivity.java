/*
 * Edit screen for a customer's contact details. It reads the Customer parcel "customer" from the
 * intent first, then fills the mobile, telephone, QQ, email, home address, post code, company,
 * position and office address fields from it. Save and cancel buttons on the action bar and
 * touches on the scroll view go to listeners constructed with this activity.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;

public class CustomerCommunicationInfoActivity extends AppCompatActivity {
	/**
	 * Kept so that onResume can point AppGlobals.context back at this screen.
	 */
	private Activity activity = null;
	Customer customer = null;
	ScrollView contentScrollView = null;
	EditText mobileView = null;
	EditText telephoneView = null;
	EditText qqView = null;
	EditText emailView = null;
	EditText homeAddressView = null;
	EditText postCodeView = null;
	EditText companyView = null;
	EditText positionView = null;
	EditText officeAddressView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_communication_info);
		AppGlobals.context = this;
		activity = this;
		
		// Read before any view is filled; a missing extras bundle throws here.
		customer = this.getIntent().getExtras().getParcelable("customer");
		
		//定制ActionBar
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);	        
	    //Custom ActionBar (AppCompatActivity)
	    g().a(mCustomView);
	    g().a(false);
	    g().a(ActionBar.DISPLAY_SHOW_CUSTOM);	    
	    g().b(true);   
			    	
    	TextView title = (TextView)findViewById(R.id.actionBar_title);
    	title.setText("通讯信息");
    	
    	ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
    	backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new CommunicationCancelListener(this));
    	
    	View saveButton = findViewById(R.id.actionBar_rightTextButton);
    	saveButton.setVisibility(View.VISIBLE);
    	saveButton.setOnClickListener(new CommunicationSaveListener(this));
    	
    	// Each field is found and filled in turn; a null getter result shows as empty text.
    	mobileView = (EditText)this.findViewById(R.id.mobileView);
    	mobileView.setText(customer.getMobile());
    	
    	telephoneView = (EditText)this.findViewById(R.id.telephoneView);
    	telephoneView.setText(customer.getTelephone());
    	
    	qqView = (EditText)this.findViewById(R.id.qqView);
    	qqView.setText(customer.getQq());
    	
    	emailView = (EditText)this.findViewById(R.id.emailView);
    	emailView.setText(customer.getEmail());
    	
    	homeAddressView = (EditText)this.findViewById(R.id.homeAddressView);
    	homeAddressView.setText(customer.getHomeAddress());
    	
    	postCodeView = (EditText)this.findViewById(R.id.postCodeView);
    	postCodeView.setText(customer.getPostCode());
    	
    	companyView = (EditText)this.findViewById(R.id.companyView);
    	companyView.setText(customer.getCompany());
    	
    	positionView = (EditText)this.findViewById(R.id.positionView);
    	positionView.setText(customer.getPosition());
    	
    	officeAddressView = (EditText)this.findViewById(R.id.officeAddressView);
    	officeAddressView.setText(customer.getOfficeAddress());
    	
    	// The scroll view is looked up last because onResume uses it as well as this touch
    	// listener.
    	contentScrollView = (ScrollView)findViewById(R.id.contentScrollView);
		contentScrollView.setOnTouchListener(new CommunicationTouchListener(this));
	}
	
	@Override
	protected void onResume() {
	    super.onResume();    
	    // Other screens overwrite AppGlobals.context, so it is reset on every resume.
	    AppGlobals.context = activity;
	    
	    // The scroll bar is hidden again on each resume.
	    contentScrollView.setVerticalScrollBarEnabled(false);
	}
}
