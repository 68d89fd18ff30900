/*
 * Opens on the element whose table cell arrives in the "position" extra, fills the card's front
 * views and the BackAdapter list for it, and keeps a ViewPager of every element, indexed by atomic
 * number minus one, in step with the card. Element changes after opening go through the pager:
 * card swipes and setViewPagerPosition move it, and its page listener calls showElement and posts
 * a PositionChangeEvent. The activity stays on the TinyBus from onCreate to onDestroy, takes
 * BuyPremiumEvent there, posts TransitionListenerEvent true on opening, and posts
 * UpdateScrollViewEvent and then TransitionListenerEvent false on leaving.
 */
package com.eltavo.periodic_table.activity_element;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.events.BuyPremiumEvent;
import com.eltavo.periodic_table.events.PositionChangeEvent;
import com.eltavo.periodic_table.events.TransitionListenerEvent;
import com.eltavo.periodic_table.events.UpdateScrollViewEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;
import com.eltavo.periodic_table.providers.TypefaceProvider;
import com.eltavo.periodic_table.transitions.EnterSharedElementCallback;
import com.eltavo.periodic_table.ui.NoInterceptRecyclerView;
import com.eltavo.periodic_table.ui.NoInterceptScrollView;
import com.eltavo.periodic_table.ui.PerformantTextView;
import com.eltavo.periodic_table.ui.SwipeableFrameLayout;

import billing.BillingService;
import de.halfbit.tinybus.Subscribe;
import de.halfbit.tinybus.TinyBus;

/**
 * Shows one element's card: its number, symbol, name and description on the front and the
 * BackAdapter list on the back. The top strip and swipes on the card move to other elements.
 */
public class ElementActivity extends AppCompatActivity {
    /**
     * Public so ElementActivityTest can read and compare its current item.
     */
    public ViewPager mViewPager;
    private ElementViewPagerAdapter mViewPagerAdapter;
    private BackAdapter mBackAdapter;
    private NoInterceptRecyclerView mBackRecyclerView;
    private SwipeableFrameLayout mCard;
    private PerformantTextView mNumber;
    private PerformantTextView mShortName;
    private PerformantTextView mName;
    private TextView mDescription;
    /**
     * The element on screen; showElement replaces it and onBackPressed posts it, so it has to
     * follow every page change.
     */
    private Element mElement;
    private SharedPreferences mPreferences;
    private TinyBus mBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView; requestFeature throws once content exists.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element);
        setEnterSharedElementCallback(new EnterSharedElementCallback(this));

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mBus = TinyBus.from(getApplicationContext());
        // Registered until onDestroy, so buyPremium receives BuyPremiumEvent for as long as this
        // screen exists.
        mBus.register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is the table cell y * 18 + x, not the atomic number: iron arrives as 62.
        // Without the extra, cell 1 is used.
        mElement = ElementProvider.getElement(this, getIntent().getIntExtra("position", 1));
        ((ImageView) findViewById(R.id.element_background)).setImageBitmap((Bitmap) getIntent().getParcelableExtra("image"));

        mNumber = (PerformantTextView) findViewById(R.id.element_number);
        mShortName = (PerformantTextView) findViewById(R.id.element_short_name);
        mName = (PerformantTextView) findViewById(R.id.element_name);
        mDescription = (TextView) findViewById(R.id.element_description);
        mNumber.setTypeface(TypefaceProvider.getTypeFace(this, "Lato-Bold"));
        mShortName.setTypeface(TypefaceProvider.getTypeFace(this, "Raleway-Bold"));
        mName.setTypeface(TypefaceProvider.getTypeFace(this, "Raleway-Bold"));

        mCard = (SwipeableFrameLayout) findViewById(R.id.element_card);
        mCard.setOnSwipeListener(new SwipeableFrameLayout.OnSwipeListener() {
            @Override
            public void onStartSwipe() {
            }

            @Override
            public void onSwipeLeft() {
                // One page back in the pager, which then shows that element through
                // onPageSelected.
                showSwipedElement(mViewPager.getCurrentItem() - 1);
            }

            @Override
            public void onSwipeRight() {
                // One page forward, by the same path.
                showSwipedElement(mViewPager.getCurrentItem() + 1);
            }
        });

        mBackAdapter = new BackAdapter(this, mElement);
        // Set before the adapter is attached, so the first bind already knows whether premium is
        // on.
        mBackAdapter.setHasPremium(hasPremium());
        mBackRecyclerView = (NoInterceptRecyclerView) findViewById(R.id.element_back);
        mBackRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBackRecyclerView.setAdapter(mBackAdapter);
        mBackRecyclerView.setTouchEventListener(new NoInterceptRecyclerView.TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // The card's swipe handling also gets the back list's touches, so a sideways drag
                // over the list still moves the card.
                mCard.processTouchEvent(event);
            }
        });
        ((NoInterceptScrollView) findViewById(R.id.element_front)).setTouchEventListener(new NoInterceptScrollView.TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent ev) {
                // The same forwarding for the front scroll view.
                mCard.processTouchEvent(ev);
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.element_view_pager);
        // The list has no empty cells, so a page index is the atomic number minus one;
        // setFirstItem, setCurrentItem and showElement all rely on that.
        mViewPagerAdapter = new ElementViewPagerAdapter(this, ElementProvider.getAllElementsNoNull(this));
        mViewPagerAdapter.setFirstItem(mElement.getElementId() - 1);
        mViewPager.setAdapter(mViewPagerAdapter);
        // No animation for the opening jump. The listener is added after this call, so it does not
        // fire for this page.
        mViewPager.setCurrentItem(mElement.getElementId() - 1, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updates the strip's selection, then the card, then tells bus subscribers such as
                // the table which element is now shown.
                mViewPagerAdapter.setSelection(position);
                showElement(mViewPagerAdapter.mElements.get(position));
                mBus.post(new PositionChangeEvent(mElement));
            }
        });
        // The first element is shown directly because the page listener missed the setCurrentItem
        // above.
        showElement(mElement);

        // Until the false posted in onBackPressed, the table opens no other card.
        mBus.post(new TransitionListenerEvent(true));
    }

    private boolean hasPremium() {
        // Utils.forceFree turns premium off even after a purchase.
        return mPreferences.getBoolean("premium", false) && !Utils.forceFree;
    }

    private void showElement(Element element) {
        mElement = element;
        mNumber.performantSetText(element.getElementId() + "");
        mShortName.performantSetText(element.getShortName());
        mName.performantSetText(element.getName());
        mDescription.setText(element.getFrontDescription());
        mBackAdapter.setElement(element);
        mBackAdapter.notifyDataSetChanged();

        // Swipe limits come from the page index: with 118 pages, index 0 allows no right swipe,
        // index 117 no left swipe, and iron's 25 allows both.
        int position = element.getElementId() - 1;
        mCard.setCanSwipeRight(position > 0);
        mCard.setCanSwipeLeft(position < mViewPagerAdapter.getCount() - 1);
    }

    /**
     * The card has slid off one side; it comes back from the other side on the new element.
     */
    private void showSwipedElement(int position) {
        // onPageSelected does the rebinding. The card, slid off by some offset, is moved to the
        // opposite offset and slides back to 0 over 200 ms, so +300 becomes -300 and it seems to
        // enter from the other side.
        mViewPager.setCurrentItem(position);
        mCard.setTranslationX(-mCard.getTranslationX());
        mCard.animate().translationX(0f).setDuration(200).start();
    }

    public void setViewPagerPosition(int position) {
        // onPageSelected then shows the element and posts its position.
        mViewPager.setCurrentItem(position);
    }

    @Subscribe
    public void buyPremium(BuyPremiumEvent event) {
        // Only a paid result stores the flag, and apply writes it in the background; hasPremium is
        // read again so forceFree still wins.
        BillingService.purchase(this, "premium", new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseFinished(boolean paid) {
                if (paid) {
                    mPreferences.edit().putBoolean("premium", true).apply();
                    mBackAdapter.setHasPremium(hasPremium());
                    // A new adapter pass drops the old holders, so the upgrade card is built again.
                    mBackRecyclerView.setAdapter(mBackAdapter);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts the current element, which after swipes may differ from the one opened, then lets
        // the table take taps again before the shared-element return runs.
        mBus.post(new UpdateScrollViewEvent(mElement));
        mBus.post(new TransitionListenerEvent(false));
        finishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same path as back, so the events are posted either
            // way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }
}
