package com.eltavo.periodic_table.activity_main;

import android.os.Looper;

import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_element.ElementActivityTest;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheTableWithEveryElementAtItsCell() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1f, main.mElementContainer.getAlpha(), 0f);
        assertEquals("Periodic Table", main.getSupportActionBar().getTitle().toString());
        ArrayList<Element> cells = ElementProvider.getAllElements(main);
        int count = 0;
        for (Element element : cells) {
            if (element != null) count++;
        }
        assertEquals(118, count);
        assertEquals("H", cells.get(0).getShortName());
        assertEquals("He", cells.get(17).getShortName());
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
    public void phoneOnItsSideTakesItsSquaresFromTheWidth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // (1462px - 96dp - the 56dp action bar) / 9, at 2px a dp
        assertEquals((1462 - 192 - 112) / 9, main.mAnimatingElementView.getLayoutParams().width);
        ElementActivityTest.tapElement(main, 26);
        assertEquals(62, shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
    }
}
