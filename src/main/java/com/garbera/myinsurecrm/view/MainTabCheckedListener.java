/*
 * Switches the main screen between its four tab fragments when the tab radio group changes. Each
 * known tab sets the title text and rightButton visibility, creates its fragment on first use and
 * keeps it on MainActivity so later switches reuse that instance, then queues on one
 * FragmentTransaction ft.c for the chosen fragment and ft.b for every other fragment that exists.
 * The transaction is finished after the switch, and the checked id is appended to tabHistory
 * unless backPressed is set.
 */
package com.garbera.myinsurecrm.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.garbera.myinsurecrm.R;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabCheckedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A new transaction is taken for every change, and all fragment calls below go into it.
        FragmentManager fm = activity.f();
        FragmentTransaction ft = fm.a();


        // An unknown checkedId matches no case, so the transaction is still finished with nothing
        // queued and the id is still recorded unless backPressed is set.
        switch (checkedId) {
            case R.id.remindButton:
                activity.titleView.setText("行事历");
                activity.rightButton.setVisibility(View.INVISIBLE);
                // The fragment is created only while the field is null, so each tab builds it once
                // and passes it with R.id.main_content to ft.a on that first visit only.
                if (activity.remindFragment == null) {
                    activity.remindFragment = new FragmentRemind();
                    ft.a(R.id.main_content, activity.remindFragment);
                }
                if (activity.remindFragment != null) {
                    ft.c(activity.remindFragment);
                }
                if (activity.customerFragment != null) {
                    ft.b(activity.customerFragment);
                }
                if (activity.visitFragment != null) {
                    ft.b(activity.visitFragment);
                }
                if (activity.meFragment != null) {
                    ft.b(activity.meFragment);
                }
                break;

            case R.id.customButton:
                activity.titleView.setText("客户信息");
                // Only the customer tab shows rightButton; the other cases set INVISIBLE, which
                // keeps the button's layout space.
                activity.rightButton.setVisibility(View.VISIBLE);
                if (activity.customerFragment == null) {
                    activity.customerFragment = new FragmentCustomer();
                    ft.a(R.id.main_content, activity.customerFragment);
                }
                if (activity.remindFragment != null) {
                    ft.b(activity.remindFragment);
                }
                if (activity.customerFragment != null) {
                    ft.c(activity.customerFragment);
                }
                if (activity.visitFragment != null) {
                    ft.b(activity.visitFragment);
                }
                if (activity.meFragment != null) {
                    ft.b(activity.meFragment);
                }
                break;

            case R.id.visitButton:
                activity.titleView.setText("拜访记录");
                activity.rightButton.setVisibility(View.INVISIBLE);
                if (activity.visitFragment == null) {
                    activity.visitFragment = new FragmentVisit();
                    ft.a(R.id.main_content,activity. visitFragment);
                }
                if (activity.remindFragment != null) {
                    ft.b(activity.remindFragment);
                }
                if (activity.customerFragment != null) {
                    ft.b(activity.customerFragment);
                }
                if (activity.visitFragment != null) {
                    ft.c(activity.visitFragment);
                }
                if (activity.meFragment != null) {
                    ft.b(activity.meFragment);
                }
                break;

            case R.id.meButton:
                activity.titleView.setText("我");
                activity.rightButton.setVisibility(View.INVISIBLE);
                if (activity.meFragment == null) {
                    activity.meFragment = new FragmentMe();
                    ft.a(R.id.main_content, activity.meFragment);
                }
                if (activity.remindFragment != null) {
                    ft.b(activity.remindFragment);
                }
                if (activity.customerFragment != null) {
                    ft.b(activity.customerFragment);
                }
                if (activity.visitFragment != null) {
                    ft.b(activity.visitFragment);
                }
                if (activity.meFragment != null) {
                    ft.c(activity.meFragment);
                }

                break;

            default:
                break;
        }

        ft.a((String) null);
        ft.a();

        // backPressed is a one-shot flag: a change made while it is set stays out of tabHistory
        // and clears the flag, so the next change is recorded. Example: history [remind,
        // customer], flag set, switch to remind: history unchanged, flag false.
        if (!activity.backPressed)
            activity.tabHistory.add(checkedId);
        else
            activity.backPressed = false;
    }

}
