/*
 * Puts a_2 adapters behind a wrapper in setAdapter and lets callers open one row's menu by adapter
 * position. a(int) closes the row it opened before, so only one menu opened this way stays open.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose a_2 rows carry swipe menus, each row wrapped by i in a SwipeMenuLayout.
 */
public class SwipeMenuListView extends ListView {

    /** Listener for taps on menu items; true keeps the menu open. */
    public interface OnMenuItemClickListener {
        boolean a(int position, c menu, int index);
    }

    /** The row under the latest gesture; it is also the row whose menu may be open. */
    SwipeMenuLayout g;
    /** Builds each row's menu. */
    f i;
    /** Told about taps on menu items. */
    OnMenuItemClickListener j;
    /** Guards g while a menu item click closes it. */
    final Object m = new Object();

    /**
     * The wrapper built by setAdapter. It is null when the adapter given was not an a_2, and then
     * a(int) records nothing.
     */
    private d adapter;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An a_2 is wrapped so that its rows get menus; other adapters are used as they are. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof a_2) {
            this.adapter = new i(this, getContext(), (a_2) adapter, this);
            adapter = this.adapter;
        } else {
            this.adapter = null;
        }
        super.setAdapter(adapter);
    }

    /** Opens the menu of the row at the given adapter position, if it is on screen. */
    public void a(int position) {
        // getChildAt takes an index among the rows on screen. An off-screen position gives null,
        // which the instanceof check rejects.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (!(view instanceof SwipeMenuLayout)) {
            return;
        }
        synchronized (m) {
            if (g != null && g != view) {
                g.b();
            }
            g = (SwipeMenuLayout) view;
            g.a();
        }
        if (adapter != null) {
            // Lets the wrapper's a() close this row later.
            adapter.b = g;
        }
    }
}
