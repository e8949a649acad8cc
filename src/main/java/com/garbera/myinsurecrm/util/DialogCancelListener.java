/*
 * Click listener that closes its HobbiesDialog through the dialog field, without reporting any
 * selection.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final HobbiesDialog owner;
    DialogCancelListener(HobbiesDialog owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View arg0) {
		owner.dialog.dismiss();
	}
}
