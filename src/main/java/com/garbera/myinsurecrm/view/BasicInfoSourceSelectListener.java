/*
 * Stores the picked source back on the customer and refreshes the label shown in the activity.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class BasicInfoSourceSelectListener implements OnItemClickListener {

    final BasicInfoSourceClickListener parent;

    BasicInfoSourceSelectListener(BasicInfoSourceClickListener p) {
        parent = p;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Index 0 becomes fromId 1. The label is read after the set, so it matches the new choice.
        parent.activity.customer.setFromId(position + 1);
        parent.activity.fromIdView.setText(parent.activity.customer.getFromLabel());
    }
}
