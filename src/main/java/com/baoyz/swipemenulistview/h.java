/*
 * Gesture listener that records in its SwipeMenuLayout's f field whether the last gesture was a
 * fast leftward fling. onDown clears the field, and onFling sets it when the leftward distance
 * exceeds the layout's g and velocityX is below its h.
 */
package com.baoyz.swipemenulistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class h extends GestureDetector.SimpleOnGestureListener
{

    final SwipeMenuLayout a;

    h(SwipeMenuLayout swipemenulayout)
    {
        super();
        a = swipemenulayout;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        a.f = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(e1 != null && e2 != null && e1.getX() - e2.getX() > a.g && velocityX < a.h)
            a.f = true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
