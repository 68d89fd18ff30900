/*
 * Records each TextView's text size in pixels at both ends of a transition and returns a
 * ValueAnimator that steps the size between them; views that are not TextViews, or whose size does
 * not change, get no animator.
 */
package com.eltavo.periodic_table.transitions;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Animates a TextView's text size from the size captured at the start to the one at the end.
 */
public class TextSizeTransition extends Transition {
    /**
     * The key follows the package:class:property form used for TransitionValues maps.
     */
    private static final String PROPNAME_TEXT_SIZE = "periodic_table:TextSizeTransition:textsize";

    private void captureValues(TransitionValues transitionValues) {
        // Other views get no entry, which createAnimator then treats as nothing to animate.
        if (transitionValues.view instanceof TextView) {
            transitionValues.values.put(PROPNAME_TEXT_SIZE, ((TextView) transitionValues.view).getTextSize());
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view missing at either end, or one that is not a TextView, yields null and the
        // transition skips it.
        if (startValues == null || endValues == null
                || !startValues.values.containsKey(PROPNAME_TEXT_SIZE) || !endValues.values.containsKey(PROPNAME_TEXT_SIZE)) {
            return null;
        }
        final TextView view = (TextView) endValues.view;
        float startSize = (Float) startValues.values.get(PROPNAME_TEXT_SIZE);
        float endSize = (Float) endValues.values.get(PROPNAME_TEXT_SIZE);
        if (startSize == endSize) {
            return null;
        }
        // getTextSize returns pixels, so sizes are set in pixels; setting the start size first
        // keeps the first frame from showing the end size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize);
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
