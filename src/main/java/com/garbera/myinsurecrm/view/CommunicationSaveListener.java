/*
 * Saves the communication-info screen. It copies the nine text fields into the activity's
 * customer, writes that customer through CustomerDao, then hands the updated customer back to the
 * caller and closes the activity.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.dao.CustomerDao;

class CommunicationSaveListener implements View.OnClickListener {

    final CustomerCommunicationInfoActivity activity;

    CommunicationSaveListener(CustomerCommunicationInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Every field is taken exactly as typed, so an empty box replaces the stored value with an
        // empty string rather than keeping the old one.
        activity.customer.setMobile(activity.mobileView.getText().toString());
        activity.customer.setTelephone(activity.telephoneView.getText().toString());
        activity.customer.setQq(activity.qqView.getText().toString());
        activity.customer.setEmail(activity.emailView.getText().toString());
        activity.customer.setHomeAddress(activity.homeAddressView.getText().toString());
        activity.customer.setPostCode(activity.postCodeView.getText().toString());
        activity.customer.setCompany(activity.companyView.getText().toString());
        activity.customer.setPosition(activity.positionView.getText().toString());
        activity.customer.setOfficeAddress(activity.officeAddressView.getText().toString());

        // The DAO update runs on the click thread before the result is built, so the caller gets a
        // customer that has already been written.
        new CustomerDao().update(activity.customer, true);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The customer goes back as a Parcelable under the key "customer", and result code 1 marks
        // a save, against 2 for a cancel.
        bundle.putParcelable("customer", activity.customer);
        intent.putExtras(bundle);
        activity.setResult(1, intent);
        activity.finish();
    }
}
