/*
 * Receives the picker's choice for BasicInfoTypeClickListener and reaches the activity through its
 * owner field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

/**
 * Converts the picked index back to the 1-based customer type and shows its label.
 */
class BasicInfoTypeSelectCallback implements OnItemClickListener {
	final BasicInfoTypeClickListener owner;
	BasicInfoTypeSelectCallback(BasicInfoTypeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(View rowView, int position) {
		owner.activity.customer.setCustomerType(position + 1);
		// The label is taken from the customer after the set, so it shows the type just chosen.
		owner.activity.customerTypeView.setText(owner.activity.customer.getCustomerTypeLabel());
	}

}
