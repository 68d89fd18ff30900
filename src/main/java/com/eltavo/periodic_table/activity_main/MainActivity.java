/*
 * Shows the periodic table in a custom container that scrolls both ways, and swaps it for a search
 * results grid while the toolbar search is expanded. onCreate wires the views, registers on a
 * TinyBus, sizes the table and fades it in. After that, bus events drive one floating ElementView:
 * it animates out from a tapped cell, moves to a changed return element, triggers horizontal
 * scroll correction, and is hidden or sent back when a transition starts or ends. A snapshot of
 * the table is taken shortly after setup and blurred on a background thread whenever a tap begins.
 * mCanTap blocks overlapping taps, and isOnSearch routes transition events to either the floating
 * view or the search adapter.
 */
package com.eltavo.periodic_table.activity_main;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_preferences.PreferencesActivity;
import com.eltavo.periodic_table.events.PositionChangeEvent;
import com.eltavo.periodic_table.events.TapEvent;
import com.eltavo.periodic_table.events.TransitionListenerEvent;
import com.eltavo.periodic_table.events.UpdateScrollViewEvent;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;
import com.eltavo.periodic_table.providers.SearchAdapter;
import com.eltavo.periodic_table.transitions.CustomInterpolator;
import com.eltavo.periodic_table.transitions.TextSizeTransition;
import com.eltavo.periodic_table.ui.CustomDrawElementContainer;
import com.eltavo.periodic_table.ui.ElementView;
import com.eltavo.periodic_table.ui.NoDispatchScrollView;

import de.halfbit.tinybus.Subscribe;
import de.halfbit.tinybus.TinyBus;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public Bitmap mBitmapToBlur;
    /**
     * Written from the background thread started in animateBlur.
     */
    public Bitmap mBlurredBitmap;
    private ImageView mBlurringView;
    public CustomDrawElementContainer mElementContainer;
    private int mSquareSize;
    /**
     * One floating view reused for every tap animation; drawElements sizes it to a single table
     * cell.
     */
    public ElementView mAnimatingElementView;
    public int mReturningElementId = 0;
    private HorizontalScrollView horizontalScrollView;
    private NoDispatchScrollView mVerticalScrollview;
    private List<Element> mElements = new ArrayList<>();
    private boolean shouldBlurOnResume = false;
    private int mInnerMarginSize;
    private int mOrientation;
    private Bitmap mBackgroundBitmap;
    private ViewGroup mContainer;
    private ArrayList<BitmapDrawable> bitmapAnimation = new ArrayList<>();
    /**
     * Cleared when a tap starts and set again on resume or on a non-hiding
     * TransitionListenerEvent, so a second tap cannot start while one is still running.
     */
    private boolean mCanTap = true;
    private RecyclerView mSearchRecyclerView;
    private SearchAdapter mSearchAdapter;
    /**
     * True only while the search action view is expanded; transition events use it to choose
     * between the table's floating view and the search adapter.
     */
    private boolean isOnSearch = false;
    private TextView mEmptySearchTextView;



    private ArrayList<View> mElementViews = new ArrayList<>();

    /**
     * Table-space x of the tapped or returning cell plus the 24dp margin; updateScrollViewEvent
     * aligns the scroll with it.
     */
    private int expectedXPosition;
    private boolean mLeaving = false;
    /**
     * Set only while search is expanded, so query changes that fire during or after collapse
     * cannot bring the empty-results message back.
     */
    private boolean mShouldShowEmptySearch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set, which is why this precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Crashlytics
        Fabric.with(this, new Answers(), new Crashlytics());

        mBus = TinyBus.from(getApplicationContext());


        // Unregistering first prevents a duplicate registration on the shared bus; the catch
        // absorbs the failure when this instance was not registered.
        try {
            mBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBus.register(this);

        mBlurringView = (ImageView) findViewById(R.id.blurring_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.background_colour));


        if (Utils.isL()) getWindow().setStatusBarColor(Color.parseColor("#252932"));

        getWindow().setBackgroundDrawable(null);

        mSearchAdapter = new SearchAdapter(this, new ArrayList());
        mSearchAdapter.setHasStableIds(true);
        mSearchRecyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        mSearchRecyclerView.setHasFixedSize(true);


        // Two spans per row: on tablets every result after the first takes one span, giving two
        // per row under a full-width first result; on phones every result takes the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (Utils.isTablet(MainActivity.this) && position > 0) return 1;
                return 2;
            }
        });

        mSearchRecyclerView.setLayoutManager(layoutManager);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.table_scroll_view);
        mVerticalScrollview = (NoDispatchScrollView) findViewById(R.id.scrollview_container);
        mEmptySearchTextView = (TextView) findViewById(R.id.search_empty);

        mElementContainer = (CustomDrawElementContainer) findViewById(R.id.elements_container);
        mElementContainer.setup(this, horizontalScrollView, mVerticalScrollview);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2E3542")));

        // setupTable must run first because drawElements reads mSquareSize and mInnerMarginSize
        // from it.
        setupTable();
        drawElements();

        setupKeyboardSupport();

        // Screen size in pixels, passed to every setPositionAndAnimate call.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mHeight = metrics.heightPixels;
        mWidth = metrics.widthPixels;
    }

    private int mHeight;
    private int mWidth;

    private SharedPreferences mPreferences;
    private Toolbar mToolbar;
    private TinyBus mBus;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("LOG", "window changed!");
    }

    private void setupKeyboardSupport() {
    }

    private void setupTable() {
        double[] sizes = Utils.getSquareSizeAndInTableMargin(this, 24);
        mSquareSize = (int) sizes[0];
        // The square size is truncated to whole pixels, and the fraction lost across 9 squares is
        // added back to the inner margin. For example, a size of 101.6 gives 101px squares and
        // adds (int)(0.6 * 9) = 5px to the margin.
        mInnerMarginSize = ((int) sizes[1]) + ((int) ((sizes[0] - mSquareSize) * 9));

        // The snapshot is delayed 300 ms so the container has been laid out first; until then
        // mBackgroundBitmap stays null. animateBlur crops this snapshot using the same factor of
        // 25.
        mElementContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBackgroundBitmap = Utils.getViewBitmap(mElementContainer, 25);
            }
        }, 300);
    }

    private boolean hasCreated = false;

    private void drawElements() {
        mElements = ElementProvider.getAllElements(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ElementProvider.getAllElementsNoNull(MainActivity.this);
            }
        }).start();


        mElementContainer.setSquareSize(mSquareSize);
        mElementContainer.setInnerMarginSize(mInnerMarginSize);

        // The floating view and its three inner containers are all sized to one cell, so it can
        // sit exactly over a tapped square.
        mAnimatingElementView = (ElementView) findViewById(R.id.animating_element_view);
        mAnimatingElementView.getLayoutParams().width = mSquareSize;
        mAnimatingElementView.getLayoutParams().height = mSquareSize;

        mAnimatingElementView.fakeContainer.getLayoutParams().width = mSquareSize;
        mAnimatingElementView.fakeContainer.getLayoutParams().height = mSquareSize;
        mAnimatingElementView.fakeContainer2.getLayoutParams().width = mSquareSize;
        mAnimatingElementView.fakeContainer2.getLayoutParams().height = mSquareSize;
        mAnimatingElementView.fakeContainer3.getLayoutParams().width = mSquareSize;
        mAnimatingElementView.fakeContainer3.getLayoutParams().height = mSquareSize;

        ViewTreeObserver textViewTreeObserver = mElementContainer.getViewTreeObserver();
        textViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the fade-in below runs only on the first
                // layout pass.
                mElementContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int maxSize = Utils.getGPUMaxSize(MainActivity.this);

                // A hardware layer is used only when the container has a non-zero height and fits
                // within the size from Utils.getGPUMaxSize in both dimensions; otherwise no layer
                // is used. Failures in the layer path are logged to Crashlytics rather than
                // thrown.
                if (maxSize > mElementContainer.getWidth() && maxSize > mElementContainer.getHeight() && mElementContainer.getHeight() != 0) {
                    try {
                        mElementContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                        mElementContainer.animate()
                                .alpha(1)
                                .setDuration(250)
                                .setStartDelay(0)
                                .withLayer()
                                .start();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                } else {
                    mElementContainer.setLayerType(View.LAYER_TYPE_NONE, null);

                    mElementContainer.animate()
                            .alpha(1)
                            .setDuration(250)
                            .setStartDelay(0)
                            .start();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables taps when the user comes back to this screen.
        mCanTap = true;

    }


    @Subscribe
    public void changeReturnPosition(PositionChangeEvent event) {
        // Finds where the new element's cell sits in the table and relabels the floating view at
        // once. After 64 ms it places the view at that cell's screen position: table x plus 24dp
        // minus horizontal scroll, and table y plus action bar height and 24dp minus vertical
        // scroll.
        final int[] position = Utils.getScreenPositionFromElement(event.mElement, mSquareSize);
        mAnimatingElementView.setTextFromElement(event.mElement);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expectedXPosition = position[0] + Utils.dpToPixels(24);
                mAnimatingElementView.setPositionAndAnimate(expectedXPosition - horizontalScrollView.getScrollX(),
                        position[1] + getResources().getDimension(R.dimen.actionbarHeight) - mVerticalScrollview.getScrollY() + Utils.dpToPixels(24),
                        true, mWidth, mHeight, false);
            }
        }, 64);
    }

    @Subscribe
    public void tapEvent(TapEvent tapEvent) {
        // Only one tap is handled until mCanTap is set again.
        if (mCanTap) {
            mCanTap = false;

            int[] position = Utils.getScreenPositionFromElement(tapEvent.element, mSquareSize);

            expectedXPosition = position[0] + Utils.dpToPixels(24);
            // The blur starts on its own thread before the floating view begins to move.
            animateBlur();

            mAnimatingElementView.setTextFromElement(tapEvent.element);
            // The start position comes from the tap's own coordinates, while expectedXPosition
            // comes from the element's computed cell position.
            mAnimatingElementView.setPositionAndAnimate(tapEvent.x + Utils.dpToPixels(24) - horizontalScrollView.getScrollX(),
                    tapEvent.y + getResources().getDimension(R.dimen.actionbarHeight) - mVerticalScrollview.getScrollY() + Utils.dpToPixels(24),
                    false, mWidth, mHeight, true);
        }
    }

    @Subscribe
    public void updateScrollViewEvent(UpdateScrollViewEvent event) {
        // Scrolls so the cell's table x lines up under the floating view's current x. For example,
        // an expected x of 600 with the view at x 200 scrolls to 400; vertical scroll is
        // unchanged.
        horizontalScrollView.smoothScrollTo((int) (expectedXPosition - mAnimatingElementView.getX()), horizontalScrollView.getScrollY());
    }


    @Subscribe
    public void setListener(TransitionListenerEvent event) {
        // A non-hiding event sends the floating view back (the -1, -1 position) or resets the
        // search results, then re-enables taps. A hiding event instead makes the floating view, or
        // the tapped search icon, invisible after 64 ms.
        if (!event.shouldHide) {
            if (!isOnSearch) {
                mAnimatingElementView.setPositionAndAnimate(-1, -1, false, mWidth, mHeight, false);
            } else {
                ((SearchAdapter) mSearchRecyclerView.getAdapter()).animateBackToDefault();
            }

            mCanTap = true;
        } else {
            if (!isOnSearch) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimatingElementView.setVisibility(View.INVISIBLE);
                    }
                }, 64);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tapped holder may be null if no search result was tapped.
                        if (mSearchRecyclerView != null && mSearchAdapter.tappedHolder != null) {
                            ((SearchAdapter) mSearchRecyclerView.getAdapter()).tappedHolder.icon.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 64);
            }
        }
    }

    public void animateBlur() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scroll offsets and viewport size are divided by the same factor of 25 used when
                // taking the snapshot, so the visible part of the table is the region cropped and
                // blurred.
                mBlurredBitmap = Utils.blurBitmap(MainActivity.this, mBackgroundBitmap, horizontalScrollView.getScrollX() / 25, mVerticalScrollview.getScrollY() / 25, horizontalScrollView.getWidth() / 25, mVerticalScrollview.getHeight() / 25);
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        mBus.unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_settings:
                Intent i = new Intent(this, PreferencesActivity.class);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // A fresh SearchView becomes the action view, replacing whatever the menu resource
        // declared.
        SearchView testSearchView = new SearchView(this);
        searchItem.setActionView(testSearchView);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Expanding search hides the title, shows the results and empty message, and fades
                // the table out over 300 ms. The empty message then fades in after a 300 ms delay.
                if (menuItem.getItemId() == R.id.action_search) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    mEmptySearchTextView.setVisibility(View.VISIBLE);
                    mVerticalScrollview.animate()
                            .alpha(0f)
                            .setInterpolator(Utils.isL() ? new CustomInterpolator() : new DecelerateInterpolator())
                            .setDuration(300)
                            .setStartDelay(0)
                            .withLayer()
                            .start();
                    mEmptySearchTextView.setAlpha(0f);
                    mEmptySearchTextView.animate().alpha(1f).setInterpolator(Utils.isL() ? new CustomInterpolator() : new DecelerateInterpolator()).setDuration(300).setStartDelay(300).start();
                    mShouldShowEmptySearch = true;
                    isOnSearch = true;
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing search restores the title and table, hides the results and empty
                // message, and stops query changes from showing that message.
                if (menuItem.getItemId() == R.id.action_search) {
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    mSearchRecyclerView.setVisibility(View.GONE);
                    mEmptySearchTextView.setVisibility(View.GONE);
                    mVerticalScrollview.setVisibility(View.VISIBLE);
                    mVerticalScrollview.animate().alpha(1f).setInterpolator(new AccelerateInterpolator()).setDuration(450).withLayer().start();
                    mShouldShowEmptySearch = false;
                    isOnSearch = false;
                }
                return true;
            }
        });


        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView =
                    (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("Search elements...");
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke queries the provider. The empty message appears only when there
                // are no matches and search is expanded.
                ArrayList elements = ElementProvider.getElementsForQuery(MainActivity.this, s);
                if (elements.isEmpty() && mShouldShowEmptySearch) {
                    mEmptySearchTextView.setVisibility(View.VISIBLE);
                } else {
                    mEmptySearchTextView.setVisibility(View.GONE);
                }

                // The list handed to the adapter comes from a second query with the same text, and
                // the whole grid is refreshed.
                mSearchAdapter.setElementList(ElementProvider.getElementsForQuery(MainActivity.this, s));
                mSearchAdapter.notifyDataSetChanged();
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    private void setSharedElementCallbacks() {
        // The enter transition waits for the first pre-draw of the decor view, then another 128
        // ms.
        postponeEnterTransition();
        final ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A dead observer rejects listener removal, so the listener is removed only while
                // the observer is alive.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPostponedEnterTransition();
                    }
                }, 128);

                return true;
            }
        });

        getWindow().setSharedElementsUseOverlay(true);
        TransitionSet transitionSet = new TransitionSet();


        // Views named container, number, short_name and name move their bounds, while the three
        // text views also animate text size. Both transitions run together over 100 ms.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.addTarget("container");
        changeBounds.addTarget("number");
        changeBounds.addTarget("short_name");
        changeBounds.addTarget("name");
        changeBounds.setDuration(100);
        changeBounds.setInterpolator(new CustomInterpolator());

        TextSizeTransition textSizeTransition = new TextSizeTransition();
        textSizeTransition.addTarget("number");
        textSizeTransition.addTarget("name");
        textSizeTransition.addTarget("short_name");

        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.addTransition(changeBounds);
        transitionSet.addTransition(textSizeTransition);
        transitionSet.setDuration(100);

        getWindow().setSharedElementEnterTransition(transitionSet);
    }
}
