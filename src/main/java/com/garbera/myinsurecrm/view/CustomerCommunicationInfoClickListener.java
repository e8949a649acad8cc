/*
 * Header-button handler for group 1 of CustomerDetailsAdapter: opens
 * CustomerCommunicationInfoActivity with the current customer as a Parcelable "customer" extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CustomerCommunicationInfoClickListener implements View.OnClickListener {
    CustomerCommunicationInfoClickListener(
            CustomerDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity,
                CustomerCommunicationInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", this.adapter.detailsActivity.customer);
        intent.putExtras(bundle);
        // Request code 3 sits between the basic-info editor's 2 and the service-info editor's 4.
        this.adapter.activity.startActivityForResult(intent, 3);
    }

    final CustomerDetailsAdapter adapter;
}
