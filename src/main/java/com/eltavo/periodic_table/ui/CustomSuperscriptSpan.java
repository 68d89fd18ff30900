/*
 * Shrinks the spanned text to two thirds of its size and raises it by half the new (negative)
 * ascent, the same way for measuring and drawing. A 30px text becomes 20px.
 */
package com.eltavo.periodic_table.ui;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomSuperscriptSpan extends MetricAffectingSpan {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTextSize((float)(tp.getTextSize() / 1.5));
        tp.baselineShift += (int) (tp.ascent() / 2.0f);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSize((float)(tp.getTextSize() / 1.5));
        tp.baselineShift += (int) (tp.ascent() / 2.0f);
    }
}
