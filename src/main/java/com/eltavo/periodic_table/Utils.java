package com.eltavo.periodic_table;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;

import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.CustomSuperscriptSpan;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for sizes, table positions, bitmaps and the text the element screens show.
 */
public class Utils {
    //Locks every premium feature even when premium has been bought
    public static boolean forceFree = false;
    //The gap that the table draws before its last two rows, as MainActivity sizes it
    private static int mInTableMargin = 0;

    public static boolean isL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the side of a table square and the gap before the last two rows, so that nine rows,
     * the index strip of indexSize dp and the gap fit below the status and action bars. The gap is
     * half the index strip, and a square is never under 30dp. Phones on their side size the
     * squares from the width instead, as ElementAdapter does, and the table scrolls both ways.
     */
    public static double[] getSquareSizeAndInTableMargin(Activity activity, int indexSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = activity.getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        double statusBarHeight = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;

        double margin = dpToPixels(indexSize) / 2;
        double available;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet(activity)) {
            available = metrics.widthPixels - dpToPixels(96) - resources.getDimension(R.dimen.actionbarHeight);
        } else {
            available = metrics.heightPixels - statusBarHeight - resources.getDimension(R.dimen.actionbarHeight) - dpToPixels(indexSize) - margin;
        }
        double squareSize = Math.max(dpToPixels(30), available / 9);
        mInTableMargin = (int) margin + (int) ((squareSize - (int) squareSize) * 9);
        return new double[]{squareSize, margin};
    }

    /**
     * The table cell of an element, y * 18 + x, as ElementProvider numbers it.
     */
    public static int getPositionFromElement(Element element) {
        return element.getYPos() * 18 + element.getXPos();
    }

    /**
     * The top left corner of the element's square inside the table, past the index strip, the way
     * CustomDrawElementContainer draws it from list index cell - 1.
     */
    public static int[] getScreenPositionFromElement(Element element, int squareSize) {
        int index = getPositionFromElement(element) - 1;
        int row = index / 18;
        return new int[]{(index % 18) * squareSize, row * squareSize + (row >= 7 ? mInTableMargin : 0)};
    }

    /**
     * Draws the view into a bitmap at 1/scale of its size.
     */
    public static Bitmap getViewBitmap(View view, int scale) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth() / scale), Math.max(1, view.getHeight() / scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Blurs the given rectangle of the bitmap, moved and cut to lie inside it, with two box blur
     * passes. A null bitmap gives null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null) return null;
        x = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        width = Math.max(1, Math.min(width, bitmap.getWidth() - x));
        height = Math.max(1, Math.min(height, bitmap.getHeight() - y));

        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        for (int pass = 0; pass < 2; pass++) {
            blurRowsAndTranspose(pixels, transposed, width, height, 3);
            blurRowsAndTranspose(transposed, pixels, height, width, 3);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours up to radius along the row, writing row r, column c
     * of the result to column r, row c of out.
     */
    private static void blurRowsAndTranspose(int[] in, int[] out, int width, int height, int radius) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, column - radius); k <= Math.min(width - 1, column + radius); k++) {
                    int color = in[row * width + k];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                out[column * height + row] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    /**
     * Asks the GPU through EGL for its largest texture side; 0 when no display answers.
     */
    public static int getGPUMaxSize(Context context) {
        int[] size = new int[1];
        int[] version = new int[2];
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) return 0;

        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        if (EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0) && configCount[0] > 0) {
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            if (EGL14.eglMakeCurrent(display, surface, surface, eglContext)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroyContext(display, eglContext);
            EGL14.eglDestroySurface(display, surface);
        }
        EGL14.eglTerminate(display);
        return size[0];
    }

    /**
     * The trimmed text, or "-" when nothing is left.
     */
    public static String stripSpacesAndFixEmpty(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? "-" : trimmed;
    }

    /**
     * The trimmed text followed by the unit, or "-" alone when nothing is left.
     */
    public static String stripSpacesAndFixEmpty(String text, String unit) {
        String trimmed = stripSpacesAndFixEmpty(text);
        return trimmed.equals("-") ? trimmed : trimmed + unit;
    }

    public static String capitalizeFirstLetter(String text) {
        if (text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static String capitalizeFirstLetters(String text) {
        StringBuilder builder = new StringBuilder();
        for (String word : text.split(" ")) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(capitalizeFirstLetter(word));
        }
        return builder.toString();
    }

    /**
     * Raises the electron count after each orbital letter, so "[Ar] 3d6 4s2" shows 6 and 2 as
     * superscripts.
     */
    public static SpannableString makeElectronString(String config) {
        SpannableString electronString = new SpannableString(config);
        Matcher matcher = Pattern.compile("(?<=[spdf])\\d+").matcher(config);
        while (matcher.find()) {
            electronString.setSpan(new CustomSuperscriptSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return electronString;
    }

    /**
     * True only when both texts read as numbers and the numbers are equal.
     */
    public static boolean parseDoublesAreEqual(String first, String second) {
        try {
            return Double.parseDouble(first) == Double.parseDouble(second);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The kelvin figure in every unit chosen in the "units" setting, in the order Kelvin ("0"),
     * Celsius ("1"), Fahrenheit ("2"); Kelvin alone when nothing is stored. "-" is returned as is.
     */
    public static String getTemperatureString(Context context, String kelvin) {
        if (kelvin.equals("-")) return kelvin;
        Set<String> units = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("units", Collections.singleton("0"));
        double value = Double.parseDouble(kelvin);
        DecimalFormat format = new DecimalFormat("0.##");
        String temperature = "";
        if (units.contains("0")) temperature += kelvin + " K, ";
        if (units.contains("1")) temperature += format.format(value - 273.15) + " \u00b0C, ";
        if (units.contains("2")) temperature += format.format(value * 9 / 5 - 459.67) + " \u00b0F, ";
        return temperature.replaceAll(", $", "");
    }
}
