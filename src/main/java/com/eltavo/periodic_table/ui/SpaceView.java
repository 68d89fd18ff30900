/*
 * A FrameLayout that inflates one numbered cell from a layout and shows a number string in it,
 * styled once in the constructor with a bold typeface and a fixed color set on the text's paint.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.providers.TypefaceProvider;

public class SpaceView extends FrameLayout {

    PerformantTextView mElementNumber;
    public SpaceView(Context context) {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.space_view, this, true);

        mElementNumber = (PerformantTextView) findViewById(R.id.element_number);

        mElementNumber.setTypeface(TypefaceProvider.getTypeFace(context, "Lato-Bold"));
        mElementNumber.setTextColor(Color.parseColor("#435068"));

    }

    /**
     * Goes through performantSetText, which calls setText, so the TextView takes the new string
     * through its usual text handling.
     */
    public void applyNumbers(String numbers) {
        mElementNumber.performantSetText(numbers);
    }
}
