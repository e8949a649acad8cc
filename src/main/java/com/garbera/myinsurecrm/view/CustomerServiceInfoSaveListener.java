/*
 * Saves the service-info editor: copies the two free-text fields onto the customer, writes it
 * through CustomerDao, and returns it to the caller.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.dao.CustomerDao;

class CustomerServiceInfoSaveListener implements View.OnClickListener {
    CustomerServiceInfoSaveListener(
            CustomerServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Picker choices are already on the customer, so only the typed fields need copying before
        // the update.
        this.activity.customer.setRequire(this.activity.requireView.getText().toString());
        this.activity.customer.setRefuseRisk(this.activity.refuseRiskView.getText().toString());
        new CustomerDao().update(this.activity.customer, true);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", this.activity.customer);
        intent.putExtras(bundle);
        // Result code 1 carries the updated customer back; the cancel listener sends 2 with no
        // data.
        this.activity.setResult(1, intent);
        this.activity.finish();
    }

    final CustomerServiceInfoActivity activity;
}
