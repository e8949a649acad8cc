/*
 * Validates and saves the customer being edited. It requires a name, copies the form fields onto
 * the activity's customer, updates the stored record through CustomerDao, and finishes with result
 * code 1 and the customer as a parcelable extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.util.CommonUtils;

class CustomerSaveClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	CustomerSaveClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// An empty name only shows a toast and leaves the screen open, with nothing written to the
		// customer or the store.
		if(activity.customerNameView.getText().toString().isEmpty())
			Toast.makeText(activity.getApplicationContext(), "请输入客户姓名", Toast.LENGTH_SHORT).show();
		else{
			activity.customer.setName(activity.customerNameView.getText().toString());
			activity.customer.setSpell(activity.customerNameView.getText().toString());
			// If neither radio is checked, the customer keeps its previous sex value; 2 is the
			// value ContactsExpandableAdapter maps to the female icon.
			if(activity.maleRadio.isChecked())
				activity.customer.setSex(1);
			else if(activity.femaleRadio.isChecked())
				activity.customer.setSex(2);
			// An empty birthday field leaves the stored birthday as it was instead of clearing it.
			if(!activity.birthdayView.getText().toString().isEmpty())
				activity.customer.setBirthday(CommonUtils.parseDayDate(activity.birthdayView.getText().toString(), "yyyy年MM月dd日"));
			
			activity.customer.setIdCode(activity.idCardView.getText().toString());
			activity.customer.setFromBrief(activity.fromBriefView.getText().toString());
			activity.customer.setContent(activity.contentView.getText().toString());
			CustomerDao customerDao = new CustomerDao();
			customerDao.update(activity.customer, true);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller gets the edited customer back under the key customer, reading it from the
			// result intent.
			bundle.putParcelable("customer", activity.customer);
			intent.putExtras(bundle);
			activity.setResult(1, intent);
			activity.finish();
		}

	}

}
