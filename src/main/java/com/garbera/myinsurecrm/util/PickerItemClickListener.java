/*
 * Row-click handler for PickerPopupWindow's list, working in one of two modes chosen by which
 * listener the popup holds.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.garbera.myinsurecrm.R;

/**
 * 条目点击事件
 *
 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {
    final PickerPopupWindow popup;
    PickerItemClickListener(PickerPopupWindow popup) {
        this.popup = popup;
    }

    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Each row view must contain a CheckBox with id itemCheck.
    	CheckBox checkbox = (CheckBox)view.findViewById(R.id.itemCheck);
        
    	// Single mode: the tapped box is checked, the position is reported, and the popup closes.
    	if(popup.singleListener!=null && popup.args != null)
        {
    		checkbox.setChecked(true);
            popup.singleListener.onItemClick(view, position);
            popup.self.dismiss();        	
        }else if(popup.multiListener!=null)
        {        	
        	// Multi mode: the position is stored as a decimal string, row 3 as "3". It is added
        	// when the box was unchecked and removed when it was checked, and the box is then
        	// toggled to match.
        	if(checkbox.isChecked() == false)
        	{
        		//加入已选择项
        		popup.selectedIndexes.add(""+position);
        	}else
        	{
        		//从已选择项中移除
        		popup.selectedIndexes.remove(""+position);
        	}
        	checkbox.setChecked(!checkbox.isChecked());
        }
    }
}
