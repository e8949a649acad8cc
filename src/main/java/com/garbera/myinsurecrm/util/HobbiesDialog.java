/*
 * Title-less dialog listing hobby check boxes from a layout. A box starts checked when its text
 * matches an entry of the comma-separated input. The cancel and confirm buttons get helper
 * listeners that reach into the package-private dialog, listener and selectedHobbies fields. On
 * confirm, collectCheckedHobbies walks the view tree and appends each checked box's text to
 * selectedHobbies, which is then handed to the listener.
 */
package com.garbera.myinsurecrm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class HobbiesDialog extends Dialog{
	/**
	 * Refers to this dialog; the button listeners dismiss through it.
	 */
	Dialog dialog = null;
	public HobbiesDialog(Context context, String selectedHobbies, HobbiesSelectListener listener) {
		super(context);		
		//去掉Dialog的标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog = this;
		this.listener = listener;
		LinearLayout  content = (LinearLayout)this.getLayoutInflater().inflate(com.garbera.myinsurecrm.R.layout.dialog_hobbies, null);
		// A null string leaves every box unchecked; split on "," keeps spaces, so for "a, b" the
		// second entry is " b" and matches only a box with that exact text.
		if(selectedHobbies!=null){
			String[] split = selectedHobbies.split(",");
			checkHobbies(content, split);
		}
		
		//注册确定、取消按钮事件
		Button cancelButton = (Button)content.findViewById(com.garbera.myinsurecrm.R.id.cancelButton);
		cancelButton.setOnClickListener(new DialogCancelListener(this));
		Button sureButton = (Button)content.findViewById(com.garbera.myinsurecrm.R.id.sureButton);
		sureButton.setOnClickListener(new HobbiesSureListener(this,content));
		setContentView(content);
	}
	
	/**
	 * Starts empty and is only ever appended to; the first checked name is added without a leading
	 * comma.
	 */
	String selectedHobbies = "";
	HobbiesSelectListener listener = null;
	
	/**
	 * Visits children depth-first in layout order, descending into nested ViewGroups, so names
	 * appear in layout order; checked boxes reading A then B give "A,B".
	 */
	public void collectCheckedHobbies(ViewGroup group)    
	{    
	        for(int i = 0; i < group.getChildCount(); i ++)    
	        {    
	                View view = group.getChildAt(i);    
	                if(view instanceof ViewGroup){    
	                    this.collectCheckedHobbies((ViewGroup)view);    
	                }else if(view instanceof CheckBox){    
	                    CheckBox checkBox = (CheckBox) view;    
	                    if(checkBox.isChecked()){    
	                    	if(selectedHobbies.isEmpty())
	                    		selectedHobbies = selectedHobbies + checkBox.getText().toString();
	                    	else
	                    		selectedHobbies = selectedHobbies +"," + checkBox.getText().toString();
	                    }    
	                }    
	        }    
	}
	
	/**
	 * Uses the same traversal; a box is checked when its text equals any entry exactly, and
	 * unmatched boxes are left as they are, not unchecked.
	 */
	public void checkHobbies(ViewGroup group, String[] hobbies)    
	{    
	        for(int i = 0; i < group.getChildCount(); i ++)    
	        {    
	                View view = group.getChildAt(i);    
	                if(view instanceof ViewGroup){    
	                    this.checkHobbies((ViewGroup)view, hobbies);    
	                }else if(view instanceof CheckBox){    
	                    CheckBox checkBox = (CheckBox) view;
	                    for(int j = 0; j <hobbies.length; j++ ){
		                    if(checkBox.getText().toString().equals(hobbies[j])){    
		                        checkBox.setChecked(true);
		                    }    
	                    }
	                }    
	        }    
	}
}
