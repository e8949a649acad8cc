package com.garbera.myinsurecrm.util;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener
{
	final MyToggleButton toggle;

	ToggleClickListener2(MyToggleButton toggleButton)
	{
		toggle = toggleButton;
	}

	@Override
	public void onClick(View v)
	{
		// Flips the state through setChecked so the image follows the flag.
		toggle.setChecked(!toggle.checked);
	}
}
