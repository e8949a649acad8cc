/*
 * Turns the picked row back into a one-based level on the customer and refreshes customLevelView
 * from its label.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class CustomerLevelPickListener implements OnItemClickListener {
    CustomerLevelPickListener(
            CustomerLevelClickListener levelListener) {
        this.levelListener = levelListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Row 0 becomes level 1, undoing the minus one in CustomerLevelClickListener.
        this.levelListener.activity.customer.setLevel(position + 1);
        this.levelListener.activity.customLevelView
                .setText(this.levelListener.activity.customer.getLevelLabel());
    }

    final CustomerLevelClickListener levelListener;
}
