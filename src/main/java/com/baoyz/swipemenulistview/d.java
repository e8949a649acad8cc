/*
 * Sits between SwipeMenuListView and an a_2. Data and observer calls pass straight to the wrapped
 * adapter, while getView asks it for the content view and wraps that in a SwipeMenuLayout. Menus
 * are built once per new row, and a recycled row keeps its menu and is only closed and renumbered.
 * The constructor stores this wrapper in the wrapped adapter's field a, and b tracks the row
 * opened through the list so that a() can close it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * The list adapter a SwipeMenuListView really uses: it wraps an a_2 and returns each of its rows
 * inside a SwipeMenuLayout, with a menu built by a(c) for the row's view type. Item clicks on the
 * menus come back to a(SwipeMenuView, c, int).
 */
public class d implements WrapperListAdapter, l {

    private final Context context;
    private final a_2 adapter;

    /** The list this adapter serves. */
    final SwipeMenuListView g;

    /** The row whose menu g.a(int) opened, until a() closes it. */
    SwipeMenuLayout b;

    public d(Context context, a_2 adapter, SwipeMenuListView listView) {
        this.context = context;
        this.adapter = adapter;
        this.g = listView;
        adapter.a = this;
    }

    /**
     * Reuses convertView's row when the wrapped adapter says its content view was reused;
     * otherwise builds a new row and menu around the returned view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back convertView only from rows of the same view type, so a reused row's
        // menu already fits this position.
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout
                ? (SwipeMenuLayout) convertView : null;
        b content = adapter.a(position, row == null ? null : row.getContentView(), parent);
        // A new row is built when there is nothing to reuse, when the content is not flagged as
        // reused, or when a different view came back. For example, with convertView present and
        // the same content returned with its flag set, only the else branch runs.
        if (row == null || !content.b || content.a != row.getContentView()) {
            c menu = new c(context);
            menu.a(adapter.getItemViewType(position));
            a(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            row = new SwipeMenuLayout(content.a, menuView);
        } else {
            // A recycled row may have been left open for its old position.
            row.b();
        }
        // Set on every call, since the same menu view serves different positions as rows are
        // recycled.
        row.getMenuView().setPosition(position);
        return row;
    }

    /** Called with each new row's menu (view type already set) to fill it with items. */
    public void a(c menu) {
    }

    @Override
    public void a(SwipeMenuView view, c menu, int index) {
    }

    /** Closes the row g.a(int) opened. */
    void a() {
        if (b != null) {
            b.b();
            b = null;
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
