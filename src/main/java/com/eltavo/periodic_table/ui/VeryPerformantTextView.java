/*
 * A TextView that keeps its own string apart from TextView's text and draws only that string with
 * the view's paint. Setting text therefore skips TextView's text handling, while color and alpha
 * live on the paint.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VeryPerformantTextView extends TextView {
    /**
     * Starts empty so onDraw has a string to draw before performantSetText is first called.
     */
    private String mText = "";
    private Paint.Align textAlingment = Paint.Align.CENTER;

    public VeryPerformantTextView(Context context) {
        super(context);
    }

    public VeryPerformantTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeryPerformantTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTextColor(int color) {
        getPaint().setColor(color);
    }

    public void setTextColor(int color, boolean invalidate) {
        getPaint().setColor(color);
        if (invalidate) {
            invalidate();
        }
    }


    public void performantSetText(CharSequence text) {
        // Nothing asks for a redraw here, so the new string shows at the next draw, for example
        // one caused by setTextColor with invalidate true.
        this.mText = text.toString();
    }

    public void setPerformantAlpha(float alpha) {
        // The range 0 to 1 maps onto 0 to 255, so 1.0 gives 255 and 0.25 gives 63.
        int alphaInt = (int) (255.0 * alpha);

        getPaint().setAlpha(alphaInt);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(mText, 0, getBaseline(), getPaint());
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        return true;
    }

    @Override
    public void cancelLongPress() {
    }

    @Override
    public void onCancelPendingInputEvents() {
        super.onCancelPendingInputEvents();
    }

}
