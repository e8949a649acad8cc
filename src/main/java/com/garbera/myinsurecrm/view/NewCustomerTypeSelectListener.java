/*
 * Applies a picked type to the new customer. The position becomes the customer type, and
 * customerTypeView then shows the label the model derives from it. For example, tapping the first
 * row, at position 0, stores type 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class NewCustomerTypeSelectListener implements OnItemClickListener {

    final NewCustomerTypeClickListener parent;

    NewCustomerTypeSelectListener(NewCustomerTypeClickListener p) {
        parent = p;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The picker position is 0-based and the stored type is 1-based; the label is then read
        // back from the model.
        parent.activity.customer.setCustomerType(position + 1);
        parent.activity.customerTypeView.setText(parent.activity.customer.getCustomerTypeLabel());
    }

}
