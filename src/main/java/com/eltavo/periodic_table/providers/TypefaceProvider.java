package com.eltavo.periodic_table.providers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the fonts in assets/fonts once and hands the same Typeface to every caller.
 */
public class TypefaceProvider {
    private static HashMap<String, Typeface> mTypefaces = new HashMap<>();

    public static Typeface getTypeFace(Context context, String name) {
        Typeface typeface = mTypefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            mTypefaces.put(name, typeface);
        }
        return typeface;
    }
}
