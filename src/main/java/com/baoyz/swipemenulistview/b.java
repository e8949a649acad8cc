/*
 * Holds a view together with the flag passed in as needsRefresh.
 */
package com.baoyz.swipemenulistview;

import android.view.View;

public class b {

    public View a;

    public boolean b;

    public b(View view, boolean needsRefresh) {
        this.a = view;
        this.b = needsRefresh;
    }
}
