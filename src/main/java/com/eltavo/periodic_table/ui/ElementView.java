/*
 * A floating element tile over the main grid. It is moved to a tapped cell, filled from an
 * Element, and then either fades out and hides, or fades in and launches ElementActivity with a
 * shared-element transition. Its children come from the element_view layout; the three fake
 * containers and the name, symbol and number views are the transition's shared elements.
 * setTextFromElement must run before a launch, because startActivityTransition reads the stored
 * element. The context is cast to MainActivity, whose mBlurredBitmap is passed to the new screen.
 */
package com.eltavo.periodic_table.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_element.ElementActivity;
import com.eltavo.periodic_table.activity_main.MainActivity;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.TypefaceProvider;

public class ElementView extends RelativeLayout {

    public HorizontalScrollView mParentScrollView;
    public PerformantTextView name;
    public PerformantTextView shortName;
    public PerformantTextView number;
    public PerformantTextView numberFake;
    public FrameLayout container;
    public FrameLayout fakeContainer;
    public FrameLayout fakeContainer2;
    public FrameLayout fakeContainer3;
    public Element element;

    public ElementView(Context context) {
        this(context, null);
    }

    public ElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view, so the looked-up children are its own descendants.
        inflater.inflate(R.layout.element_view, this, true);
        name = (PerformantTextView) findViewById(R.id.element_name);
        shortName = (PerformantTextView) findViewById(R.id.element_short_name);
        number = (PerformantTextView) findViewById(R.id.element_number);
        container = (FrameLayout) findViewById(R.id.element_container);

        fakeContainer = (FrameLayout) findViewById(R.id.fake_container);
        fakeContainer2 = (FrameLayout) findViewById(R.id.fake_container2);
        fakeContainer3 = (FrameLayout) findViewById(R.id.fake_container3);

        name.setTypeface(TypefaceProvider.getTypeFace(context, "Raleway-Bold"));
        shortName.setTypeface(TypefaceProvider.getTypeFace(context, "Raleway-Bold"));
        number.setTypeface(TypefaceProvider.getTypeFace(context, "Lato-Bold"));

        // Setting a listener makes the view clickable, so it takes taps on itself even though the
        // listener does nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
    }

    public void startActivityTransition(Bitmap bitmap) {
        Intent intent = new Intent(getContext(), ElementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The detail screen gets the element's position and the bitmap as extras.
        intent.putExtra("position", Utils.getPositionFromElement(element));
        intent.putExtra("image", bitmap);

        // These transition names must match those EnterSharedElementCallback looks up; the number
        // view travels under number_fake.
        if (Utils.isL()) {
            Bundle bun = ActivityOptions.makeSceneTransitionAnimation((Activity) getContext(),
                    new Pair<View, String>(fakeContainer, "container"),
                    new Pair<View, String>(fakeContainer2, "container_info"),
                    new Pair<View, String>(fakeContainer3, "container_info_back"),
                    new Pair<View, String>(name, "name"),
                    new Pair<View, String>(shortName, "short_name"),
                    new Pair<View, String>(number, "number_fake")).toBundle();
            getContext().startActivity(intent, bun);
        } else {
            getContext().startActivity(intent);
        }
    }

    public void setTextFromElement(Element element) {
        this.element = element;
        // Text and colors are set only when Utils.isL() is true. Otherwise only the element is
        // stored, since that path launches the activity without ever showing the tile.
        if (Utils.isL()) {
            name.performantSetText(element.getName());
            name.setTextColor(Color.BLACK);
            shortName.performantSetText(element.getShortName());
            shortName.setTextColor(Color.BLACK);
            number.performantSetText(element.getElementId() + "");
            number.setTextColor(Color.BLACK);
            this.setBackgroundColor(Color.WHITE);
        }
    }

    public void setPositionAndAnimate(float x, float y, boolean setPositionOnly, int screenWidth, int screenHeight, final boolean leaving) {
        // -1 for either coordinate keeps the current position.
        if (x != -1 && y != -1) {
            if ( !leaving) {
                // When not leaving, x is clamped so the tile stays on screen: width 100, screen
                // 1080 and x = 1050 give 980. y may extend half the tile's height past the top or
                // bottom.
                float xToSet = Math.min(Math.max(0, x), screenWidth - this.getWidth());
                float ytoSet = Math.min(Math.max(-(this.getHeight()/2), y), screenHeight - (this.getHeight()/2));
                setX(xToSet);
                setY(ytoSet);
            } else {
                // When leaving, the raw position is used without clamping.
                setX(x);
                setY(y);
            }
        }

        if (!setPositionOnly) {
            // When Utils.isL() is false, the activity starts at once with no fade.
            if (!Utils.isL()) {
                startActivityTransition(((MainActivity) getContext()).mBlurredBitmap);
            } else {
                this.setVisibility(VISIBLE);
                // Leaving fades in from 0 to 1 and then launches. Otherwise the tile fades out
                // from 1 to 0 over 240ms and is hidden.
                this.setAlpha(leaving ? 0f : 1f);

                animate().alpha(leaving ? 1f : 0f).setDuration(240).setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (leaving) {
                            startActivityTransition(((MainActivity) getContext()).mBlurredBitmap);
                        } else {
                            setVisibility(INVISIBLE);
                        }
                    }
                }).start();
            }
        }
    }

}
