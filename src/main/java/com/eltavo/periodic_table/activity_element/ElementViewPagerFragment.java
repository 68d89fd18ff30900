package com.eltavo.periodic_table.activity_element;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.TypefaceProvider;
import com.eltavo.periodic_table.ui.PerformantTextView;

/**
 * Fragment for holding an element in the ViewPager in ElementActivity
 */
public class ElementViewPagerFragment extends Fragment {
    //The element
    public Element element;
    //The TextViews for the title, short name, and number
    public PerformantTextView name;
    public PerformantTextView shortName;
    public PerformantTextView number;
    //Inflated layout
    private ViewGroup mView;
    //Selected and not text colors
    private int selectedTextColor = Color.parseColor("#20242b");
    private int notSelectedTextColor = Color.parseColor("#c2d0e9");
    //If has setup the text views from the ids
    private boolean hasSetupTextViews = false;
    //If set, the fragment is selected once its TextViews are set up
    public boolean mIsFirst = false;

    /**
     * setupTextViews has to run before writeTextViews because it looks up the TextViews that
     * writeTextViews fills. assignElement must be called before this, or the texts stay empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.element_view_view_pager, container, false);
        setupTextViews();
        writeTextViews();
        addOnClickListener();
        mView.setClipChildren(false);
        return mView;
    }

    /**
     * Adds an OnClickListener to the whole View that moves the ViewPager to this element.
     */
    private void addOnClickListener() {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElementActivity activity = (ElementActivity) getActivity();
                // Element ids start at 1 and pager positions at 0, so element 6 moves the pager to
                // position 5. This needs an assigned element and an ElementActivity host.
                activity.setViewPagerPosition(element.getElementId() - 1);
            }
        });
    }

    /**
     * Assigns the element
     */
    public void assignElement(Element element) {
        this.element = element;
    }

    /**
     * Writes the texts from the element into the TextViews
     */
    private void writeTextViews() {
        if (element != null) {
            number.performantSetText(element.getElementId() + "");
            shortName.performantSetText(element.getShortName());
            name.performantSetText(element.getName());
        }
    }

    /**
     * Sets ups the TextViews
     */
    private void setupTextViews() {
        name = (PerformantTextView) mView.findViewById(R.id.element_name_view_pager);
        shortName = (PerformantTextView) mView.findViewById(R.id.element_short_name_view_pager);
        number = (PerformantTextView) mView.findViewById(R.id.element_number_view_pager);

        name.setTypeface(TypefaceProvider.getTypeFace(getContext(), "Raleway-Bold"));
        shortName.setTypeface(TypefaceProvider.getTypeFace(getContext(), "Raleway-Bold"));
        number.setTypeface(TypefaceProvider.getTypeFace(getContext(), "Lato-Bold"));

        // An unselected page already matches the state the animation ends on.
        name.setTextColor(notSelectedTextColor);
        shortName.setTextColor(notSelectedTextColor);
        number.setTextColor(notSelectedTextColor);

        // mIsFirst must be set before onCreateView for this to apply. setSelected relies on mView
        // and the TextViews found above.
        if (mIsFirst) setSelected(true);
    }

    /**
     * Animates the background and text colors to the selected or not selected state
     */
    public void setSelected(boolean selected) {
        // 0 is fully transparent, and ArgbEvaluator interpolates alpha as well, so the background
        // fades between transparent and opaque white.
        int startBColor = selected ? 0 : 0xFFFFFFFF;
        int endBColor = selected ? 0xFFFFFFFF : 0;

        ValueAnimator bgAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startBColor, endBColor);
        bgAnim.setDuration(350);
        bgAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mView.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });

        // Each call animates from the opposite state, so calling it twice with the same value
        // replays the transition instead of doing nothing.
        int startTColor = selected ? notSelectedTextColor : selectedTextColor;
        int endTColor = selected ? selectedTextColor : notSelectedTextColor;

        ValueAnimator tAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startTColor, endTColor);
        tAnim.setDuration(350);
        tAnim.addUpdateListener(new TextColorAnimatorUpdater());

        // Both animations last 350 ms and run together, so the text and background colors change
        // in step.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(tAnim, bgAnim);
        set.start();
    }

    /**
     * Class to update the TextViews color
     */
    private class TextColorAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            shortName.setTextColor((Integer) valueAnimator.getAnimatedValue(), true);
            number.setTextColor((Integer) valueAnimator.getAnimatedValue(), true);
            name.setTextColor((Integer) valueAnimator.getAnimatedValue(), true);
        }
    }
}
