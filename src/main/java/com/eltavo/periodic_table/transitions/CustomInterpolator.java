/*
 * Wraps the platform PathInterpolator and passes arguments straight through, except the
 * no-argument constructor, which builds a cubic Bézier curve with control points (0.65, 0) and
 * (0.35, 1) that starts slowly, speeds up and then slows to the end.
 */
package com.eltavo.periodic_table.transitions;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

public class CustomInterpolator extends PathInterpolator {
    public CustomInterpolator(Path path) {
        super(path);
    }

    public CustomInterpolator(float controlX, float controlY) {
        super(controlX, controlY);
    }

    public CustomInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }

    public CustomInterpolator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInterpolator() {
        super(0.65f,0f,0.35f,1f);
    }
}
