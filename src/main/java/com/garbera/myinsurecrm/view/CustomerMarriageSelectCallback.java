/*
 * Stores the picked row as the customer's marriage status, shifting the zero-based row to a
 * one-based status (row 2 becomes status 3), then refreshes the label shown in the activity.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class CustomerMarriageSelectCallback implements OnItemClickListener {
	final CustomerMarriageClickListener owner;
	CustomerMarriageSelectCallback(CustomerMarriageClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(View rowView, int position) {
		owner.activity.customer.setMarriageStatus(position + 1);
		owner.activity.marriageStatusView.setText(owner.activity.customer.getMarriageStatusLabel());
	}

}
