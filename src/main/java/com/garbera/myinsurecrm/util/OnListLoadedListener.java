/*
 * Callback that receives a List through onLoaded.
 */
package com.garbera.myinsurecrm.util;

import java.util.List;

public interface OnListLoadedListener
{
	void onLoaded(List list);
}
