/*
 * Builds the horizontal strip of item views once, in the constructor, from the menu's list, and
 * routes each item's click to one listener together with its index. position is only stored here,
 * and d.getView updates it every time a row is bound.
 */
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The view of a c: one TextView per g item, left to right, each with the item's background
 * (e()), title (c()), title colour (a()), title size in sp (b(), when above 0) and width in px
 * (f(), when above 0). A click on an item calls the l callback with this view, the menu and the
 * item's index.
 */
public class SwipeMenuView extends LinearLayout {

    private final c menu;
    private l listener;
    /**
     * List position of the row that shows this menu. Rows are recycled, so it changes on each
     * bind.
     */
    private int position;

    public SwipeMenuView(c menu) {
        super(menu.a());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        List items = menu.b();
        for (int index = 0; index < items.size(); index++) {
            addItem((g) items.get(index), index);
        }
    }

    /**
     * index is captured by the click handler and items are added in list order, so the third item
     * reports 2.
     */
    private void addItem(g item, final int index) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(
                item.f() > 0 ? item.f() : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        view.setBackground(item.e());
        view.setGravity(Gravity.CENTER);
        view.setText(item.c());
        view.setTextColor(item.a());
        if (item.b() > 0) {
            view.setTextSize(item.b());
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (listener != null) {
                    listener.a(SwipeMenuView.this, menu, index);
                }
            }
        });
        // Not focusable, so a list still treats the row as clickable.
        view.setFocusable(false);
        addView(view);
    }

    public void setOnSwipeItemClickListener(l listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
