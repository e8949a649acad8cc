/*
 * Stores the marital status picked in the popup on the customer and refreshes the shown label.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class MaritalStatusSelectListener implements OnItemClickListener {

    final MaritalStatusClickListener parent;

    MaritalStatusSelectListener(MaritalStatusClickListener p) {
        parent = p;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adds 1 to the zero-based position, undoing the -1 applied when the popup opened:
        // position 0 is saved as 1.
        parent.activity.customer.setMarriageStatus(position + 1);
        parent.activity.marriageStatusView.setText(parent.activity.customer.getMarriageStatusLabel());
    }

}
