/*
 * Paints the whole periodic-table grid on one canvas: a 24dp strip of column numbers across the
 * top, a strip of row numbers down the left, then one square for each entry of the element list,
 * 18 to a row by list index. setup must run before the first draw or touch, since it builds the
 * list, the paints and the gesture detector. A confirmed single tap is mapped back to a list index
 * with the same geometry and handed to the hosting MainActivity, or posted on the bus if that call
 * fails. mInnerMarginSize opens a gap above the last rows.
 */
package com.eltavo.periodic_table.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.eltavo.periodic_table.ColorProvider;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_main.MainActivity;
import com.eltavo.periodic_table.events.TapEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;
import com.eltavo.periodic_table.providers.TypefaceProvider;

import de.halfbit.tinybus.Bus;
import de.halfbit.tinybus.TinyBus;

import java.util.ArrayList;

public class CustomDrawElementContainer extends View {
    private int mSquareSize = Utils.dpToPixels(20);
    private int FOUR_DP_MARGIN = Utils.dpToPixels(4);
    private ArrayList<Element> mElements;
    private Paint mTextPaint;
    private Paint mBackgroundPaint;
    private Typeface latoBold = TypefaceProvider.getTypeFace(getContext(), "Lato-Bold");
    private Typeface ralewayBold = TypefaceProvider.getTypeFace(getContext(), "Raleway-Bold");

    private Bus mBus = TinyBus.from(getContext().getApplicationContext());

    private HorizontalScrollView mHorizontalScrollView;
    private NoDispatchScrollView mVerticalScrollView;
    /**
     * The gap above the last two rows stays 0 until setInnerMarginSize is called.
     */
    private int mInnerMarginSize;

    /**
     * Theme index is read once at construction from the "theme" preference string, which defaults
     * to "0". A non-numeric string throws NumberFormatException here.
     */
    private int mTheme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("theme", "0"));
    private ColorProvider mColorProvider = new ColorProvider(mTheme);

    GestureDetector mGestureDetector;

    public CustomDrawElementContainer(Context context) {
        super(context);
    }

    public CustomDrawElementContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawElementContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(Context context, HorizontalScrollView horizontalScrollView, NoDispatchScrollView verticalScrollView) {
        // The list holds null for empty cells; those cells are skipped when drawing and ignored on
        // tap.
        mElements = ElementProvider.getAllElements(context);
        mBackgroundPaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mHorizontalScrollView = horizontalScrollView;
        mVerticalScrollView = verticalScrollView;
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public void setSquareSize(int size) {
        mSquareSize = size;
    }

    public void setInnerMarginSize(int size) {
        mInnerMarginSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureScpec) {
        // 18 columns by 9 rows plus the 24dp index strips and the gap. With 20dp squares and no
        // gap, this gives 384dp by 204dp.
        setMeasuredDimension(mSquareSize * 18 + Utils.dpToPixels(24), mSquareSize * 9 + Utils.dpToPixels(24) + mInnerMarginSize);
    }


    @Override
    public void onDraw(Canvas canvas) {
        int topExtraMargin = 0;
        int leftExtraMargin = 0;

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#505e76"));
        mTextPaint.setTextSize(Utils.dpToPixels(11));
        mTextPaint.setTypeface(latoBold);
        mBackgroundPaint.setColor(Color.parseColor("#e61D2128"));

        // The left strip spans the full measured height, including the gap.
        canvas.drawRect(0,0,Utils.dpToPixels(24), mSquareSize * 9 + Utils.dpToPixels(24) + mInnerMarginSize, mBackgroundPaint);

        mBackgroundPaint.setColor(Color.parseColor("#252932"));

        // The top strip is drawn second, so it covers the corner it shares with the left strip.
        canvas.drawRect(0,0,mSquareSize * 19 + Utils.dpToPixels(24),Utils.dpToPixels(24), mBackgroundPaint);

        //Draw the indicies
        for (int i = 1; i < 19; i++) {
            // Columns 1 to 18 are labelled at each column's centre: column 3 with 20dp squares
            // gives x = 60 - 10 + 24 = 74dp. Subtracting half of descent+ascent centres the digits
            // on the strip's 12dp midline.
            canvas.drawText("" + i, (mSquareSize * i - mSquareSize / 2) + Utils.dpToPixels(24), Utils.dpToPixels(12) - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }

        for (int i = 1; i < 10; i++) {

            String string = "" + i;
            float x = Utils.dpToPixels(24)/2;
            float y = (mSquareSize * i - mSquareSize / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2) + Utils.dpToPixels(24);
            // Labels 8 and 9 move down with the rows below the gap.
            y += i > 7 ? mInnerMarginSize : 0;

            canvas.drawText(string, x, y, mTextPaint);
        }

        topExtraMargin += Utils.dpToPixels(24);
        leftExtraMargin += Utils.dpToPixels(24);

        for (int i = 0; i < mElements.size(); i++) {
            Element element = mElements.get(i);
            // Position comes only from the list index: with 20dp squares, index 20 lands in row 1,
            // column 2, at left = 40dp + 24dp.
            int left = (i % 18) * mSquareSize + leftExtraMargin;
            int top = (i / 18) * mSquareSize + topExtraMargin;

            if (element != null) {
                // Colors are keyed by the element's own grid coordinates, yPos * 18 + xPos, not by
                // its list index.
                mBackgroundPaint.setColor(mColorProvider.getColorFromPosition((element.getYPos() * 18) + element.getXPos(), mColorProvider.BACKGROUND));
                canvas.drawRect(left, top, left + mSquareSize, top + mSquareSize, mBackgroundPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                mTextPaint.setTypeface(latoBold);
                mTextPaint.setColor(mColorProvider.getColorFromPosition((element.getYPos() * 18) + element.getXPos(), mColorProvider.TEXT));
                mTextPaint.setTextSize(getResources().getDimension(R.dimen.main_activity_number_text_size));
                // The number sits 4dp in from the top-left. Subtracting the negative ascent puts
                // its baseline one text height below that inset.
                canvas.drawText("" + element.getElementId(), left + FOUR_DP_MARGIN, top + FOUR_DP_MARGIN - mTextPaint.ascent(), mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(getResources().getDimension(R.dimen.main_activity_small_text_size));
                mTextPaint.setTypeface(ralewayBold);
                // The symbol is centred 4dp above the middle of the square and the name 16dp below
                // it. Text size and typeface are reset before each because the same paint is
                // shared.
                canvas.drawText(element.getShortName(), left + mSquareSize / 2, top + mSquareSize / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2 - FOUR_DP_MARGIN , mTextPaint);
                mTextPaint.setTextSize(getResources().getDimension(R.dimen.main_activity_large_text_size));
                canvas.drawText(element.getName(), left + mSquareSize / 2, top + mSquareSize / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2 + FOUR_DP_MARGIN * 4 , mTextPaint);
            }

            // Once index 126 is drawn, every later index is drawn mInnerMarginSize lower.
            if (i == 126) {
                topExtraMargin += mInnerMarginSize;
            }
        }
    }

    /**
     * Every event is fed to the detector and consumed, so the view keeps receiving the whole
     * gesture and the detector decides what counts as a tap.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public boolean onDoubleTap(MotionEvent event) {
            Log.i("onDoubleTap :", "" + event.getAction());
            // Double taps are only logged; the return value is false.
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent event) {
            Log.i("onSingleTap :", "" + event.getAction());

            // Taps below the seventh row are shifted up by the inner gap before being divided into
            // rows. With 20dp cells and no gap, a tap at (70dp, 50dp) gives row 1, column 2, index
            // 20. A tap on the index strips gives a negative row or column and opens nothing.
            boolean isInLanthAct = event.getY() > mSquareSize * 7 + Utils.dpToPixels(24);
            int row = (int) Math.floor(((event.getY() + Utils.dpToPixels(-24)) + (isInLanthAct ? -mInnerMarginSize : 0)) / mSquareSize);
            int column = (int) Math.floor((event.getX() + Utils.dpToPixels(-24)) / mSquareSize);

            // Returns the entry at the tapped index, or null for an empty cell.
            Element element = (row < 0 || column < 0) ? null : mElements.get((row * 18) + (column));
            if (element != null) {
                int[] screencoords = Utils.getScreenPositionFromElement(element, mSquareSize);
                // If the context is not a MainActivity, the cast throws. Any exception from the
                // cast or the call falls back to posting the same TapEvent on the application bus.
                try {
                    ((MainActivity) getContext()).tapEvent(new TapEvent(screencoords[0], screencoords[1], element));
                } catch ( Exception e ) {
                    mBus.post(new TapEvent(screencoords[0], screencoords[1], element));
                }
            }

            return false;
        }
    }
}
