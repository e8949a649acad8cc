/*
 * Opens SearchActivity from the activity held by ContactsActivity.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

class ContactsSearchClickListener implements View.OnClickListener {
    ContactsSearchClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, SearchActivity.class);
        // A plain startActivity with no request code, so no result comes back.
        this.activity.activity.startActivity(intent);
    }

    final ContactsActivity activity;
}
