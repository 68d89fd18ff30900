/*
 * Paints one string itself rather than through TextView's text. The string is centred horizontally
 * at half the view width on the TextView baseline, using the paint's own color and alpha. Only
 * text given to performantSetText is drawn, and nothing is drawn until it is called.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterGravityTextView extends TextView {

    private String mText = "";
    private Paint.Align textAlingment = Paint.Align.CENTER;

    public CenterGravityTextView(Context context) {
        super(context);
        getPaint().setTextAlign(Paint.Align.CENTER);
    }

    public CenterGravityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setTextAlign(Paint.Align.CENTER);
    }

    public CenterGravityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setTextColor(int color) {
        getPaint().setColor(color);
    }

    //This is slightly different in that you don't have to invalidate
    public void setTextColor(int color, boolean invalidate) {
        getPaint().setColor(color);
        if (invalidate) invalidate();
    }

    public void performantSetText(CharSequence text) {
        // text must be non-null, since toString is called on it.
        mText = text.toString();
        invalidate();
    }

    public void setPerformantAlpha(float alpha) {
        // alpha is a fraction from 0 to 1 and is truncated to 0..255, so 0.5 gives 127. The value
        // takes effect at the next redraw.
        int alphaValue = (int) (255.0 * alpha);
        getPaint().setAlpha(alphaValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Centre alignment, set in every constructor, makes x the middle of the text. getWidth() /
        // 2 is integer division.
        canvas.drawText(mText, getWidth() / 2, getBaseline(), getPaint());
    }

    @Override
    public void onCancelPendingInputEvents() {
        super.onCancelPendingInputEvents();
    }

    @Override
    public void cancelLongPress() {

    }

    @Override
    public boolean removeCallbacks(Runnable action) {

        return true;
    }

}
