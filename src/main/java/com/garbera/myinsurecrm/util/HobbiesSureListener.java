/*
 * Confirm-button listener: gathers the checked hobbies from the given layout into the dialog,
 * passes the joined string to the dialog's listener, then dismisses the dialog.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;
import android.widget.LinearLayout;

class HobbiesSureListener implements View.OnClickListener {
    final HobbiesDialog owner;
    final LinearLayout  layout;
    HobbiesSureListener(HobbiesDialog owner,LinearLayout  layout) {
        this.owner = owner;
        this.layout= layout;
    }

	@Override
	public void onClick(View view) {
		owner.collectCheckedHobbies(layout);
		owner.listener.onHobbiesSelected(view,owner.selectedHobbies);
		
		owner.dialog.dismiss();
	}
}
