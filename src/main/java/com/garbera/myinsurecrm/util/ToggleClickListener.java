/*
 * Click handler that inverts its MyToggleButton's state through setChecked, which updates the
 * image as well.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
	final MyToggleButton toggle;

	ToggleClickListener(MyToggleButton toggleButton)
	{
		toggle = toggleButton;
	}

	@Override
	public void onClick(View v)
	{
		toggle.setChecked(!toggle.checked);
	}
}
