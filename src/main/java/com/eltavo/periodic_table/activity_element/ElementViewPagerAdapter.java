package com.eltavo.periodic_table.activity_element;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.ui.TopElementView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the view pager in the ElementActivity.
 */
public class ElementViewPagerAdapter extends PagerAdapter {
  //All elements that are the backings for the TopElementViews
  public ArrayList<Element> mElements;
  //If we have already set one to active yet.  This is for the first one that we show
  private boolean mHasSetFirstItem = false;
  //The first item that we are showing
  private int mFirstItem;
  //All of the created views
  private HashMap<Integer, TopElementView> views = new HashMap<>();
  //Currently selected TopElementView from that position
  private int currentlySelected = -1;
  //Unused views for reuse
  private ArrayList<TopElementView> unusedViews = new ArrayList<>();
  //Context
  private Context mContext;

  public ElementViewPagerAdapter(Context context, ArrayList<Element> elements) {
    mElements = elements;
    mContext = context;
  }

  /**
   * This also marks the position as current, so the first setSelection call deselects it. Call it
   * before pages are instantiated so instantiateItem can select it.
   */
  public void setFirstItem(int position) {
    mFirstItem = position;
    currentlySelected = position;
  }

  /**
   * There are two fewer pages than elements, so the last two elements in the list never get a
   * page.
   */
  @Override public int getCount() {
    return mElements.size() - 2;
  }

  @Override public float getPageWidth(int position) {
    return 1f;
  }

  @Override public Object instantiateItem(ViewGroup parent, int position) {
    //Reuse an unused view if there is one, otherwise create and add a new one
    TopElementView tempView;
    // A reused view is still a child of the parent, so only newly created views are added.
    if (unusedViews.size() > 0) {
      tempView = unusedViews.get(0);
      unusedViews.remove(tempView);
    } else {
      tempView = new TopElementView(mContext);
      parent.addView(tempView);
    }
    tempView.setTextFromElement(mElements.get(position));
    // setTextFromElement has shown the view unselected, so only the current page is selected.
    if (position == currentlySelected) tempView.setSelected(true);

    views.put(position, tempView);
    return tempView;
  }

  /**
   * The view is left in the container and kept for instantiateItem to reuse.
   */
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    views.remove(position);
    unusedViews.add((TopElementView) object);
  }

  /**
   * Selects the view at a position and deselects the previously selected one
   */
  public void setSelection(int position) {
    // The previously selected page may already have been destroyed, hence the null check. The new
    // position must be instantiated, or views.get returns null.
    if (currentlySelected != -1) {
      TopElementView currView = views.get(currentlySelected);
      if (currView != null) currView.setSelected(false);
    }
    views.get(position).setSelected(true);
    currentlySelected = position;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public CharSequence getPageTitle(int position) {
    return "Test";
  }
}
