/*
 * Turns a position in the element grid and a text-or-background type into a color from one of two
 * fixed palettes. The constructor stores the theme and fills the palette fields right away, so
 * getColorFromPosition reads colors that already match that theme. Colors come in background/text
 * pairs, and each rule in getColorFromPosition picks one pair and then one member of it by type.
 */
package com.eltavo.periodic_table;

import android.graphics.Color;

/**
 * Provides the colors for the element cards
 */
public class ColorProvider {
    //Constants
    public int BACKGROUND = 0;
    /**
     * getColorFromPosition tests only for BACKGROUND, so this value and any other type that is not
     * 0 select the text color of a pair.
     */
    public int TEXT = 1;
    //Colors
    int color1;
    int color2;
    int color3;
    int color4;
    int color5;
    int color6;
    int color7;
    int color8;
    int color9;
    int color10;
    int color11;
    int color12;
    int color13;
    int color14;
    int color15;
    int color16;
    int color17;
    int color18;
    int color19;
    int color20;
    int color21;
    //Theme
    private int mTheme;

    /**
     * Theme 0 selects the first palette in setupColors; any other value selects the second.
     */
    public ColorProvider(int theme) {
        mTheme = theme;

        // Must run here, because getColorFromPosition reads the palette fields without filling
        // them.
        setupColors();
    }

    /**
     * Each odd-numbered field holds a background color and the next even-numbered field holds its
     * text color, e.g. color1 with color2.
     */
    private void setupColors() {
        //Sets the different colors for each of the themes
        color1 = mTheme == 0 ? Color.parseColor("#2a5374") : Color.parseColor("#5e61b7");
        color2 = mTheme == 0 ? Color.parseColor("#7ed3f4") : Color.parseColor("#c1c5ff");
        color3 = mTheme == 0 ? Color.parseColor("#383a78") : Color.parseColor("#6e7dda");
        color4 = mTheme == 0 ? Color.parseColor("#a8aef8") : Color.parseColor("#c3cdff");
        color5 = mTheme == 0 ? Color.parseColor("#63414b") : Color.parseColor("#693da4");
        color6 = mTheme == 0 ? Color.parseColor("#e3c1cb") : Color.parseColor("#cba5ff");
        color7 = mTheme == 0 ? Color.parseColor("#685146") : Color.parseColor("#402c6a");
        color8 = mTheme == 0 ? Color.parseColor("#e8d1c6") : Color.parseColor("#b08aff");
        color9 = mTheme == 0 ? Color.parseColor("#46536c") : Color.parseColor("#463b88");
        color10 = mTheme == 0 ? Color.parseColor("#c6d3ec") : Color.parseColor("#c0b2f5");
        color11 = mTheme == 0 ? Color.parseColor("#2f6859") : Color.parseColor("#4a4c8b");
        color12 = mTheme == 0 ? Color.parseColor("#8de8d9") : Color.parseColor("#b9bdfb");
        color13 = mTheme == 0 ? Color.parseColor("#534693") : Color.parseColor("#7594eb");
        color14 = mTheme == 0 ? Color.parseColor("#d3c6ff") : Color.parseColor("#c7d8ff");
        color15 = mTheme == 0 ? Color.parseColor("#6b468a") : Color.parseColor("#7bb1f6");
        color16 = mTheme == 0 ? Color.parseColor("#ebc6ff") : Color.parseColor("#c3eaff");
        color17 = mTheme == 0 ? Color.parseColor("#534e4b") : Color.parseColor("#6976a4");
        color18 = mTheme == 0 ? Color.parseColor("#d3cecb") : Color.parseColor("#cde0ff");
        color19 = mTheme == 0 ? Color.parseColor("#534345") : Color.parseColor("#5a658f");
        color20 = mTheme == 0 ? Color.parseColor("#d3c3c5") : Color.parseColor("#cadcff");
    }

    /**
     * Finds the color for the element.  Returns palette color for noted spots and the remaining based on type
     * (text or background)
     * @return the color
     */
    public int getColorFromPosition(int position, int type) {
        // Kept only when no branch assigns a color, which happens just for a negative position,
        // whose negative remainder matches no switch case; setupColors never sets color21, so it
        // holds 0.
        int color = color21;
        // These listed positions win over the remainder rule below, e.g. 31 gives color1 or color2
        // even though 31 % 18 is 13.
        if (position == 31 || position == 50 || position == 68 || position == 69 || position == 87 || position == 88 || position == 106) {
            color = type == BACKGROUND ? color1 : color2;
        } else if (position == 1 || position == 32 || position == 33 || position == 34 || position == 51 || position == 52 || position == 70) {
            color = type == BACKGROUND ? color3 : color4;
        } else if (position < 129) {
            // The remainder picks a column of an 18-wide row, e.g. position 20 gives 2 and so
            // color7/color8, and position 35 gives 17 and so color13/color14.
            int index = position % 18;
            switch (index) {
                case 0:
                    color = type == BACKGROUND ? color15 : color16;
                    break;
                case 1:
                    color = type == BACKGROUND ? color5 : color6;
                    break;
                case 2:
                    color = type == BACKGROUND ? color7 : color8;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    color = type == BACKGROUND ? color9 : color10;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                    color = type == BACKGROUND ? color11 : color12;
                    break;
                case 17:
                    color = type == BACKGROUND ? color13 : color14;
                    break;
            }
        } else if (position < 147) {
            // Positions 129 to 146 share one pair and 147 upward another, e.g. 130 gives
            // color17/color18 and 150 gives color19/color20.
            color = type == BACKGROUND ? color17 : color18;
        } else {
            color = type == BACKGROUND ? color19 : color20;
        }
        return color;
    }
}
