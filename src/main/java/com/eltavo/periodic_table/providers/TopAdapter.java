/*
 * Binds elements into RecyclerView rows that each show the element's short name, name and number
 * in the colours ColorProvider gives for its grid cell, using the theme read from preferences. Row
 * 0 sits ahead of the elements and is built from the same layout but never bound; rows 1 onward
 * show elementList[position - 1].
 */
package com.eltavo.periodic_table.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavo.periodic_table.ColorProvider;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.PerformantTextView;

import java.util.ArrayList;

public class TopAdapter extends RecyclerView.Adapter{
    public ArrayList<Element> elementList;
    public ColorProvider mColorProvider;
    public ElementViewHolder tappedHolder;

    public TopAdapter(Context context, ArrayList<Element> elementList) {
        super();
        this.elementList = elementList;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The theme preference string is parsed to int, so a non-numeric stored value throws here.
        mColorProvider = new ColorProvider(Integer.parseInt(sharedPrefs.getString("theme", "0")));
    }

    @Override
    public int getItemCount() {
        // Row 0 comes first, so rows 1 through size bind list entries 0 through size - 1.
        return elementList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 keeps whatever its layout shows, because only rows after it are bound.
        if(position > 0) {
            ElementViewHolder elementViewHolder = (ElementViewHolder) holder;
            Element element = elementList.get(position - 1);

            elementViewHolder.shortName.setText(element.getShortName());
            elementViewHolder.longName.setText(element.getName());
            elementViewHolder.number.setText(element.getElementId() + "");

            // yPos * 18 + xPos is the grid cell number from ElementProvider; unlike the search
            // rows, the background colour goes on the whole row instead of an icon.
            int textColor = mColorProvider.getColorFromPosition(element.getYPos() * 18 + element.getXPos(), mColorProvider.TEXT);
            int backgroundColor = mColorProvider.getColorFromPosition(element.getYPos()*18 + element.getXPos(), mColorProvider.BACKGROUND);

            elementViewHolder.shortName.setTextColor(textColor);
            elementViewHolder.longName.setTextColor(textColor);
            elementViewHolder.number.setTextColor(textColor);
            elementViewHolder.itemView.setBackgroundColor(backgroundColor);

            elementViewHolder.element = element;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving row 0 its own type keeps its holder in a separate RecyclerView pool, so the
        // unbound row-0 view is not reused for an element and a bound element view is not shown at
        // row 0.
        return position > 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.element_view_top, viewGroup, false);
        holder = new ElementViewHolder(v);

        return holder;
    }

    public class ElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView shortName;
        private TextView longName;
        private TextView number;
        private Element element;

        /**
         * Looks up the three text views and sets their typefaces once per holder, leaving text and
         * colours to onBindViewHolder.
         */
        public ElementViewHolder(View itemView) {
            super(itemView);

            longName = (PerformantTextView) itemView.findViewById(R.id.element_name);
            shortName = (PerformantTextView) itemView.findViewById(R.id.element_short_name);
            number = (PerformantTextView) itemView.findViewById(R.id.element_number);

            longName.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
            shortName.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Raleway-Bold"));
            number.setTypeface(TypefaceProvider.getTypeFace(itemView.getContext(), "Lato-Bold"));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
