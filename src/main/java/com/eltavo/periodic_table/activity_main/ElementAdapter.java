/*
 * Feeds a RecyclerView with square cells, one per list entry, and renders null entries as blank
 * cells. The constructor works out a single side length from the display before any holder exists.
 * Each ViewHolder reads that shared size to force its inflated view into a square. Binding then
 * copies the element's number, short name and name into the holder's three text views.
 */
package com.eltavo.periodic_table.activity_main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.PerformantTextView;

import java.util.ArrayList;

public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ViewHolder> {
    private ArrayList<Element> mElements;
    /**
     * Side length in pixels shared by every cell. The constructor sets it, and each new ViewHolder
     * reads it, so it must be set before the first onCreateViewHolder call.
     */
    public int mSquareSize;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public PerformantTextView number;
        public PerformantTextView name;
        public PerformantTextView shortName;

        public ViewHolder(View itemView) {
            super(itemView);

            number = (PerformantTextView) itemView.findViewById(R.id.element_number);
            name = (PerformantTextView) itemView.findViewById(R.id.element_name);
            shortName = (PerformantTextView) itemView.findViewById(R.id.element_short_name);

            // Replaces whatever size the inflated layout declared with a square of the
            // adapter-wide side length.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(mSquareSize, mSquareSize));
        }
    }

    public ElementAdapter(Context context, ArrayList<Element> elements) {
        mElements = elements;
        mSquareSize = getSquareSize(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_view, parent, false);
        ElementAdapter.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Element element = mElements.get(position);
        // A null entry is an empty cell, so the text a recycled holder showed last is cleared.
        if (element != null) {
            // Concatenating with the empty string turns the numeric id into text.
            holder.number.performantSetText("" + element.getElementId());
            holder.shortName.performantSetText(element.getShortName());
            holder.name.performantSetText(element.getName());
        } else {
            holder.number.performantSetText("");
            holder.shortName.performantSetText("");
            holder.name.performantSetText("");
        }
    }

    @Override
    public int getItemCount() {
        return mElements.size();
    }

    /**
     * Takes the screen height (the width on a landscape phone), subtracts a fixed dp margin and
     * the action bar height, and divides by 9, with a 30dp floor. For example, a 1920px-high
     * screen at 3x density with a 168px action bar gives (1920 - 216 - 168) / 9 = 170px. The
     * context is cast to Activity, so any other context fails here. The result is also written
     * straight into mSquareSize.
     */
    private int getSquareSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !Utils.isTablet(context)) {
            mSquareSize = Math.max(Utils.dpToPixels(30), (size.x - Utils.dpToPixels(96) - (int) context.getResources().getDimension(R.dimen.actionbarHeight)) / 9);
        } else {
            mSquareSize = Math.max(Utils.dpToPixels(30), (size.y - Utils.dpToPixels(72) - (int) context.getResources().getDimension(R.dimen.actionbarHeight)) / 9);
        }
        return mSquareSize;
    }
}
