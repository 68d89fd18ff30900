/*
 * A TextView that draws its text itself and keeps color and alpha on its Paint, so callers change
 * them without going through TextView's color state.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class PerformantTextView extends TextView {
    private String mText;

    public PerformantTextView(Context context) {
        super(context);
    }

    public PerformantTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformantTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTextColor(int color) {
        // Only the paint changes and no redraw is requested, so the new color shows at the next
        // draw.
        getPaint().setColor(color);
    }


    public void setTextColor(int color, boolean invalidate) {
        getPaint().setColor(color);
        if (invalidate) {
            invalidate();
        }
    }


    public void performantSetText(CharSequence text) {
        this.setText(text);
    }

    public void setPerformantAlpha(float alpha) {
        // The range 0 to 1 maps onto 0 to 255, for example 0.5 gives 127.5, truncated to 127.
        int alphaInt = (int) (255.0 * alpha);

        getPaint().setAlpha(alphaInt);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws the text on one line from x 0 on the baseline, bypassing TextView's own text
        // drawing.
        canvas.drawText(getText().toString(), 0, getBaseline(), getPaint());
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
