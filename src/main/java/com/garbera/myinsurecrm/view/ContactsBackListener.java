/*
 * Click handler that passes a tap on to the onBackPressed of the Activity held in the given
 * ContactsActivity's activity field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class ContactsBackListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsBackListener(ContactsActivity act){
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.activity.onBackPressed();
    }
}
