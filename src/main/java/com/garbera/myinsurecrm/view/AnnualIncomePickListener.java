/*
 * Stores the picked position as the customer's revenue, then refreshes revenueView from the
 * customer's own label.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class AnnualIncomePickListener implements OnItemClickListener {
    AnnualIncomePickListener(
            AnnualIncomeClickListener incomeListener) {
        this.incomeListener = incomeListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is the same zero-based index that AnnualIncomeClickListener preselects, so
        // no offset applies.
        this.incomeListener.activity.customer.setRevenue(position);
        this.incomeListener.activity.revenueView
                .setText(this.incomeListener.activity.customer
                        .getRevenueLabel());
    }

    final AnnualIncomeClickListener incomeListener;
}
