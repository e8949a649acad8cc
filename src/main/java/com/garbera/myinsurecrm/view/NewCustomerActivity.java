/*
 * Form for entering a new customer. onCreate builds an empty Customer, wires the action bar's
 * cancel and save buttons, and attaches a click listener to each picker row: type, birthday,
 * marital status, interest and source. The listeners are handed this activity and work through its
 * package-visible view fields and the customer object, so those fields are assigned before any row
 * can be tapped. Text fields start empty, and the type and source rows start with the labels of a
 * fresh Customer.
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
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;

import java.util.Calendar;
import java.util.Locale;

public class NewCustomerActivity extends AppCompatActivity {

    Activity activity = null;

    Customer customer = null;

    EditText nameView = null;
    RadioButton maleRadio = null;
    RadioButton femaleRadio = null;
    EditText mobileView = null;
    EditText telephoneView = null;
    TextView customerTypeView = null;
    TextView birthdayView = null;
    TextView marriageStatusView = null;
    TextView interestView = null;
    TextView fromIdView = null;
    EditText fromBriefView = null;
    EditText contentView = null;

    /**
     * Date the birthday picker starts from. onCreate seeds these with today's date, and birthMonth
     * follows Calendar's zero-based months, where 0 is January.
     */
    int birthDay = 0;
    int birthMonth = 0;
    int birthYear = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer);
        AppGlobals.context = this;
        activity = this;

        View v = getLayoutInflater().inflate(R.layout.action_bar_title,null);
        g().a(v);
        g().a(false);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);
        TextView t = (TextView)findViewById(R.id.actionBar_title);
        t.setText("新增客户");

        ImageButton cancelButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new NewCustomerCancelListener(this));

        View saveButton = findViewById(R.id.actionBar_rightTextButton);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new NewCustomerSaveListener(this));

        // Created before the label lookups below, which read its default type and source labels.
        customer = new Customer();
        nameView = (EditText)findViewById(R.id.customerNameView);
        maleRadio = (RadioButton) findViewById(R.id.maleRadio);
        femaleRadio = (RadioButton) findViewById(R.id.femaleRadio);

        mobileView = (EditText)findViewById(R.id.mobileView);
        telephoneView = (EditText)findViewById(R.id.telephoneView);

        customerTypeView = (TextView)findViewById(R.id.customerTypeView);
        customerTypeView.setText(customer.getCustomerTypeLabel());
        findViewById(R.id.customerTypeItem).setOnClickListener(new NewCustomerTypeClickListener(this));

        birthdayView = (TextView)findViewById(R.id.birthdayView);
        // Seeds the picker with the current date in China's locale; in March, for example,
        // birthMonth becomes 2, not 3. birthdayView itself keeps its layout text until a date is
        // picked through its row.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        birthYear = c.get(Calendar.YEAR);
        birthMonth = c.get(Calendar.MONTH);
        birthDay = c.get(Calendar.DAY_OF_MONTH);
        findViewById(R.id.birthdayItem).setOnClickListener(new NewCustomerDateClickListener(this));

        marriageStatusView = (TextView)findViewById(R.id.marriageStatusView);
        findViewById(R.id.marriageStatusItem).setOnClickListener(new MaritalStatusClickListener(this));

        interestView = (TextView)findViewById(R.id.interestView);
        findViewById(R.id.interestItem).setOnClickListener(new NewCustomerInterestClickListener(this));

        fromIdView = (TextView)findViewById(R.id.fromIDView);
        fromIdView.setText(customer.getFromLabel());
        findViewById(R.id.fromIDItem).setOnClickListener(new NewCustomerSourceClickListener(this));

        fromBriefView = (EditText)findViewById(R.id.fromBriefView);
        contentView = (EditText)findViewById(R.id.contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
    }
}
