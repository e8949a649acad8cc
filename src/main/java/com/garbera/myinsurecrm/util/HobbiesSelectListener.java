/*
 * Callback that receives the clicked confirm button and the comma-joined texts of the checked
 * hobby boxes.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

public interface HobbiesSelectListener {
	public void onHobbiesSelected(View button, String hobbies);
}
