/*
 * Moves the layout sideways with the finger and, on release, either animates it off screen and
 * notifies an OnSwipeListener or animates it back to translation 0. DOWN records the start
 * position, translation and time, MOVE follows the finger, and UP picks the outcome from speed or
 * distance and the canSwipeLeft and canSwipeRight flags. Events come from this view's own dispatch
 * or from another view through processTouchEvent. The listener must be set before a release that
 * qualifies as a swipe.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.eltavo.periodic_table.R;

public class SwipeableFrameLayout extends FrameLayout {
    float startX;
    long startTime;
    float startTranslationX;
    private Scroller mScroller;
    private boolean shouldIntercept;
    private float aPosX;
    private float aPosStartX;

    private OnSwipeListener onSwipeListener;

    public SwipeableFrameLayout(Context context) {
        super(context);
    }

    public SwipeableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    private boolean canSwipeLeft = true, canSwipeRight = true;

    public void setCanSwipeLeft(boolean canSwipeLeft) {
        this.canSwipeLeft = canSwipeLeft;
    }


    public void processTouchEvent(MotionEvent ev) {
        //hijack the motionevent, so it can be used somewhere else
        onTouchEvent(ev);
    }

    public void setCanSwipeRight(boolean canSwipeRight) {
        this.canSwipeRight = canSwipeRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startTranslationX = getTranslationX();
                startTime = event.getEventTime();
                shouldIntercept = true;
                // Returning true claims the gesture so the following MOVE and UP events reach this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                shouldIntercept = false;
                float endTime = event.getEventTime();
                // Event times are in milliseconds, so the velocity below is in pixels per
                // millisecond.
                float deltaTime = endTime - startTime;
                // The offset is the translation held at DOWN plus the finger travel, as in MOVE.
                // For example, from translation 0, moving the finger from 300 to 100 gives -200.
                final float deltaX = event.getRawX() - startX + startTranslationX;

                float velocity = deltaX / deltaTime;
                // Example: deltaX -200 over 100 ms gives velocity -2 and duration 500, which the
                // min below caps at 200 ms.
                final int duration = (int) Math.abs(1000.0 / velocity);


                // A release counts as a swipe above 0.75 pixels per millisecond or past half the
                // width, and with a width of 1081, integer division makes that half 540.
                if (Math.abs(velocity) > 0.75 || Math.abs(deltaX) > (getWidth() / 2)) {

                    // A positive offset is a drag to the right and checks canSwipeRight. A blocked
                    // direction snaps back instead.
                    boolean canSwipe = (deltaX > 0) ? canSwipeRight : canSwipeLeft;


                    if (canSwipe) {
                        onSwipeListener.onStartSwipe();

                        // The target is the width plus a margin in the drag's direction, which
                        // puts the view fully off screen. The end action runs after the animation,
                        // and a positive offset calls onSwipeLeft.
                        animate().translationX(((deltaX > 0) ? 1 : -1) * (getWidth() + getResources().getDimension(R.dimen.activity_horizontal_margin))).setDuration(Math.min(duration, 200)).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (deltaX > 0) {
                                    onSwipeListener.onSwipeLeft();
                                } else {
                                    onSwipeListener.onSwipeRight();
                                }
                            }
                        }).start();
                    } else {
                        animate().translationX(0f).setDuration(200).start();
                    }
                } else {
                    animate().translationX(0f).setDuration(200).start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                // The view follows the finger from wherever it sat at DOWN, so a drag that starts
                // mid-animation does not jump.
                setTranslationX(startTranslationX + (currentX - startX));
                break;
            case MotionEvent.ACTION_CANCEL:
                // The parent took the gesture over, so the view goes back without a swipe.
                animate().translationX(0f).setDuration(200).start();
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnSwipeListener {
        public void onStartSwipe();

        public void onSwipeLeft();

        public void onSwipeRight();
    }
}
