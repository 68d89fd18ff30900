/*
 * Splits each touch gesture by direction. Once movement passes dragthreshold pixels along the
 * dominant axis, a vertical gesture goes to the RecyclerView's own scrolling and a horizontal one
 * goes to the TouchEventListener. The direction is fixed once per gesture and cleared on each
 * ACTION_DOWN. The listener must be set before touches arrive, since every ACTION_DOWN goes to it.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoInterceptRecyclerView extends RecyclerView {

    private TouchEventListener touchEventListener;
    /**
     * Measured in raw screen pixels against the ACTION_DOWN position.
     */
    int dragthreshold = 30;
    int downX = 0;
    int downY = 0;
    boolean isScrollingVertically = true;
    boolean hasSetDirection = false;

    public NoInterceptRecyclerView(Context context) {
        super(context);
    }

    public NoInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    // We override onTouchEvent here, that way we always get the unobstructed touchevents
    public boolean onTouchEvent (MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // The RecyclerView itself does not see ACTION_DOWN; it gets events only after a
                // vertical direction is chosen.
                touchEventListener.onTouchEvent(event);
                hasSetDirection = false;
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP goes to whichever side took the gesture. A gesture that never passed
                // the threshold sends its ACTION_UP to neither.
                if (hasSetDirection && isScrollingVertically) {
                    super.onTouchEvent(event);
                } else if (hasSetDirection) {
                    touchEventListener.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int differenceX = Math.abs(((int)event.getRawX()) - downX);
                int differenceY = Math.abs(((int)event.getRawY()) - downY);

                // Down at (100, 100) and a move to (110, 140) give dx 10 and dy 40; since 40 > 30,
                // the gesture becomes vertical. Equal distances choose nothing.
                if (differenceY > differenceX && differenceY > dragthreshold && !hasSetDirection) {
                    isScrollingVertically = true;
                    hasSetDirection = true;
                } else if (differenceX > differenceY && differenceX > dragthreshold && !hasSetDirection) {
                    isScrollingVertically = false;
                    hasSetDirection = true;
                }

                if (hasSetDirection && !isScrollingVertically) {
                    touchEventListener.onTouchEvent(event);
                } else if (hasSetDirection && isScrollingVertically) {
                    super.onTouchEvent(event);
                }

                break;
        }
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public interface TouchEventListener {
        public void onTouchEvent(MotionEvent event);
    }



}
