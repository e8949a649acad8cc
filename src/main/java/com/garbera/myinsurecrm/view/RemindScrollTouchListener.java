/*
 * Turns on the reminder list's vertical scrollbar once the list is touched.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 提醒滚动触摸监听器.
 *
 */
class RemindScrollTouchListener implements View.OnTouchListener {

    //<editor-fold desc="Definition ..." defaultstate="collapsed">
    RemindScrollTouchListener(FragmentRemind o) {
        super();
        owner = o;
    }

    final FragmentRemind owner;
    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.listView.setVerticalScrollBarEnabled(true);
        // Returning false passes the touch on, so the list keeps scrolling normally.
        return false;
    }
    //</editor-fold>
}
