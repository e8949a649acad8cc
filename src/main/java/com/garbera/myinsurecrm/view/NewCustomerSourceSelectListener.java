/*
 * Applies a picked source to the new customer. The position becomes fromId, and fromIdView then
 * shows the label the model derives from it. For example, tapping the first row, at position 0,
 * stores fromId 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class NewCustomerSourceSelectListener implements OnItemClickListener {

    final NewCustomerSourceClickListener parent;

    NewCustomerSourceSelectListener(NewCustomerSourceClickListener p) {
        parent = p;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The picker position is 0-based and fromId is 1-based; the label is then read back from
        // the model.
        parent.activity.customer.setFromId(position + 1);
        parent.activity.fromIdView.setText(parent.activity.customer.getFromLabel());
    }

}
