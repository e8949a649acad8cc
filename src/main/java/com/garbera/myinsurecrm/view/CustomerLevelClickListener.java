/*
 * Opens a PickerPopupWindow listing Customer.LEVELS, with the current level preselected;
 * CustomerLevelPickListener writes the choice back.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class CustomerLevelClickListener implements View.OnClickListener {
    CustomerLevelClickListener(
            CustomerServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "客户级别");
        bundle.putStringArray("strKey", Customer.LEVELS);
        // Levels are stored one-based while picker rows are zero-based, so level 1 preselects row
        // 0.
        bundle.putInt("selectIndex", this.activity.customer.getLevel() - 1);
        new PickerPopupWindow(this.activity.activity,
                new CustomerLevelPickListener(this), bundle);
    }

    final CustomerServiceInfoActivity activity;
}
