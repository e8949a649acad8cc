/*
 * Shows the contact list's vertical scroll bar once it is touched; returning false leaves the
 * touch unconsumed so the list still scrolls.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class ContactsTouchListener implements View.OnTouchListener {

    final ContactsActivity activity;

    ContactsTouchListener(ContactsActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.contactList.setVerticalScrollBarEnabled(true);
        return false;
    }

}
