/*
 * A header cell for one element that shows its name, short name and number, moves the element
 * pager to that element on click, and animates between an unselected and a selected look.
 * setTextFromElement fills the texts and applies the unselected colors without animation.
 * setSelected then runs a 350 ms color change on the background and all three texts together. A
 * click reads the element's id, so setTextFromElement must have run first.
 */
package com.eltavo.periodic_table.ui;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.activity_element.ElementActivity;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.TypefaceProvider;

public class TopElementView extends RelativeLayout {

    public CenterGravityTextView name, shortName, number;
    public FrameLayout container;
    public Element element;

    public HorizontalScrollView mParentScrollView;

    /**
     * Text colors for the two states, between which setSelected fades.
     */
    private int selectedTextColor = Color.parseColor("#20242b");
    private int notSelectedTextColor = Color.parseColor("#c2d0e9");

    /**
     * The eight-digit form carries a leading alpha byte, so the unselected background is partly
     * transparent.
     */
    private int notSelectedBackgroundColor = Color.parseColor("#804a525e");

    public TopElementView(Context context) {
        this(context, null);
    }

    public TopElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.element_view_top, this, true);

        name = (CenterGravityTextView) findViewById(R.id.element_name_view_pager);
        shortName = (CenterGravityTextView) findViewById(R.id.element_short_name_view_pager);
        number = (CenterGravityTextView) findViewById(R.id.element_number_view_pager);

        container = (FrameLayout) findViewById(R.id.element_container_view_pager);

        name.setTypeface(TypefaceProvider.getTypeFace(context, "Raleway-Bold"));
        shortName.setTypeface(TypefaceProvider.getTypeFace(context, "Raleway-Bold"));
        number.setTypeface(TypefaceProvider.getTypeFace(context, "Lato-Bold"));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts inside an ElementActivity, and element id 1 selects page 0, id 2 page
                // 1.
                if (getContext() != null && getContext() instanceof ElementActivity) {
                    ((ElementActivity) getContext()).mViewPager.setCurrentItem(element.getElementId() - 1);
                }
            }
        });
    }


    public void setTextFromElement(Element element) {
        this.element = element;
        name.performantSetText(this.element.getName());
        name.setTextColor(notSelectedTextColor);
        shortName.performantSetText(this.element.getShortName());
        shortName.setTextColor(notSelectedTextColor);
        // Appending an empty string turns the int id into its decimal text.
        number.performantSetText(this.element.getElementId() + "");
        number.setTextColor(notSelectedTextColor);
        container.setBackgroundColor(notSelectedBackgroundColor);
    }


    @Override
    public void setSelected(boolean selected) {
        // Each call starts from the opposite state's color, so selecting an already selected view
        // replays the fade from the unselected background to white. The false case runs from white
        // back.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), selected ? notSelectedBackgroundColor : Color.WHITE, !selected ? notSelectedBackgroundColor : Color.WHITE).setDuration(350);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                container.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        ValueAnimator textAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), selected ? notSelectedTextColor : selectedTextColor, selected ? selectedTextColor : notSelectedTextColor).setDuration(350);

        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // All three texts take the same animated color on each frame.
                shortName.setTextColor((Integer) animator.getAnimatedValue(), true);
                number.setTextColor((Integer) animator.getAnimatedValue(), true);
                name.setTextColor((Integer) animator.getAnimatedValue(), true);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        // Playing both together keeps background and text in step over the same 350 ms.
        animatorSet.playTogether(textAnimator, colorAnimation);
        animatorSet.start();

    }
}
