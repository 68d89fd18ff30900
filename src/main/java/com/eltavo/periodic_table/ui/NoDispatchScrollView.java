/*
 * Behaves as a plain ScrollView; the attribute and style constructors are the ones layout
 * inflation calls.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The table's vertical scroller. Adds only the three standard constructors.
 */
public class NoDispatchScrollView extends ScrollView {
    public NoDispatchScrollView(Context context) {
        super(context);
    }

    public NoDispatchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
