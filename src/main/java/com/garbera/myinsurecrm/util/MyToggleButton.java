/*
 * An ImageButton that flips between two images when clicked. Each constructor installs a
 * ToggleClickListener, which calls setChecked with the opposite of checked.
 */
package com.garbera.myinsurecrm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.garbera.myinsurecrm.R;

public class MyToggleButton extends ImageButton
{
	boolean checked = false;
		
	public MyToggleButton(Context context)
	{
		super(context);
		// Replacing this listener with another call to setOnClickListener stops the toggling.
		this.setOnClickListener(new ToggleClickListener(this));
	}

	public MyToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnClickListener(new ToggleClickListener(this));
	}

	public MyToggleButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setOnClickListener(new ToggleClickListener(this));
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	/**
	 * setChecked stores the state and swaps the drawable together, so state and image stay in
	 * step. Until it is first called, the image is whatever was set elsewhere, even though checked
	 * starts false.
	 */
	public void setChecked(boolean value)
	{
		checked = value;
		if (checked)
		{
			this.setImageResource(R.drawable.toggle_on);
		}
		else
		{
			this.setImageResource(R.drawable.toggle_off);
		}
	}
	
}
