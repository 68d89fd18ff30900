/*
 * Exercises the plain helpers in Utils under Robolectric: text cleanup, electron superscripts,
 * number comparison, temperature units, rectangle clamping in blurBitmap, and the mapping from an
 * element's x and y to its table cell and screen corner.
 */
package com.eltavo.periodic_table;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;

import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.CustomSuperscriptSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Robolectric resets preferences between tests, so "units" starts unset here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emptyTextBecomesADashWithoutItsUnit() {
        assertEquals("-", Utils.stripSpacesAndFixEmpty("  "));
        assertEquals("12", Utils.stripSpacesAndFixEmpty(" 12 "));
        // An empty value gets "-" with no unit, never "- pm".
        assertEquals("-", Utils.stripSpacesAndFixEmpty("", " pm"));
        assertEquals("12 pm", Utils.stripSpacesAndFixEmpty("12 ", " pm"));
        assertEquals("Transition Metal", Utils.capitalizeFirstLetters("transition metal"));
        assertEquals("Covalent network", Utils.capitalizeFirstLetter("covalent network"));
        assertEquals("", Utils.capitalizeFirstLetter(""));
    }

    @Test
    public void electronCountsAreRaised() {
        // The lookbehind takes digits right after s, p, d or f, so 10 and 2 are raised while 3 and
        // 4, which come before letters, are not.
        SpannableString config = Utils.makeElectronString("[Ar] 3d10 4s2");
        CustomSuperscriptSpan[] spans = config.getSpans(0, config.length(), CustomSuperscriptSpan.class);
        assertEquals(2, spans.length);
        assertEquals("10", config.subSequence(config.getSpanStart(spans[0]), config.getSpanEnd(spans[0])).toString());
        assertEquals("2", config.subSequence(config.getSpanStart(spans[1]), config.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void numbersAreEqualOnlyWhenBothParse() {
        assertTrue(Utils.parseDoublesAreEqual("26", "26.0"));
        assertFalse(Utils.parseDoublesAreEqual("26", "27"));
        assertFalse(Utils.parseDoublesAreEqual("fe", "26"));
    }

    @Test
    public void temperatureFollowsTheChosenUnitsInOrder() {
        // With no stored set the default {"0"} applies, and "1811 K, " loses its trailing comma.
        assertEquals("1811 K", Utils.getTemperatureString(context, "1811"));
        assertEquals("-", Utils.getTemperatureString(context, "-"));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("units", new HashSet<>(Arrays.asList("2", "1"))).commit();
        // The output follows the code's K, C, F order, not the set's: 1811 - 273.15 = 1537.85, and
        // 1811 * 9 / 5 - 459.67 = 2800.13.
        assertEquals("1537.85 \u00b0C, 2800.13 \u00b0F", Utils.getTemperatureString(context, "1811"));
    }

    @Test
    public void blurKeepsTheRectangleInsideTheBitmap() {
        assertNull(Utils.blurBitmap(context, null, 0, 0, 10, 10));
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(5, 4, Color.BLUE);
        // x = 4 fits; width becomes min(20, 10 - 4) = 6 and a height of 0 becomes 1, so only row 4
        // is cut, with the blue pixel at column 1 mixed with its red neighbours.
        Bitmap blurred = Utils.blurBitmap(context, bitmap, 4, 4, 20, 0);
        assertEquals(6, blurred.getWidth());
        assertEquals(1, blurred.getHeight());
        assertTrue(Color.blue(blurred.getPixel(1, 0)) > 0);
        assertTrue(Color.red(blurred.getPixel(1, 0)) > 0);
    }

    @Test
    public void cellAndScreenPositionMatchTheDrawnTable() {
        Element iron = new Element();
        iron.setXPos(8);
        iron.setYPos(3);
        // 3 * 18 + 8 = 62; the screen corner uses cell 61, which is column 61 % 18 = 7 and row 3,
        // so there is no gap because the row is below 7.
        assertEquals(62, Utils.getPositionFromElement(iron));
        int[] position = Utils.getScreenPositionFromElement(iron, 40);
        assertEquals(7 * 40, position[0]);
        assertEquals(3 * 40, position[1]);
    }
}
