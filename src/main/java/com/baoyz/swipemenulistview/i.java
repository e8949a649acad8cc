/*
 * Forwards callbacks to a SwipeMenuListView. Item clicks go to its j listener with the row
 * position, and unless that listener returns true, g.b() runs under the lock on m. a(c) goes to
 * its i listener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

class i extends d
{

    final SwipeMenuListView d;

    i(SwipeMenuListView outer, Context context, a_2 adapter, SwipeMenuListView listView)
    {
        super(context, adapter, listView);
        d = outer;
    }

    @Override
    public void a(SwipeMenuView view, c menu, int index)
    {
        boolean flag = false;
        if(d.j != null)
            flag = d.j.a(view.getPosition(), menu, index);
        synchronized (d.m) {
            if(d.g != null && !flag)
                d.g.b();
        }
    }

    @Override
    public void a(c menu)
    {
        if(d.i != null)
            d.i.a(menu);
    }
}
