/*
 * Checks under Robolectric that a TopAdapter built from the elements matching "ca" reports one row
 * more than those matches and binds its last row, position 5, to Cf, the last match.
 */
package com.eltavo.periodic_table.providers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.eltavo.periodic_table.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopAdapterTest {
    @Test
    public void rowsAfterTheFirstShowEveryElementToTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        // C, Ca, Sc, Cd and Cf
        ArrayList elements = ElementProvider.getElementsForQuery(context, "ca");
        TopAdapter adapter = new TopAdapter(context, elements);
        // Six rows for five matched elements, so the adapter adds one row beyond the element list.
        assertEquals(6, adapter.getItemCount());

        // The holder is an inner class, so it is created through the adapter instance, around a
        // freshly inflated element_view with no parent.
        TopAdapter.ElementViewHolder holder = adapter.new ElementViewHolder(LayoutInflater.from(context).inflate(R.layout.element_view, null));
        adapter.onBindViewHolder(holder, 5);
        assertEquals("Cf", ((TextView) holder.itemView.findViewById(R.id.element_short_name)).getText().toString());
    }
}
