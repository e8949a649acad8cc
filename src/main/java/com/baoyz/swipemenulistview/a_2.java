/*
 * Abstract adapter whose subclasses return, per position, a b holding a view and a refresh flag.
 */
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class a_2 extends BaseAdapter {

    public d a;

    public abstract b a(int position, View convertView, ViewGroup parent);
}
