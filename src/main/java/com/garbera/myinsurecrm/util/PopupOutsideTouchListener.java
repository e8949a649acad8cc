/*
 * Touch listener on the popup's outside area that dismisses the popup if it is showing.
 */
package com.garbera.myinsurecrm.util;

import android.view.MotionEvent;
import android.view.View;

/** PopupWindow的外部事件处理 */
class PopupOutsideTouchListener implements View.OnTouchListener {
    final PickerPopupWindow popup;
    PopupOutsideTouchListener(PickerPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(popup.self.isShowing())
            popup.self.dismiss();
        // Returning false leaves the event unconsumed, so other handlers can still process it.
        return false;
    }
}
