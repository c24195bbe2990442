// Stand-in for BannerViewPager (io.github.zhpanvip:bannerviewpager), which no registry serves here: a
// small working carousel on ViewPager2 with a dot indicator and auto-play, members the code calls.
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one banner page. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
