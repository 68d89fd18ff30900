/*
 * Checks that ElementAdapter clears a reused holder. One ViewHolder is bound to hydrogen's cell
 * and then rebound to the empty cell after it. Its number, symbol and name must all come back
 * empty rather than keep hydrogen's text.
 */
package com.eltavo.periodic_table.activity_main;

import android.app.Activity;
import android.widget.FrameLayout;

import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ElementAdapterTest {
    @Test
    public void emptyCellKeepsNoTextFromTheElementItsHolderShowedBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Element> cells = ElementProvider.getAllElements(activity);
        ElementAdapter adapter = new ElementAdapter(activity, cells);
        // A bare FrameLayout is enough as the parent, since only the holder's own views are read.
        ElementAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Hydrogen", holder.name.getText().toString());

        // Cell 1, row 1 column 2, is empty.
        adapter.onBindViewHolder(holder, 1);
        // Rebinding the same holder is what RecyclerView reuse does; a null cell has to overwrite
        // every text field, not skip them.
        assertEquals("", holder.number.getText().toString());
        assertEquals("", holder.shortName.getText().toString());
        assertEquals("", holder.name.getText().toString());
    }
}
