/*
 * Checks ColorProvider's colours for table cells numbered y * 18 + x, with x from 1 to 18: single
 * cells set apart from their column, whole columns, the two bottom rows, and a second theme.
 */
package com.eltavo.periodic_table;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorProviderTest {
    /**
     * Theme 0; the third test builds theme 1 beside it.
     */
    private final ColorProvider colors = new ColorProvider(0);

    private int background(int cell) {
        return colors.getColorFromPosition(cell, colors.BACKGROUND);
    }

    @Test
    public void fixedCellsWinOverTheirColumn() {
        // Boron (31) and silicon (50) take the first pair, hydrogen (1) and carbon (32) the second.
        assertEquals(Color.parseColor("#2a5374"), background(31));
        assertEquals(Color.parseColor("#7ed3f4"), colors.getColorFromPosition(50, colors.TEXT));
        assertEquals(Color.parseColor("#383a78"), background(1));
        assertEquals(Color.parseColor("#383a78"), background(32));
    }

    @Test
    public void columnsThenLanthanidesThenActinides() {
        // Cells 19 and 20 are row 1, columns 1 and 2; 62 is iron, row 3 column 8; 49 and 53 are
        // row 2, columns 13 and 17; 18 is row 0 column 18.
        assertEquals(Color.parseColor("#63414b"), background(19));
        assertEquals(Color.parseColor("#685146"), background(20));
        assertEquals(Color.parseColor("#46536c"), background(62));
        assertEquals(Color.parseColor("#2f6859"), background(49));
        assertEquals(Color.parseColor("#534693"), background(53));
        assertEquals(Color.parseColor("#6b468a"), background(18));
        // Row 7 holds 129 and 143, from columns 3 and 17, with one colour; 147 is row 8 column 3.
        assertEquals(Color.parseColor("#534e4b"), background(129));
        assertEquals(Color.parseColor("#534e4b"), background(143));
        assertEquals(Color.parseColor("#534345"), background(147));
    }

    @Test
    public void secondThemeHasItsOwnPalette() {
        assertNotEquals(background(62), new ColorProvider(1).getColorFromPosition(62, colors.BACKGROUND));
        assertEquals(Color.parseColor("#463b88"), new ColorProvider(1).getColorFromPosition(62, colors.BACKGROUND));
    }
}
