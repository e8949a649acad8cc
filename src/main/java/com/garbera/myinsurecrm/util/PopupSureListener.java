/*
 * Confirm-button listener: passes the popup's list of selected index strings to the multi-choice
 * listener if one is set, then dismisses the popup.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

class PopupSureListener implements View.OnClickListener {
    final PickerPopupWindow popup;
    PopupSureListener(PickerPopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public void onClick(View arg0) {
		if(popup.multiListener!=null)
		{
			popup.multiListener.onLoaded(popup.selectedIndexes);
		}
		popup.self.dismiss();
	}
}
