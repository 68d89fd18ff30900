/*
 * Splits each touch gesture between this ScrollView's own vertical scrolling and a
 * TouchEventListener, deciding the direction once per gesture from the first movement past a
 * threshold. ACTION_DOWN resets the decision and goes to the listener. Later MOVE and UP events go
 * to the superclass for a mostly vertical drag, to the listener for a mostly horizontal one, and
 * nowhere while undecided.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoInterceptScrollView extends ScrollView {

    private TouchEventListener touchEventListener;
    /**
     * Distance in pixels, on raw screen coordinates, that the finger must travel along the
     * dominant axis before the direction is fixed.
     */
    int dragthreshold = 30;
    int downX = 0, downY = 0;
    boolean isScrollingVertically = true;
    /**
     * Cleared on every ACTION_DOWN and set at most once, so the chosen direction holds for the
     * rest of the gesture.
     */
    boolean hasSetDirection = false;


    public NoInterceptScrollView(Context context) {
        super(context);
    }

    public NoInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                touchEventListener.onTouchEvent(ev);
                hasSetDirection = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                int differenceX = Math.abs(moveX - downX);
                int differenceY = Math.abs(moveY - downY);
                // Example: down at (100, 100) and a move to (140, 110) give differences 40 and 10,
                // so horizontal. A move to (110, 120) stays undecided because 20 is not past 30,
                // and equal differences never decide.
                if (differenceY > differenceX && differenceY > dragthreshold && !hasSetDirection) {
                    isScrollingVertically = true;
                    hasSetDirection = true;
                } else if (differenceX > differenceY && differenceX > dragthreshold && !hasSetDirection) {
                    isScrollingVertically = false;
                    hasSetDirection = true;
                }
                if (hasSetDirection && !isScrollingVertically) {
                    touchEventListener.onTouchEvent(ev);
                } else if (hasSetDirection && isScrollingVertically) {
                    super.onTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (hasSetDirection && isScrollingVertically) {
                    super.onTouchEvent(ev);
                } else if (hasSetDirection) {
                    touchEventListener.onTouchEvent(ev);
                }
                break;

        }
        // Returning true for every action keeps this view receiving the whole gesture.
        return true;

    }


    public interface TouchEventListener {
        public void onTouchEvent(MotionEvent ev);
    }
}
