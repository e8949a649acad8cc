/*
 * Callback given a view, its c and an item index.
 */
package com.baoyz.swipemenulistview;

public interface l {
	void a(SwipeMenuView view, c menu, int index);
}
