/*
 * Drives the real table and card screens with synthetic touches under Robolectric. Taps land on
 * computed pixel centres of table squares, and the intent MainActivity starts is used to build
 * ElementActivity. Card swipes, the top strip and the bus are checked against the shown texts and
 * the back list's bound rows. Each test starts from a fresh MainActivity given one second to
 * settle.
 */
package com.eltavo.periodic_table.activity_element;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_main.MainActivity;
import com.eltavo.periodic_table.events.PositionChangeEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;
import com.eltavo.periodic_table.ui.SwipeableFrameLayout;
import com.eltavo.periodic_table.ui.TopElementView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import de.halfbit.tinybus.Subscribe;
import de.halfbit.tinybus.TinyBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElementActivityTest {
    /**
     * Rebuilt before every test, so started intents and taps do not carry over between tests.
     */
    private MainActivity main;

    @Before
    public void startTable() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
    }

    public static void idle(long millis) {
        // Robolectric's main looper is paused; advancing its clock runs the posted messages and
        // animations due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the centre of the element's cell on the table view, as a finger would. */
    public static void tapElement(MainActivity main, int elementId) {
        // getAllElements keeps null for empty squares, so the list index equals the grid index; an
        // id that is not in the list makes the loop run past the end and throw.
        ArrayList<Element> cells = ElementProvider.getAllElements(main);
        int index = 0;
        while (cells.get(index) == null || cells.get(index).getElementId() != elementId) index++;
        tapCell(main, index);
    }

    /** Taps the centre of the table's square at the grid index, as a finger would. */
    public static void tapCell(MainActivity main, int index) {
        // The square side comes from the animating element view's width, the index strip is 24 dp,
        // and the gap before the last two rows is whatever height is left over.
        int square = main.mAnimatingElementView.getLayoutParams().width;
        int strip = Utils.dpToPixels(24);
        int gap = main.mElementContainer.getHeight() - 9 * square - strip;
        float x = strip + (index % 18 + 0.5f) * square;
        // Example: index 161 is row 8, column 17, so x = strip + 17.5 squares and y = strip + 8.5
        // squares + gap.
        float y = strip + (index / 18 + 0.5f) * square + (index / 18 >= 7 ? gap : 0);
        tapAt(main, x, y);
    }

    /** Taps the table view at x, y in its own pixels. */
    public static void tapAt(MainActivity main, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart make a tap; the idle lets the click and
        // any started transition finish.
        main.mElementContainer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        main.mElementContainer.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    public static ElementActivity openElement(MainActivity main, int elementId) {
        tapElement(main, elementId);
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ElementActivity.class.getName(), intent.getComponent().getClassName());
        // The card is launched with exactly the intent the table built.
        ElementActivity activity = Robolectric.buildActivity(ElementActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    public static void swipe(ElementActivity activity, float fromX, float toX) {
        drag(activity, fromX, toX, MotionEvent.ACTION_UP);
    }

    /** Drags a finger across the card and ends the gesture with endAction. */
    public static void drag(ElementActivity activity, float fromX, float toX, int endAction) {
        SwipeableFrameLayout card = (SwipeableFrameLayout) activity.findViewById(R.id.element_card);
        long time = SystemClock.uptimeMillis();
        // Down, a move to the midpoint, then the end event, all at height 100, so the card sees a
        // purely horizontal drag.
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, endAction, toX, 100, 0));
        idle(1000);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the back list's row at the position, bound as the list binds it. */
    public static String backRow(ElementActivity activity, int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.element_back);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder made and bound here can read any row, including those the list has not laid out
        // on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    @Test
    public void tapOnIronOpensItsCardAndBackReturnsToTheTable() {
        // The empty last square, row 9 column 18, opens nothing.
        tapCell(main, 9 * 18 - 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Nor do taps on the index strips: above hydrogen, and left of potassium.
        int square = main.mAnimatingElementView.getLayoutParams().width;
        // Half a square right of the strip's edge and 2 dp from the top lands in the top strip;
        // the next tap is 2 dp from the left edge at the middle of row 3.
        tapAt(main, Utils.dpToPixels(24) + square / 2, Utils.dpToPixels(2));
        tapAt(main, Utils.dpToPixels(2), Utils.dpToPixels(24) + 3.5f * square);
        assertNull(shadowOf(main).getNextStartedActivity());

        tapElement(main, 26);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Iron's cell is 3 * 18 + 8 = 62.
        assertEquals(62, intent.getIntExtra("position", 0));
        ElementActivity activity = Robolectric.buildActivity(ElementActivity.class, intent).setup().get();
        idle(1000);

        assertEquals("26", text(activity.getWindow().getDecorView(), R.id.element_number));
        assertEquals("Fe", text(activity.getWindow().getDecorView(), R.id.element_short_name));
        assertEquals("Iron", text(activity.getWindow().getDecorView(), R.id.element_name));
        assertEquals(ElementProvider.getElement(main, 62).getFrontDescription(), text(activity.getWindow().getDecorView(), R.id.element_description));
        // Row 2 is the atomic number, row 7 the weight and row 14 the melting point; row 0 is the
        // upgrade card because premium has not been bought.
        assertEquals("26", backRow(activity, 2, R.id.attribute_value));
        assertEquals("55.845 u", backRow(activity, 7, R.id.attribute_value));
        assertEquals("1811 K", backRow(activity, 14, R.id.attribute_value));
        assertEquals(activity.getString(R.string.upgrade_to_premium_to), backRow(activity, 0, R.id.element_description));

        // A second tap is held back while the card is open.
        tapElement(main, 27);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Posting false here lets the next tap open cobalt, cell 63.
        activity.onBackPressed();
        idle(1000);
        tapElement(main, 27);
        assertEquals(63, shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
    }

    @Test
    public void swipeAndTopStripMoveToOtherElementsAndTellTheTable() {
        ElementActivity activity = openElement(main, 26);

        // A leftward drag moves to the next page, cobalt at index 26, and the table's animating
        // view follows through the posted PositionChangeEvent.
        swipe(activity, 600, 100);
        assertEquals(26, activity.mViewPager.getCurrentItem());
        assertEquals("Co", text(activity.getWindow().getDecorView(), R.id.element_short_name));
        assertEquals(27, main.mAnimatingElementView.element.getElementId());

        swipe(activity, 100, 600);
        assertEquals("Fe", text(activity.getWindow().getDecorView(), R.id.element_short_name));

        // Only strip cells attached as pager children can be clicked; clicking cobalt's cell shows
        // cobalt.
        for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
            TopElementView view = (TopElementView) activity.mViewPager.getChildAt(i);
            if (view.element.getElementId() == 27) view.performClick();
        }
        idle(1000);
        assertEquals("Co", text(activity.getWindow().getDecorView(), R.id.element_short_name));

        // After moving away and back next to it, the first element's strip cell is no longer
        // selected: only cobalt's is.
        activity.mViewPager.setCurrentItem(60, false);
        idle(1000);
        activity.mViewPager.setCurrentItem(26, false);
        idle(1000);
        for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
            TopElementView view = (TopElementView) activity.mViewPager.getChildAt(i);
            int background = ((ColorDrawable) view.container.getBackground()).getColor();
            // The short name labels the failing cell; a white background must match exactly the
            // cobalt cell.
            assertEquals(view.element.getShortName(), view.element.getElementId() == 27, background == Color.WHITE);
        }

        // A drag that the parent takes over, ending in a cancel, puts the card back.
        drag(activity, 600, 300, MotionEvent.ACTION_CANCEL);
        assertEquals(0f, activity.findViewById(R.id.element_card).getTranslationX(), 0f);
        assertEquals("Co", text(activity.getWindow().getDecorView(), R.id.element_short_name));
    }

    @Test
    public void swipesStopAtTheFirstAndLastElements() {
        // Searching "118" returns the last element first; its cell comes from its x and y.
        Element last = (Element) ElementProvider.getElementsForQuery(main, "118").get(0);
        ElementActivity activity = Robolectric.buildActivity(ElementActivity.class,
                new Intent(main, ElementActivity.class).putExtra("position", Utils.getPositionFromElement(last))).setup().get();
        idle(1000);
        // At index 117 a leftward drag is refused, and at index 0 below a rightward one is.
        swipe(activity, 600, 100);
        assertEquals(117, activity.mViewPager.getCurrentItem());
        assertEquals("Og", text(activity.getWindow().getDecorView(), R.id.element_short_name));

        activity.setViewPagerPosition(0);
        idle(1000);
        swipe(activity, 100, 600);
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    public static class PositionReceiver {
        Element element;

        @Subscribe
        public void onPosition(PositionChangeEvent event) {
            element = event.mElement;
        }
    }

    @Test
    public void pageChangePostsThePositionChange() {
        ElementActivity activity = openElement(main, 26);
        PositionReceiver receiver = new PositionReceiver();
        // The same application-wide bus the activity posts on.
        TinyBus.from(activity.getApplicationContext()).register(receiver);
        // Index 24 is atomic number 25, manganese.
        activity.setViewPagerPosition(24);
        idle(1000);
        assertNotNull(receiver.element);
        assertEquals(25, receiver.element.getElementId());
        assertEquals("Mn", text(activity.getWindow().getDecorView(), R.id.element_short_name));
    }

    @Test
    public void backListRowsAndTypes() {
        ElementActivity activity = openElement(main, 26);
        BackAdapter adapter = (BackAdapter) ((RecyclerView) activity.findViewById(R.id.element_back)).getAdapter();
        // Iron has 28 rows: type 0 at row 0, type 2 at rows 1, 6, 12 and 19, type 3 at row 27, and
        // type 1 for attribute rows such as row 2.
        assertEquals(28, adapter.getItemCount());
        int[] types = new int[28];
        for (int i = 0; i < 28; i++) types[i] = adapter.getItemViewType(i);
        assertEquals(0, types[0]);
        assertEquals(2, types[1]);
        assertEquals(2, types[6]);
        assertEquals(2, types[12]);
        assertEquals(2, types[19]);
        assertEquals(3, types[27]);
        assertEquals(1, types[2]);
        assertEquals(activity.getString(R.string.overview), backRow(activity, 1, R.id.category_title));
        assertEquals(activity.getString(R.string.melting_point), backRow(activity, 14, R.id.attribute_title));
        assertEquals("[Ar] 3d6 4s2", backRow(activity, 8, R.id.attribute_value));
        assertEquals("7.874 g/cm3", backRow(activity, 20, R.id.attribute_value));
        assertEquals("490", backRow(activity, 21, R.id.attribute_value));
        // Technetium has no standard weight: its longest-lived isotope's mass number is formatted.
        adapter.setElement(ElementProvider.getElement(activity, 79));
        // The expected text is built with String.format so its decimal separator follows the
        // test's default locale.
        assertEquals(String.format("%.3f", 98f) + " u", backRow(activity, 7, R.id.attribute_value));
    }
}
