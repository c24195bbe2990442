package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import dravenex.FunSpanSizeLookup;
import elnodor.FunContentAdapter;
import java.util.List;

/**
 * One category (page and tab) of a fun-panel content: its key, the tab's look (present type and
 * its data: a text, an icon resource id or an image URL) and how its items are laid out.
 */
public class FunCategoryModel {

    /** How the category's tab is drawn. */
    public enum PresentType {
        TEXT,
        TEXT_WITH_RED_DOT,
        URL_IMAGE,
        RES_IMAGE,
        EMOJI_IMAGE,
        MANAGEMENT
    }

    /** How the category's items are laid out. */
    public enum ItemLayoutManager {
        GRID,
        STAGGERED_GRID
    }

    private final PresentType categoryType;
    private final int index;
    private final String key;
    private final Object resData;
    private final int spanCount;
    private final ItemLayoutManager itemLayoutManager;
    private boolean needColored;
    private Integer textColor;
    private long updateTime;

    public FunCategoryModel(PresentType categoryType, String key, Object resData, int spanCount) {
        this(categoryType, 0, key, resData, spanCount, ItemLayoutManager.GRID);
    }

    public FunCategoryModel(PresentType categoryType, int index, String key, Object resData, int spanCount) {
        this(categoryType, index, key, resData, spanCount, ItemLayoutManager.GRID);
    }

    public FunCategoryModel(PresentType categoryType, int index, String key, Object resData, int spanCount,
                            ItemLayoutManager itemLayoutManager) {
        this.categoryType = categoryType;
        this.index = index;
        this.key = key;
        this.resData = resData;
        this.spanCount = Math.max(1, spanCount);
        this.itemLayoutManager = itemLayoutManager;
    }

    public PresentType getCategoryType() {
        return categoryType;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public Object getResData() {
        return resData;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean getNeedColored() {
        return needColored;
    }

    public void setNeedColored(boolean needColored) {
        this.needColored = needColored;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A staggered grid of spanCount columns, or a grid where each item takes its own span
     * (SyneZoModel.getSpan).
     */
    public RecyclerView.LayoutManager getLayoutManager(Context context, List dataList) {
        if (itemLayoutManager == ItemLayoutManager.STAGGERED_GRID) {
            return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        }
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new FunSpanSizeLookup(dataList == null ? new ArrayList() : dataList));
        return manager;
    }

    private FunContentAdapter adapter;

    /** The adapter of this category's page, made once and kept with the category. */
    public FunContentAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FunContentAdapter();
        }
        return adapter;
    }
}
