/*
 * Drives the premium upgrade end to end under Robolectric. A tap on the upgrade card at the end of
 * iron's back list must post exactly one BuyPremiumEvent. Whether anything then unlocks depends
 * only on the static paid flag set on BillingService before the tap. With the flag off, nothing is
 * stored and the back description and theme setting stay locked. With it on, "premium" is stored
 * as true, the back description appears, the theme setting opens and a newly built table draws in
 * the chosen theme's colours. The @After hook clears the flag so no test inherits a paid state.
 */
package com.eltavo.periodic_table.activity_element;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.eltavo.periodic_table.ColorProvider;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_main.MainActivity;
import com.eltavo.periodic_table.activity_preferences.PreferencesActivity;
import com.eltavo.periodic_table.activity_preferences.PreferencesFragment;
import com.eltavo.periodic_table.events.BuyPremiumEvent;
import com.eltavo.periodic_table.providers.ElementProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingService;
import de.halfbit.tinybus.Subscribe;
import de.halfbit.tinybus.TinyBus;

import static com.eltavo.periodic_table.activity_element.ElementActivityTest.idle;
import static com.eltavo.periodic_table.activity_element.ElementActivityTest.openElement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {
    /**
     * Bus subscriber that only counts BuyPremiumEvents; tapUpgradeOnIron registers it on the
     * application's TinyBus, so only posts made after registration are counted.
     */
    public static class PurchaseReceiver {
        int asked = 0;

        @Subscribe
        public void onBuy(BuyPremiumEvent event) {
            asked++;
        }
    }

    @After
    public void unpaid() {
        BillingService.setPaidForTesting(false);
    }

    /** Opens iron's card and taps the upgrade card at the end of its back list. */
    private static ElementActivity tapUpgradeOnIron(PurchaseReceiver receiver) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // 26 is iron's atomic number; the paid test below looks up the same iron as cell 62.
        ElementActivity activity = openElement(main, 26);
        TinyBus.from(activity.getApplicationContext()).register(receiver);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.element_back);
        // Position 27 is the upgrade card; RecyclerView only keeps holders for laid-out positions,
        // so without scrolling there findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(27);
        idle(1000);
        list.findViewHolderForAdapterPosition(27).itemView.performClick();
        idle(1000);
        // Exactly one event per tap, paid or not: the receiver only counts the request, and what
        // unlocks is decided by the flag set before this call.
        assertEquals(1, receiver.asked);
        return activity;
    }

    private static PreferencesFragment settings() {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        idle(1000);
        // The fragment is found by its "preferences" tag, so this string must match the tag
        // PreferencesActivity uses.
        return (PreferencesFragment) activity.getFragmentManager().findFragmentByTag("preferences");
    }

    @Test
    public void unpaidPurchaseKeepsEverythingLocked() {
        ElementActivity activity = tapUpgradeOnIron(new PurchaseReceiver());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("premium"));
        // Unpaid, row 0 of the back list still shows the upgrade prompt in place of iron's back
        // description.
        assertEquals(activity.getString(R.string.upgrade_to_premium_to), ElementActivityTest.backRow(activity, 0, R.id.element_description));
        assertFalse(settings().findPreference("theme").isEnabled());
    }

    @Test
    public void paidPurchaseUnlocksBackDescriptionAndTheme() {
        BillingService.setPaidForTesting(true);
        ElementActivity activity = tapUpgradeOnIron(new PurchaseReceiver());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("premium", false));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.element_back);
        // Row 0 scrolled away while the card at 27 was tapped, so it is brought back before its
        // holder is looked up.
        list.scrollToPosition(0);
        idle(1000);
        assertEquals(ElementProvider.getElement(activity, 62).getBackDescription(),
                ElementActivityTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.element_description));

        PreferencesFragment settings = settings();
        assertTrue(settings.findPreference("theme").isEnabled());
        settings.findPreference("theme").performClick();
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks row 1 of the theme list, the second theme; ColorProvider(1) below is checked
        // against it, so both indices must change together.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        idle(1000);

        // A new table is built after the choice so that it is drawn with the second theme.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        int square = main.mAnimatingElementView.getLayoutParams().width;
        Bitmap table = Utils.getViewBitmap(main.mElementContainer, 1);
        // Samples one pixel inside iron's square: past the 24dp strip, then 7 squares across and 3
        // down; with square 100 and a 48px strip that is pixel (749, 349).
        int ironColor = table.getPixel(Utils.dpToPixels(24) + 7 * square + 1, Utils.dpToPixels(24) + 3 * square + 1);
        ColorProvider second = new ColorProvider(1);
        assertEquals(second.getColorFromPosition(62, second.BACKGROUND), ironColor);
    }
}
