/*
 * Edit screen for a customer's service details: level label, income label, four star ratings (buy,
 * accept, intent, family), requirements and refusal risk, all filled from the Customer parcel
 * "customer". Each star row is a ViewGroup whose children are ImageViews tagged with their star
 * number as a string. A star is lit when its number is at most the matching score, and each star
 * gets a listener built with this activity and its row. Save and cancel buttons on the action bar
 * and touches on the scroll view also go to listeners built with this activity.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;

public class CustomerServiceInfoActivity extends AppCompatActivity {
	Activity activity = null;
	Customer customer = null;
	ScrollView contentScrollView = null;
	TextView customLevelView = null;
	TextView revenueView = null;
	EditText requireView = null;
	EditText refuseRiskView = null;
	
	private final int buyScoreRequestCode = -268435455;
	private final int acceptScoreRequestCode = -268435454;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service_info);
		AppGlobals.context = this;
		activity = this;
		
		// Read before any view is filled; a missing extras bundle throws here.
		this.customer = this.getIntent().getExtras().getParcelable("customer");
		
		//定制ActionBar
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);	        
	    //Custom ActionBar (AppCompatActivity)
	    g().a(mCustomView);
	    g().a(false);
	    g().a(ActionBar.DISPLAY_SHOW_CUSTOM);	    
	    g().b(true);   
			    	
    	TextView title = (TextView)findViewById(R.id.actionBar_title);
    	title.setText("服务信息");
    	
    	ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
    	backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new CustomerServiceInfoCancelListener(this));
    	
    	View saveButton = findViewById(R.id.actionBar_rightTextButton);
    	saveButton.setVisibility(View.VISIBLE);
    	saveButton.setOnClickListener(new CustomerServiceInfoSaveListener(this));
    	
    	customLevelView = (TextView)findViewById(R.id.customLevelView);
    	customLevelView.setText(customer.getLevelLabel());
    	View levelItemView = findViewById(R.id.customerLevelItem);
    	// The level and income rows show labels from the customer and open their own pickers on
    	// click.
    	levelItemView.setOnClickListener(new CustomerLevelClickListener(this));
		
    	revenueView = (TextView)findViewById(R.id.revenueView);
    	revenueView.setText(customer.getRevenueLabel());
    	View revenueItemView = findViewById(R.id.revenueItem);
    	revenueItemView.setOnClickListener(new AnnualIncomeClickListener(this));
    	
    	ViewGroup starGroup = (ViewGroup)this.findViewById(R.id.buyScoreView);
    	// With stars tagged "1" to "5" and a buy score of 3, stars 1 to 3 get star_light and 4 and
    	// 5 get star_dark; a score of 0 leaves all dark. Every child must be an ImageView with a
    	// numeric string tag, or the cast or parse throws.
    	for(int i=0;i<starGroup.getChildCount();i++){
    		ImageView starView = (ImageView)starGroup.getChildAt(i);
    		int starNum = Integer.parseInt((String)starView.getTag());
    		if(starNum <= customer.getBuyScore()){
    			starView.setImageResource(R.drawable.star_light);
    		}else{
    			starView.setImageResource(R.drawable.star_dark);
    		}
    		starView.setOnClickListener(new BuyScoreStarListener(this, starGroup));
    	}
    	
    	// starGroup is reused for each row. Each listener keeps the group that was current when it
    	// was built, so every star is tied to its own row.
    	starGroup = (ViewGroup)this.findViewById(R.id.acceptScoreView);
    	for(int i=0;i<starGroup.getChildCount();i++){
    		ImageView starView = (ImageView)starGroup.getChildAt(i);
    		int starNum = Integer.parseInt((String)starView.getTag());
    		if(starNum <= customer.getAcceptScore()){
    			starView.setImageResource(R.drawable.star_light);
    		}else{
    			starView.setImageResource(R.drawable.star_dark);
    		}
    		starView.setOnClickListener(new AcceptScoreStarListener(this, starGroup));
    	}
    	
    	// Same lit-or-dark rule against the intent score.
    	starGroup = (ViewGroup)this.findViewById(R.id.intentScoreView);
    	for(int i=0;i<starGroup.getChildCount();i++){
    		ImageView starView = (ImageView)starGroup.getChildAt(i);
    		int starNum = Integer.parseInt((String)starView.getTag());
    		if(starNum <= customer.getIntentScore()){
    			starView.setImageResource(R.drawable.star_light);
    		}else{
    			starView.setImageResource(R.drawable.star_dark);
    		}
    		starView.setOnClickListener(new IntentScoreStarListener(this, starGroup));
    	}
    	
    	// Same rule against the family score.
    	starGroup = (ViewGroup)this.findViewById(R.id.familyScoreView);
    	for(int i=0;i<starGroup.getChildCount();i++){
    		ImageView starView = (ImageView)starGroup.getChildAt(i);
    		int starNum = Integer.parseInt((String)starView.getTag());
    		if(starNum <= customer.getFamilyScore()){
    			starView.setImageResource(R.drawable.star_light);
    		}else{
    			starView.setImageResource(R.drawable.star_dark);
    		}
    		starView.setOnClickListener(new FamilyScoreStarListener(this, starGroup));
    	}
    	
    	requireView = (EditText)findViewById(R.id.requireView);
    	// Free-text fields are filled directly; a null value shows as empty text.
    	requireView.setText(customer.getRequire());
    	
    	refuseRiskView = (EditText)findViewById(R.id.refuseRiskView);
    	refuseRiskView.setText(customer.getRefuseRisk());
    	
    	contentScrollView = (ScrollView)findViewById(R.id.contentScrollView);
		contentScrollView.setOnTouchListener(new ServiceInfoScrollTouchListener(this));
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
