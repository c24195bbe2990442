/*
 * A ViewPager page-change listener that can also redraw its indicator and take new indicator
 * options.
 */
package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

import app.ui.indicator.IndicatorOptions;

public interface IndicatorPageListener extends ViewPager.OnPageChangeListener {
    void refreshIndicator();

    void setIndicatorOptions(IndicatorOptions indicatorOptions);
}
