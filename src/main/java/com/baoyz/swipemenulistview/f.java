/*
 * Callback with one method, which is handed a c.
 */
package com.baoyz.swipemenulistview;

public interface f {

	void a(c menu);
}
