/*
 * Exercises search from the toolbar. Expanding the search item shows the result list over a
 * faded-out table, and each query fills SearchAdapter.elementList with matches under a count row.
 * Tapping a result starts ElementActivity with the element's cell and an image. A returning
 * transition restores the tapped row's colours, a query with no match shows the empty view, and
 * collapsing brings the table back. A second test calls ElementProvider.getElementsForQuery
 * directly to pin its matching rules.
 */
package com.eltavo.periodic_table.activity_main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.eltavo.periodic_table.ColorProvider;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.activity_element.ElementActivity;
import com.eltavo.periodic_table.events.TransitionListenerEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;
import com.eltavo.periodic_table.providers.SearchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.halfbit.tinybus.TinyBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reduces results to atomic numbers so lists compare by value and order.
     */
    private static List<Integer> ids(List<Element> elements) {
        List<Integer> ids = new ArrayList<>();
        for (Element element : elements) ids.add(element.getElementId());
        return ids;
    }

    @Test
    public void searchListsMatchesUnderACountAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_recyclerView);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        View table = main.findViewById(R.id.scrollview_container);
        View empty = main.findViewById(R.id.search_empty);

        search.expandActionView();
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0f, table.getAlpha(), 0f);

        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("ca", false);
        idle();
        // Results come in atomic-number order; only 20 matches "ca" by symbol, while 6, 21, 48 and
        // 98 match by name.
        assertEquals(Arrays.asList(6, 20, 21, 48, 98), ids(adapter.elementList));
        assertEquals(View.GONE, empty.getVisibility());
        // Child 0 is the count row, so the results themselves start at child 1.
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.count)).getText().toString());

        searchView.setQuery("26", false);
        idle();
        // A number matches only the equal atomic number, so 126 is not listed for "26".
        assertEquals(Arrays.asList(26), ids(adapter.elementList));

        // Child 1 is the first result under the count row, here iron.
        list.getChildAt(1).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ElementActivity.class.getName(), intent.getComponent().getClassName());
        // The "position" extra is the grid cell, 62 for iron, not its atomic number.
        assertEquals(62, intent.getIntExtra("position", 0));
        assertNotNull(intent.getParcelableExtra("image"));

        // Coming back fades the tapped row to its element colours again.
        TinyBus.from(main.getApplicationContext()).post(new TransitionListenerEvent(false));
        idle();
        // Theme 0 is the default palette, and colours are looked up by grid cell, hence 62.
        ColorProvider colors = new ColorProvider(0);
        assertEquals(colors.getColorFromPosition(62, colors.BACKGROUND),
                ((ColorDrawable) adapter.tappedHolder.icon.getBackground()).getColor());

        searchView.setQuery("zzz", false);
        idle();
        // With no match the adapter is empty, count row included.
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        search.collapseActionView();
        idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1f, table.getAlpha(), 0f);
    }

    @Test
    public void queryMatchesSymbolOrNameInAnyCaseOrTheNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // Case is ignored: "FE" finds 26 by its symbol and 100 by its name.
        assertEquals(Arrays.asList(26, 100), ids(ElementProvider.getElementsForQuery(context, "FE")));
        // A number query is compared as a value, so "26.0" still finds 26.
        assertEquals(Arrays.asList(26), ids(ElementProvider.getElementsForQuery(context, "26.0")));
        // An empty query returns no elements rather than all of them.
        assertTrue(ElementProvider.getElementsForQuery(context, "").isEmpty());
    }
}
