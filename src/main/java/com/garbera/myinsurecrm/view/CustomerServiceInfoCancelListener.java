/*
 * Closes the service-info editor without saving.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class CustomerServiceInfoCancelListener implements View.OnClickListener {
    CustomerServiceInfoCancelListener(
            CustomerServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Result code 2 with no data, so the caller gets no customer back; the save listener sends
        // code 1 instead.
        this.activity.setResult(2);
        this.activity.finish();
    }

    final CustomerServiceInfoActivity activity;
}
