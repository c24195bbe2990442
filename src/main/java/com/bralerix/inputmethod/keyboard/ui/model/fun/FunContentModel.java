package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

/**
 * A fun-panel button whose content is shown in pages: it fetches the categories (one page each)
 * and the items of a category, reporting through the listeners.
 */
public abstract class FunContentModel extends FunModel {

    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List categories);

        void onFetchCategoryError();
    }

    public interface OnItemFetchedListener {
        void onFetchFinish(List dataList);

        void onFetchError();

        void onResultEmpty();
    }

    public abstract void fetchCategories(OnFetchCategoriesFinishListener listener);

    public abstract void cancelFetchCategories();

    public abstract void fetchItems(FunCategoryModel funCategoryModel, OnItemFetchedListener listener);

    /** The first page is the recent items; by default it loads like any other page. */
    public void fetchRecentData(FunCategoryModel funCategoryModel, OnItemFetchedListener listener) {
        fetchItems(funCategoryModel, listener);
    }

    /** Loads the category again; false when nothing was started. */
    public boolean refreshItems(FunCategoryModel funCategoryModel, OnItemFetchedListener listener) {
        fetchItems(funCategoryModel, listener);
        return true;
    }

    public abstract void cancelFetchItems();

    public boolean isSupportRecentPage() {
        return true;
    }
}
