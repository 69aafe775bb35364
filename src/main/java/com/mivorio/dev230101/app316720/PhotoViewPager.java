package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

  /**
   * State bound to the page on screen; cleared whenever another page is selected.
   */
  Object pageState;

  public PhotoViewPager(Context context) {
    super(context);
  }

  /**
   * The constructor used when the pager is inflated from XML.
   */
  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
