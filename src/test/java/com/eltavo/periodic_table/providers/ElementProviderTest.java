/*
 * Pins the shape of ElementProvider's data. The grid list has 162 entries, 9 rows of 18, with
 * nulls for empty cells, and getElement takes a 1-based cell number. A second list is ordered by
 * atomic number and ends with two nulls; getElementNotNull reads it. The tests also check derived
 * fields for a few elements: group and period in the two lower rows, the units and superscript
 * spans added to raw figures, the radioactive flag and optional image credits.
 */
package com.eltavo.periodic_table.providers;

import android.content.Context;
import android.text.Spanned;

import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.CustomSuperscriptSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElementProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gridListKeepsEmptyCellsAsNulls() {
        ArrayList<Element> cells = ElementProvider.getAllElements(context);
        // A cell's index is row × 18 + column, both counted from 0.
        assertEquals(9 * 18, cells.size());
        assertNull(cells.get(1));
        assertNull(cells.get(92));
        assertNull(cells.get(127));
        assertNull(cells.get(161));
        // getElement is 1-based: cell 62 is cells.get(61), row 3 and column 7, which holds iron
        // with x 8 and y 3.
        Element iron = ElementProvider.getElement(context, 62);
        assertEquals(26, iron.getElementId());
        assertEquals(8, iron.getXPos());
        assertEquals(3, iron.getYPos());
        assertEquals(57, ElementProvider.getElement(context, 129).getElementId());
        // Cell 2 is the empty second cell of row 0.
        assertNull(ElementProvider.getElement(context, 2));
    }

    @Test
    public void groupIsTheColumnAndPeriodTheRowBelowTheGapToo() {
        // H, He, Na, Fe, Og, La, Lr
        int[] cells = {1, 18, 37, 62, 126, 129, 161};
        // Elements in the two lower grid rows get "-" as their group, and periods 6 and 7.
        String[] groups = {"1", "18", "1", "8", "18", "-", "-"};
        String[] periods = {"1", "1", "3", "4", "7", "6", "7"};
        for (int i = 0; i < cells.length; i++) {
            Element element = ElementProvider.getElement(context, cells[i]);
            assertEquals(element.getShortName(), groups[i], element.getGroup());
            assertEquals(element.getShortName(), periods[i], element.getPeriod());
        }
    }

    @Test
    public void noNullListIsSortedWithItsTwoNullsLast() {
        ArrayList<Element> elements = ElementProvider.getAllElementsNoNull(context);
        // 118 elements sorted by atomic number, then two nulls, so index i holds element i + 1.
        assertEquals(120, elements.size());
        for (int i = 0; i < 118; i++) assertEquals(i + 1, elements.get(i).getElementId());
        assertNull(elements.get(118));
        assertNull(elements.get(119));
        // getElementNotNull takes the atomic number, unlike getElement, which takes the cell
        // number.
        assertEquals(26, ElementProvider.getElementNotNull(context, 26).getElementId());
    }

    @Test
    public void weightMassAndSpansComeFromTheirColumns() {
        Element iron = ElementProvider.getElement(context, 62);
        assertEquals("55.845", iron.getWeight());
        assertEquals("55.845 g/mol", iron.getMass());
        assertEquals("Iron", iron.getName());
        assertEquals("Transition Metal", iron.getType());
        assertEquals("80.4 W/(m\u00b7K)", iron.getThermalConductivity().toString());
        assertEquals("211 GPa", iron.getYoungsModulus());

        Spanned density = iron.getDensity();
        assertEquals("7.874 g/cm3", density.toString());
        CustomSuperscriptSpan[] spans = density.getSpans(0, density.length(), CustomSuperscriptSpan.class);
        assertEquals(1, spans.length);
        // The span covers only the final "3" of "g/cm3", which is drawn as a superscript.
        assertEquals(density.length() - 1, density.getSpanStart(spans[0]));

        Element technetium = ElementProvider.getElement(context, 79);
        // A weight with no decimals is kept as written.
        assertEquals("98", technetium.getWeight());
        assertTrue(technetium.isRadioactive());
        assertTrue(!iron.isRadioactive());
        // No density figure: "-" is kept without a unit or a span.
        Element oganesson = ElementProvider.getElement(context, 126);
        assertEquals("-", oganesson.getDensity().toString());
        assertEquals(0, oganesson.getDensity().getSpans(0, 1, Object.class).length);
    }

    @Test
    public void creditsOnlyOnRowsThatHaveThem() {
        Element iron = ElementProvider.getElement(context, 62);
        assertEquals("https://en.wikipedia.org/wiki/File:Iron_Spectrum.jpg", iron.getCreditUrl());
        assertTrue(!iron.getCredit().isEmpty());
        Element cobalt = ElementProvider.getElement(context, 63);
        // A missing credit is an empty string while a missing URL is null, so each needs its own
        // check.
        assertEquals("", cobalt.getCredit());
        assertNull(cobalt.getCreditUrl());
        assertTrue(cobalt.getBackDescription().endsWith("."));
    }
}
