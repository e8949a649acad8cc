/*
 * Opens a PickerPopupWindow listing Customer.REVENUE_RANGES, with the customer's current revenue
 * preselected. An AnnualIncomePickListener built around this listener writes the choice back.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class AnnualIncomeClickListener implements View.OnClickListener {
    AnnualIncomeClickListener(
            CustomerServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "年收入");
        bundle.putStringArray("strKey", Customer.REVENUE_RANGES);
        // Revenue is kept as a zero-based index into REVENUE_RANGES, so it goes in unchanged,
        // unlike the level picker's minus one.
        bundle.putInt("selectIndex",
                this.activity.customer.getRevenue());
        new PickerPopupWindow(this.activity.activity,
                new AnnualIncomePickListener(this), bundle);
    }

    final CustomerServiceInfoActivity activity;
}
