/*
 * Cancel-button listener for multi-choice mode that closes the popup without handing the selected
 * indexes to any listener.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final PickerPopupWindow popup;
    PopupCancelListener(PickerPopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public void onClick(View arg0) {
		popup.self.dismiss();
	}
}
