/*
 * Supplies the rows of a PickerPopupWindow's list by reading the popup's items, selection state
 * and listeners directly. Each row is inflated with a label and a check box. In single-choice mode
 * (singleListener set) the row at selectIndex is checked. In multi-choice mode the rows whose
 * indexes appear in selectedIndexes, stored as strings, are checked.
 */
package com.garbera.myinsurecrm.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;

class PopupListAdapter extends BaseAdapter
{

	final PickerPopupWindow popup;

	PopupListAdapter(PickerPopupWindow pickerpopupwindow)
	{
		super();
		popup = pickerpopupwindow;
	}

	public int getCount()
	{		
		int len = 0;
		// Counts only non-null, non-empty entries. getView indexes items directly by position, so
		// rows match items only when blank entries come after all filled ones.
		for (int i = 0; i < popup.items.length; i++)
		{
			if (popup.items[i] != null && !popup.items[i].isEmpty())
			{
				len++;
			}
		}
		return len;
	}

	public Object getItem(int index)
	{
		return null;
	}

	public long getItemId(int index)
	{
		return 0;
	}

	public View getView(int index, View view, ViewGroup viewgroup)
	{
		View tempView = view;
		// A recycled row is reused, and when either listener is set the check box is reset below,
		// so stale checks do not carry over.
		if (tempView == null)
		{
			tempView = LayoutInflater.from(popup.activity).inflate(
					R.layout.my_popupwindow_list_item, null);
		}
		TextView text = (TextView) tempView.findViewById(R.id.itemText);
		text.setText(popup.items[index]);

		CheckBox checkBox = (CheckBox) tempView.findViewById(R.id.itemCheck);
		if (popup.singleListener != null)
		{
			if (popup.selectIndex == index)
			{
				checkBox.setChecked(true);
			} else
			{
				checkBox.setChecked(false);
			}
		} else if (popup.multiListener != null)
		{
			checkBox.setChecked(false);
			for (int i = 0; i < popup.selectedIndexes.size(); i++)
			{
				// Each entry is parsed from a String, e.g. "3" matches position 3, and a
				// non-numeric entry throws NumberFormatException.
				int select = Integer.parseInt((String) popup.selectedIndexes.get(i));
				if (select == index)
				{
					checkBox.setChecked(true);
					break;
				}
			}
		}
		return tempView;
	}

}
