/*
 * Header-button handler for group 2 of CustomerDetailsAdapter: opens CustomerServiceInfoActivity
 * with the current customer as a Parcelable "customer" extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CustomerServiceInfoClickListener implements View.OnClickListener {
    CustomerServiceInfoClickListener(
            CustomerDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity,
                CustomerServiceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", this.adapter.detailsActivity.customer);
        intent.putExtras(bundle);
        // Request code 4; the editor answers with result code 1 and the customer when saved, or 2
        // when cancelled.
        this.adapter.activity.startActivityForResult(intent, 4);
    }

    final CustomerDetailsAdapter adapter;
}
