/*
 * Header-button handler for group 0 of CustomerDetailsAdapter: opens CustomerBasicInfoActivity
 * with the current customer as a Parcelable "customer" extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CustomerBasicInfoClickListener implements View.OnClickListener {
    CustomerBasicInfoClickListener(
            CustomerDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, CustomerBasicInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", this.adapter.detailsActivity.customer);
        intent.putExtras(bundle);
        // Request code 2, with 3 and 4 used by the communication and service editors, lets
        // onActivityResult tell the three editors apart.
        this.adapter.activity.startActivityForResult(intent, 2);
    }

    final CustomerDetailsAdapter adapter;
}
