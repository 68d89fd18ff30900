/*
 * Shows search results in a RecyclerView. Row 0 is a header showing the result count, and rows 1
 * onward show elementList entries shifted by one, coloured by a ColorProvider built from the theme
 * preference. Tapping a row captures and blurs the row's parent view and puts it, with the
 * element's position, into an Intent for ElementActivity. When Utils.isL() holds, the tapped icon
 * first fades to white with black text, and the activity starts with shared-element transitions
 * once that fade ends. The holder that ran the fade is kept in tappedHolder so
 * animateBackToDefault can fade it back to its bound colours.
 */
package com.eltavo.periodic_table.providers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltavo.periodic_table.ColorProvider;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_element.ElementActivity;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.transitions.CustomInterpolator;
import com.eltavo.periodic_table.ui.PerformantTextView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter{
    public ArrayList<Element> elementList;
    public ColorProvider mColorProvider;
    public ElementViewHolder tappedHolder;

    private ClickListener clickListener;

    public SearchAdapter(Context context, ArrayList<Element> elementList) {
        super();
        this.elementList = elementList;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The theme preference is stored as a string and parsed to the int ColorProvider takes; a
        // non-numeric stored value throws NumberFormatException here.
        mColorProvider = new ColorProvider(Integer.parseInt(sharedPrefs.getString("theme", "0")));
    }

    /**
     * Only swaps the reference; RecyclerView is not told, so the caller has to call a notify
     * method afterwards for rows to change.
     */
    public void setElementList(ArrayList<Element> elementList){
        this.elementList = elementList;
    }

    @Override
    public int getItemCount() {
        // The count header appears only when there is at least one result: 3 results give 4 rows,
        // while none gives 0 rows and no header.
        return elementList.size() > 0 ? elementList.size() + 1 : 0;
    }

    /**
     * Fades the last animated holder from white and black back to its bound colours and does
     * nothing before any tap; if that holder has been rebound since, it returns to the colours of
     * its latest bind.
     */
    public void animateBackToDefault(){
        if(tappedHolder != null){
            tappedHolder.animateColourChange(false, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows after 0 show elementList[position - 1] and store their colours on the holder for
        // animateColourChange to fade from and back to; row 0 shows getItemCount() - 1, which is
        // the result count.
        if(position > 0) {
            ElementViewHolder elementViewHolder = (ElementViewHolder) holder;
            Element element = elementList.get(position - 1);

            elementViewHolder.shortName.setText(element.getShortName());
            elementViewHolder.longName.setText(element.getName());
            elementViewHolder.number.setText("" + element.getElementId());
            elementViewHolder.weight.setText(element.getMass());
            elementViewHolder.config.setText(element.getConfig());
            elementViewHolder.shortNameRight.setText(element.getName());

            // yPos * 18 + xPos rebuilds the grid cell number assigned in ElementProvider, which is
            // the position ColorProvider colours by.
            int textColor = mColorProvider.getColorFromPosition(element.getYPos() * 18 + element.getXPos(), mColorProvider.TEXT);
            int backgroundColor = mColorProvider.getColorFromPosition(element.getYPos()*18 + element.getXPos(), mColorProvider.BACKGROUND);

            elementViewHolder.icon.setBackgroundColor(backgroundColor);
            elementViewHolder.shortName.setTextColor(textColor);
            elementViewHolder.longName.setTextColor(textColor);
            elementViewHolder.number.setTextColor(textColor);

            elementViewHolder.backgroundColor = backgroundColor;
            elementViewHolder.textColor = textColor;
            elementViewHolder.element = element;
        }else{
            ((CountViewHolder)holder).count.setText(getItemCount() - 1 + "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the count header at row 0 and type 0 every element row; onCreateViewHolder
        // picks layout and holder class by this type, and the casts in onBindViewHolder depend on
        // that mapping.
        return position > 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.element_view_search, viewGroup, false);
            holder = new ElementViewHolder(v);
        }else{
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.count_view_search, viewGroup, false);
            holder = new CountViewHolder(v);
        }

        return holder;
    }


    public class CountViewHolder extends RecyclerView.ViewHolder{
        private TextView count, countLabel;

        public CountViewHolder(View itemView) {
            super(itemView);
            this.count = (TextView)itemView.findViewById(R.id.count);
        }
    }

    /**
     * Caches the row's views, the bound element and its two bound colours, and handles a tap by
     * starting ElementActivity.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView shortName;
        private TextView longName;
        private TextView number;
        private TextView weightLabel;
        private TextView configLabel;
        private TextView weight;
        private TextView config;
        private TextView shortNameRight;
        private Element element;
        private int textColor;
        private int backgroundColor;
        public FrameLayout icon;
        public FrameLayout fakeContainer, fakeContainer2, fakeContainer3;

        public ElementViewHolder(View itemView) {
            super(itemView);

            icon = (FrameLayout) itemView.findViewById(R.id.element_icon);
            longName = (PerformantTextView) itemView.findViewById(R.id.element_name);
            shortName = (PerformantTextView) itemView.findViewById(R.id.element_short_name);
            number = (PerformantTextView) itemView.findViewById(R.id.element_number);
            shortNameRight = (PerformantTextView) itemView.findViewById(R.id.element_short_name_search);
            weightLabel = (PerformantTextView) itemView.findViewById(R.id.element_weight_label_search);
            configLabel = (PerformantTextView) itemView.findViewById(R.id.element_config_label_search);
            weight = (PerformantTextView) itemView.findViewById(R.id.element_weight_search);
            config = (TextView) itemView.findViewById(R.id.element_config_search);

            // The right-hand detail texts are set white once here and are not recoloured when
            // binding; only the icon texts take the bound text colour.
            shortNameRight.setTextColor(Color.parseColor("#ffffff"));
            weightLabel.setTextColor(Color.parseColor("#ffffff"));
            configLabel.setTextColor(Color.parseColor("#ffffff"));
            weight.setTextColor(Color.parseColor("#ffffff"));
            config.setTextColor(Color.parseColor("#ffffff"));

            longName.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
            shortName.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
            number.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Lato-Bold"));

            // These containers are used by onClick only as shared-element sources for the
            // transition.
            fakeContainer = (FrameLayout) itemView.findViewById(R.id.fake_container);
            fakeContainer2 = (FrameLayout) itemView.findViewById(R.id.fake_container2);
            fakeContainer3 = (FrameLayout) itemView.findViewById(R.id.fake_container3);

            itemView.setOnClickListener(this);
        }

        /**
         * leaving true fades text from the bound colour to black and the icon background to white;
         * false runs the reverse, back to the bound colours. Both run together in one 300 ms
         * AnimatorSet, runnable (which may be null) runs when the set ends, and this holder
         * becomes tappedHolder as soon as the set starts.
         */
        public void animateColourChange(boolean leaving, final Runnable runnable){
            ValueAnimator textColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), leaving ? textColor : Color.BLACK, !leaving ? textColor : Color.BLACK);
            ValueAnimator backgroundColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), leaving ? backgroundColor : Color.WHITE, !leaving ? backgroundColor : Color.WHITE);

            icon.setVisibility(View.VISIBLE);

            textColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    longName.setTextColor((Integer) animator.getAnimatedValue());
                    shortName.setTextColor((Integer) animator.getAnimatedValue());
                    number.setTextColor((Integer) animator.getAnimatedValue());

                    longName.invalidate();
                    shortName.invalidate();
                    number.invalidate();
                }
            });

            backgroundColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    icon.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(Utils.isL() ? new CustomInterpolator() : new DecelerateInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(runnable != null){
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.playTogether(backgroundColorAnimation, textColorAnimation);
            animatorSet.start();
            tappedHolder = this;
        }

        @Override
        public void onClick(View v) {
            // The parent is the view holding this row; its bitmap is blurred over its full width
            // and height and sent to ElementActivity as the image extra.
            Bitmap bmp = Utils.getViewBitmap((View) itemView.getParent(), 12);
            Bitmap blured = Utils.blurBitmap(itemView.getContext(), bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
            final Intent intent =new Intent(itemView.getContext(), ElementActivity.class);
            // The position extra comes from the element through Utils.getPositionFromElement, not
            // from the adapter row.
            intent.putExtra("position", Utils.getPositionFromElement(element));
            intent.putExtra("image", blured);

            // Where Utils.isL() holds, the activity starts only after the leaving fade finishes,
            // so the shared views hand over in their white-and-black state; otherwise it starts at
            // once with no transition options.
            if(Utils.isL()) {
                animateColourChange(true, new Runnable() {
                    @Override
                    public void run() {
                        // The context is cast to Activity, which makeSceneTransitionAnimation
                        // needs, so the list must sit inside an Activity; each view is paired with
                        // a transition name that a view in the started activity has to carry for
                        // the shared-element transition to match it.
                        Bundle options = ActivityOptions.makeSceneTransitionAnimation((Activity) itemView.getContext(),
                                Pair.create((View) fakeContainer, "container"),
                                Pair.create((View) fakeContainer2, "container_info"),
                                Pair.create((View) fakeContainer3, "container_info_back"),
                                Pair.create((View) longName, "name"),
                                Pair.create((View) shortName, "short_name"),
                                Pair.create((View) number, "number_fake")).toBundle();
                        itemView.getContext().startActivity(intent, options);
                    }
                });
            }else{
                itemView.getContext().startActivity(intent);
            }
        }
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }
}
