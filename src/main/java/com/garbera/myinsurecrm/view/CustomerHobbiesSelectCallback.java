/*
 * Receives the hobbies picked in HobbiesDialog and writes them into the customer of
 * CustomerBasicInfoActivity, then refreshes hobbiesView. It reaches the activity through the click
 * listener that created this callback.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.HobbiesSelectListener;

/**
 * Stores the selected hobbies string as the customer's interest.
 */
class CustomerHobbiesSelectCallback implements HobbiesSelectListener {
	final CustomerHobbiesClickListener owner;
	CustomerHobbiesSelectCallback(CustomerHobbiesClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onHobbiesSelected(View view, String hobbies) {
		owner.activity.customer.setInterest(hobbies);
		// Shows the stored interest rather than the raw callback argument, so the view matches the
		// customer.
		owner.activity.hobbiesView.setText(owner.activity.customer.getInterest());
	}

}
