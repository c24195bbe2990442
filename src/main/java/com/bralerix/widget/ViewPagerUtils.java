package com.bralerix.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Small view helpers of the pager pages: set up a ViewPager2, and show or hide views. */
public final class ViewPagerUtils {
    private ViewPagerUtils() {
    }

    /** Keeps the neighbouring pages made and drops the edge glow of the pager's inner list. */
    public static void configure(ViewPager2 pager) {
        pager.setOffscreenPageLimit(1);
        View inner = pager.getChildAt(0);
        if (inner != null) {
            inner.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
