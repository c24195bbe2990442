// Stand-in for BannerViewPager (io.github.zhpanvip:bannerviewpager), which no registry serves here: a
// small working carousel on ViewPager2 with a dot indicator and auto-play, members the code calls.
package com.zhpan.indicator.base;

/** A page indicator that follows the banner. */
public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);

    void setSliderColor(int normalColor, int checkedColor);

    void setSliderGap(float gap);
}
