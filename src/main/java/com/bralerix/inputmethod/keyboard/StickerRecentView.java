/*
 * Shows the recently used stickers in a vertical grid inside the keyboard. refresh makes sure the
 * adapter exists and then calls loadData. loadData reads the recent list on the WorkMan IO worker
 * and hands it to showStickers on the UI worker. showStickers wraps the list in one sticker group
 * and passes it to RecentStickerAdapter, or shows the load error when the list is empty or null.
 * The column count comes from the tablet flag or an integer resource, and the same layout name is
 * used both for the click handler and for the analytics event.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.StickerManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.core.DensityUtils;

import java.util.List;

public class StickerRecentView extends SearchBaseView {
    private StickerAdapter.StickerClickHandler dataSource;

    public StickerRecentView(Context context) {
        super(context);
    }

    /**
     * The class token passed in by the WorkMan chain is ignored; the list always comes from the
     * StickerManager singleton.
     */
    private static List loadRecentStickers(Class cls) {
        return StickerManager.getInstance().loadRecentStickers();
    }

    private void showStickers(List stickers) {
        // An empty list is treated like a failed load, so the error view appears rather than an
        // empty grid.
        if (stickers == null || stickers.isEmpty()) {
            showLoadError();
            return;
        }
        Sticker2.StickerGroup group = new Sticker2.StickerGroup();
        // Every recent list is placed under the same fixed group key, "-1".
        group.key = "-1";
        group.stickers = stickers;
        getAdapter().addStickerGroup(group);
        showContent();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        this.dataSource = new StickerAdapter.StickerClickHandler(context, getKAELayout());
        return new RecentStickerAdapter(this.color, this.dataSource);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Orientation 1 is RecyclerView's vertical orientation, and the layout is not reversed.
        return new GridLayoutManager(getContext(), getColumnCount(), 1, false);
    }

    public int getColumnCount() {
        // Tablets get 5 columns and other devices use the resource value. The fallback is 4 when
        // no application context or resources exist.
        if (KeyboardPrefs.isTablet()) {
            return 5;
        }
        if (AppContext.getInstance().getContext() != null) {
            Resources res = AppContext.getInstance().getContext().getResources();
            if (res != null) {
                return res.getInteger(R.integer.fun_sticker_column_count);
            }
        }
        return 4;
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_recent";
    }

    @Override
    protected void loadData() {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), cls -> loadRecentStickers(cls))
                .submit(WorkMode.UI(), stickers -> showStickers(stickers));
    }

    @Override
    public void attachAdapter() {
        super.attachAdapter();
        // Adds 4dp of padding at the top and bottom, and turns off padding clipping so stickers
        // scroll through that padding instead of being cut at it.
        this.recyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 4.0f), 0, DensityUtils.dpToPx(getContext(), 4.0f));
        this.recyclerView.setClipToPadding(false);
    }

    @Override
    public void refresh() {
        ensureAdapter();
        // Both branches reload. The progress view is shown only when nothing is listed yet, so
        // stickers already shown stay visible while the list reloads.
        if (getAdapter().getItemCount() == 0) {
            showProgress();
            loadData();
        } else {
            loadData();
        }
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void trackClick() {
        // Logs an event named "kb_sticker_recent_click".
        AnalyticsLogger.getInstance().logEventWithBundle(getKAELayout() + "_click", null, 2);
    }

    @Override
    public RecentStickerAdapter getAdapter() {
        return (RecentStickerAdapter) super.getAdapter();
    }

    public void setOnTrackCallback(OnStickerGroupClickListener onTrackCallback) {
    }

    private static class RecentStickerAdapter extends StickerAdapter {
        RecentStickerAdapter(int color, OnStickerClickListener clickListener) {
            super(color, clickListener);
            // Recent stickers use the content layout without a title.
            this.english = false;
            this.customLayoutRes = R.layout.item_view_sticker2_content_no_title;
        }

        void addStickerGroup(Sticker2.StickerGroup group) {
            // Each load sets the group and passes its whole sticker list to replaceItems.
            setGroup(group);
            replaceItems(group.stickers);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }
}
