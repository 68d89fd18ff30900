/*
 * Checks the main table's layout and wiring. After a second of looper time the table must be fully
 * shown with all 118 elements at their grid cells. Its width must be 18 squares plus the index
 * strip, and the lanthanide row must sit below an extra gap. A landscape phone configuration
 * checks the square size, the cell passed when an element is tapped, and the blurred backdrop cut
 * from the visible part of the table. A recreated activity must be the only one whose floating
 * cell follows a PositionChangeEvent.
 */
package com.eltavo.periodic_table.activity_main;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ScrollView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_element.ElementActivityTest;
import com.eltavo.periodic_table.events.PositionChangeEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

import de.halfbit.tinybus.TinyBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheTableWithEveryElementAtItsCell() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1f, main.mElementContainer.getAlpha(), 0f);
        assertEquals("Periodic Table", main.getSupportActionBar().getTitle().toString());
        // The grid list holds nulls for its empty cells, so only non-null entries are counted.
        ArrayList<Element> cells = ElementProvider.getAllElements(main);
        int count = 0;
        for (Element element : cells) {
            if (element != null) count++;
        }
        assertEquals(118, count);
        assertEquals("H", cells.get(0).getShortName());
        assertEquals("He", cells.get(17).getShortName());
        // Index 61 is row 3, column 7 of the 18-wide grid (3 × 18 + 7); La at 128 is row 7, column
        // 2.
        assertEquals("Fe", cells.get(61).getShortName());
        assertEquals("La", cells.get(128).getShortName());
        assertEquals("Lr", cells.get(160).getShortName());
        // The table is 18 squares and the index strip wide.
        int square = main.mAnimatingElementView.getLayoutParams().width;
        int strip = Utils.dpToPixels(24);
        assertEquals(square * 18 + strip, main.mElementContainer.getWidth());
        // The floating cell goes where the table draws lanthanum: below the gap before row 8.
        int gap = main.mElementContainer.getHeight() - 9 * square - strip;
        assertEquals(7 * square + gap, Utils.getScreenPositionFromElement(cells.get(128), square)[1]);
        assertEquals(2 * square, Utils.getScreenPositionFromElement(cells.get(128), square)[0]);
    }

    @Test
    @Config(qualifiers = "w731dp-h411dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneOnItsSideTakesItsSquaresFromTheWidth() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // (1462px - 96dp - the 56dp action bar) / 9, at 2px a dp
        assertEquals((1462 - 192 - 112) / 9, main.mAnimatingElementView.getLayoutParams().width);
        ScrollView table = (ScrollView) main.findViewById(R.id.scrollview_container);
        table.scrollTo(0, 300);
        assertEquals(300, table.getScrollY());
        ElementActivityTest.tapElement(main, 26);
        // The card is given the 1-based grid cell, 62, not the atomic number 26.
        assertEquals(62, shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
        // The card's backdrop is the blurred part of the table that is on screen.
        for (int i = 0; i < 500 && main.mBlurredBitmap == null; i++) Thread.sleep(10);
        // The scroll offset and view size are divided by the same 25 passed to getViewBitmap, so
        // the crop covers only the part of the table scrolled into view.
        Bitmap onScreen = Utils.blurBitmap(main, Utils.getViewBitmap(main.mElementContainer, 25), 0, 300 / 25, table.getWidth() / 25, table.getHeight() / 25);
        assertTrue(onScreen.sameAs(main.mBlurredBitmap));
    }

    @Test
    public void recreatedTableIsTheOnlyOneToFollowTheCard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        controller.recreate();
        Element iron = ElementProvider.getElement(old, 62);
        // Both instances share the application's bus, so one post reaches whichever of them is
        // still subscribed.
        TinyBus.from(old.getApplicationContext()).post(new PositionChangeEvent(iron));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(old.mAnimatingElementView.element);
        assertEquals(iron, controller.get().mAnimatingElementView.element);
    }
}
