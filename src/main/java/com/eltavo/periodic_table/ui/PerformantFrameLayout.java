/*
 * A FrameLayout that drops layout requests while skipMeasure is true, so neither it nor a child
 * asking for layout through it schedules a measure and layout pass.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PerformantFrameLayout extends FrameLayout {
    public boolean skipMeasure = false;

    public PerformantFrameLayout(Context context) {
        super(context);
    }

    public PerformantFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformantFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing the flag does not replay requests dropped while it was set.
     */
    public void setSkipMeasure(boolean skip) {
        this.skipMeasure = skip;
    }

    @Override
    public void requestLayout() {
        if(!skipMeasure) {
            super.requestLayout();
        }
    }

}
