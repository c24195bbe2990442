package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.synezo.ClickableItemHolder;
import app.synezo.LabelItemHolder;
import app.synezo.TextItemHolder;
import app.view.binding.ViewBinder;
import app.view.binding.ViewBinding;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import dravenex.FunSpanSizeLookup;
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

    private ItemAdapter adapter;

    /** The adapter of this category's page, made once and kept with the category. */
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter();
        }
        return adapter;
    }

    /**
     * Shows SyneZoModel items, each in the cell of its data type; a tap or long press goes to the
     * item's click listener.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

        static class Holder extends RecyclerView.ViewHolder {
            final ViewBinder binder;
            SyneZoModel model;

            Holder(View view, ViewBinding binding) {
                super(view);
                binder = new ViewBinder(view).bind(binding).bind(new ClickableItemHolder(v -> {
                    if (model != null && model.getOnClickListener() != null) {
                        model.getOnClickListener().onItemClick(v, getAdapterPosition(), model);
                    }
                }));
                view.setOnLongClickListener(v -> model != null && model.getOnClickListener() != null
                        && model.getOnClickListener().onItemLongClick(v, getAdapterPosition(), model));
            }
        }

        private final List items = new ArrayList();

        public void setItems(List list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            return item instanceof SyneZoModel ? ((SyneZoModel) item).dataType : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 5:
                    return new Holder(inflater.inflate(R.layout.fun_text_art_item, parent, false), new TextItemHolder());
                case 6:
                    return new Holder(inflater.inflate(R.layout.fun_terms_item, parent, false), new LabelItemHolder());
                default:
                    return new Holder(inflater.inflate(R.layout.fun_content_item_text, parent, false), new LabelItemHolder());
            }
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Object item = items.get(position);
            holder.model = item instanceof SyneZoModel ? (SyneZoModel) item : null;
            holder.binder.dispatchBind(item);
        }
    }
}
