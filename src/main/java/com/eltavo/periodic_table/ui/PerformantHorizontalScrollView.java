/*
 * A HorizontalScrollView whose constructors pass their arguments straight to the superclass, so
 * creating it in code or inflating it from XML gives the stock scrolling behaviour.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PerformantHorizontalScrollView extends HorizontalScrollView {
    private boolean hasDrawn = false;
    private long averageNanos;
    private long drawCount;
    public PerformantHorizontalScrollView(Context context) {
        super(context);
    }

    public PerformantHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformantHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
