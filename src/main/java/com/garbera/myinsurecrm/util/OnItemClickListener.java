/*
 * Callback that receives the clicked view and its position.
 */
package com.garbera.myinsurecrm.util;

import android.view.View;

public interface OnItemClickListener
{
	void onItemClick(View view, int position);
}
