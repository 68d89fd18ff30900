/*
 * Sets the text sizes of the shared-element transition into the detail screen. At the start, the
 * symbol, name and number views take the small sizes used in the main grid; at the end, they take
 * the large detail sizes. Views are found by the transition names short_name, name and
 * number_fake, which ElementView supplies, and nothing happens when short_name is absent. After
 * the end sizes are set, each view is measured and laid out again at its current bounds, so the
 * transition records the new text.
 */
package com.eltavo.periodic_table.transitions;

import android.app.SharedElementCallback;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.ui.PerformantTextView;

import java.util.List;

public class EnterSharedElementCallback extends SharedElementCallback {
    private static final String TAG = "EnterSharedElementCallback";

    public boolean isEntering = true;

    private final float mShortNameStartTextSize;
    private final float mNameStartTextSize;
    private final float mNumberStartTextSize;
    private final float mShortNameEndTextSize;
    private final float mShortNameEndTextSizeLongText;
    private final float mNameEndTextSize;
    private final float mNumberEndTextSize;

    private PerformantTextView mShortName;

    /**
     * Start sizes come from the same dimens the grid painter uses. End sizes are fixed dp values,
     * converted to pixels once here.
     */
    public EnterSharedElementCallback(Context context) {
        mShortNameStartTextSize = context.getResources().getDimension(R.dimen.main_activity_small_text_size);
        mNameStartTextSize = context.getResources().getDimension(R.dimen.main_activity_large_text_size);
        mNumberStartTextSize = context.getResources().getDimension(R.dimen.main_activity_number_text_size);
        mShortNameEndTextSize = Utils.dpToPixels(64);
        mShortNameEndTextSizeLongText = Utils.dpToPixels(52);
        mNameEndTextSize = Utils.dpToPixels(20);
        mNumberEndTextSize = Utils.dpToPixels(24);
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (sharedElementNames.contains("short_name")) {
            // Each view is taken from the list position where its transition name appears in
            // sharedElementNames.
            TextView shortName = (TextView) sharedElements.get(sharedElementNames.indexOf("short_name"));
            TextView number = (TextView) sharedElements.get(sharedElementNames.indexOf("number_fake"));
            TextView name = (TextView) sharedElements.get(sharedElementNames.indexOf("name"));

            shortName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mShortNameStartTextSize);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameStartTextSize);
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumberStartTextSize);
        }

    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (sharedElementNames.contains("short_name")) {
            TextView shortName = (TextView) sharedElements.get(sharedElementNames.indexOf("short_name"));
            TextView number = (TextView) sharedElements.get(sharedElementNames.indexOf("number_fake"));
            TextView name = (TextView) sharedElements.get(sharedElementNames.indexOf("name"));

            // A three-character symbol gets 52dp; a one- or two-character symbol gets 64dp.
            if (shortName.getText().length() > 2) {
                shortName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mShortNameEndTextSizeLongText);
            } else {
                shortName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mShortNameEndTextSize);
            }
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameEndTextSize);
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumberEndTextSize);

            // Without this step the views keep their old measurement, and the end state holds the
            // previous text size.
            forceSharedElementLayout(shortName);
            forceSharedElementLayout(number);
            forceSharedElementLayout(name);
        }

    }

    /**
     * EXACTLY specs at the current width and height keep the size unchanged while the new text
     * size is applied. Laying out at the same edges updates the content without moving the view.
     */
    private void forceSharedElementLayout(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
