/*
 * Forwards every touch on the reminder view to the fragment's gesture detector.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 提醒触摸监听类.
 *
 */
class RemindTouchListener implements View.OnTouchListener {

    //<editor-fold desc="Definition ..." defaultstate="collapsed">
    RemindTouchListener(FragmentRemind o) {
        super();
        owner = o;
    }

    final FragmentRemind owner;
    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes this listener's result, so the view's own touch handling
        // runs only when the detector did not consume the event.
        return owner.gestureDetector.onTouchEvent(event);
    }
    //</editor-fold>
}
