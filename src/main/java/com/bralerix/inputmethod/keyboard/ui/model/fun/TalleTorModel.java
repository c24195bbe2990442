/*
 * Builds the text-art categories for a keyboard panel and the items inside each, and records which
 * items the user taps. fetchCategories runs a two-stage chain: addKeys loads the dynamic keys on
 * an IO thread, then on the UI thread addResData appends the built-in categories, fills mKeyResMap
 * and hands the list to the stored listener with "recent" first. fetchItems then serves a category
 * from a string-array resource, from TalleTorManager, or from the stored recent entries. Every
 * item shares one click listener that posts the text on the EventBus, logs an event and moves the
 * text to the front of the persisted recent list.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.talletor.model.TalleTor;
import com.bralerix.talletor.model.TalleTorResources;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.core.StorageUtil;

import app.keyboard.prefs.KeyboardPrefs;

import app.model3.TaggedValue;

import talletor.TalleTorManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the text-art categories and their items. The categories are the TalleTorManager keys
 * plus two built-in string-array categories, with "recent" first.
 */
public class TalleTorModel extends FunContentModel {

    /**
     * Upper bound on the stored recent entries. recordRecentTalleTor trims the list to this size.
     */
    private static final int RECENT_MAX_COUNT = 20;

    /**
     * Listener from the latest fetchCategories call. The async callbacks in addKeys and addResData
     * deliver only while it is non-null, and cancelFetchItems clears it to drop a pending result.
     */
    private OnFetchCategoriesFinishListener listener;

    /**
     * Most-recent-first copy of the stored recent texts. fetchRecentData replaces it from storage
     * and recordRecentTalleTor edits it, both while holding this object's lock.
     */
    private ArrayDeque<String> mRecentList = new ArrayDeque<>();

    /**
     * Maps the upper-cased built-in labels (and "recent") to string-array resource ids. fetchItems
     * reads the resource arrays for these keys instead of calling TalleTorManager.
     */
    private Map<String, Integer> mKeyResMap = new HashMap<>();

    /**
     * Shared by every item this model creates, recent ones included. Any tap sends the item's text
     * with tag 48 on the EventBus, logs the click and records the text as recent.
     */
    private SyneZoModel.OnItemClickListener mTalleTorClickListener = new SyneZoModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SyneZoModel model) {
            EventBus.getDefault().post(new TaggedValue(48, model.dataItem.getString()));
            reportTalleTorClick();
            recordRecentTalleTor(model.dataItem.getString());
        }

        @Override
        public boolean onItemLongClick(View view, int position, SyneZoModel model) {
            return false;
        }
    };

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        // Stored before the async load starts, because addKeys and addResData read this field when
        // their UI callbacks run.
        this.listener = listener;
        // Until addResData refills this map, the built-in labels are not in it, and fetchItems
        // sends them to TalleTorManager.
        mKeyResMap.clear();
        addKeys();
    }

    /**
     * Does nothing. A category load already in flight still reports to the listener unless
     * cancelFetchItems has cleared it.
     */
    @Override
    public void cancelFetchCategories() {

    }

    @Override
    public void fetchItems(final FunCategoryModel funCategoryModel, final OnItemFetchedListener listener) {
        String key = funCategoryModel.getKey();

        // The literal "recent" key is checked before mKeyResMap, so this category always loads
        // from storage asynchronously, even though addResData also maps it.
        if ("recent".equals(key)) {
            fetchRecentData(funCategoryModel, listener);
            return;
        }

        List<SyneZoModel> list = new ArrayList<>();
        // Keys that addResData put in the map, the upper-cased built-in labels, are served from
        // their string arrays. Every other key is passed to TalleTorManager as a category name.
        if (mKeyResMap.containsKey(key)) {
            int res = mKeyResMap.get(key);
            Resources resources = AppContext.getInstance().getContext().getResources();
            String[] items = resources.getStringArray(res);
            for (final String item : items) {
                // Each array string becomes one item whose DataItem returns that string and -1.
                // The string is what a tap sends and records.
                SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                    @Override
                    public String getString() {
                        return item;
                    }

                    @Override
                    public int getInt() {
                        return -1;
                    }
                }, 5);
                syneZoModel.setOnItemClickListener(mTalleTorClickListener);
                list.add(syneZoModel);
            }
        } else {
            // Each TalleTor contributes its getContent() text, which is read each time the item
            // asks for its string.
            TalleTorResources talleTorResources = TalleTorManager.loadResources(key);
            if (talleTorResources != null && talleTorResources.getContent() != null) {
                for (final TalleTor talleTor : talleTorResources.getContent()) {
                    SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                        @Override
                        public String getString() {
                            return talleTor.getContent();
                        }

                        @Override
                        public int getInt() {
                            return -1;
                        }
                    }, 5);
                    syneZoModel.setOnItemClickListener(mTalleTorClickListener);
                    list.add(syneZoModel);
                }
            }
        }
        // Built-in and TalleTorManager items are reported synchronously. A null TalleTorResources
        // still reports an empty list here, not onResultEmpty.
        listener.onFetchFinish(list);
    }

    /**
     * Loads the stored recent list on an IO thread and reports on the UI thread. A null list from
     * storage gives onFetchError, an empty one gives onResultEmpty, and otherwise onFetchFinish
     * receives one item per string in stored order.
     */
    @Override
    public void fetchRecentData(final FunCategoryModel funCategoryModel, final OnItemFetchedListener listener) {
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), cr -> {
                    List<String> recentKeys = StorageUtil.loadList(String.class, "text_art_recent_keys");
                    List<SyneZoModel> list = new ArrayList<>();
                    if (recentKeys != null) {
                        for (final String talleTor : recentKeys) {
                            SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                                @Override
                                public String getString() {
                                    return talleTor;
                                }

                                @Override
                                public int getInt() {
                                    return -1;
                                }
                            }, 5);
                            syneZoModel.setOnItemClickListener(mTalleTorClickListener);
                            list.add(syneZoModel);
                        }
                        // Refreshes the in-memory list from storage under the same lock as
                        // recordRecentTalleTor, so a later tap builds on the stored entries rather
                        // than on an empty deque.
                        synchronized (TalleTorModel.this) {
                            mRecentList.clear();
                            mRecentList.addAll(recentKeys);
                        }
                    }
                    return new Pair<>(recentKeys, list);
                })
                .submit(WorkMode.UI(), pair -> {
                    if (pair.first == null) {
                        listener.onFetchError();
                    } else if (pair.second == null || pair.second.size() == 0) {
                        listener.onResultEmpty();
                    } else {
                        listener.onFetchFinish(pair.second);
                    }
                });
    }

    /**
     * Ignores both arguments and reloads the whole category list through the stored listener.
     * Returns true even when no listener is set and nothing reloads.
     */
    @Override
    public boolean refreshItems(FunCategoryModel funCategoryModel, OnItemFetchedListener listener) {
        if (this.listener != null) {
            fetchCategories(this.listener);
        }
        return true;
    }

    private boolean resKeysContains(ArrayList<String> resKeys, String key) {
        if (resKeys == null || resKeys.isEmpty()) {
            return false;
        }
        return resKeys.contains(key);
    }

    /**
     * Tablets always get 4 columns. Other devices take fun_emoticon_column_count from resources.
     */
    private int getColumnCount() {
        if (KeyboardPrefs.isTablet()) {
            return 4;
        }
        return AppContext.getInstance().getContext().getResources().getInteger(R.integer.fun_emoticon_column_count);
    }

    private boolean isResData(String key, Resources resources, List<FunCategoryModel> list) {
        // Dynamic keys equal to the upper-cased text_art_new or text_art_fun labels are left out of
        // the dynamic list, because addResData adds those labels as built-in categories.
        boolean isEmpty = key.equals(resources.getString(R.string.text_art_new).toUpperCase());
        return isEmpty || key.equals(resources.getString(R.string.text_art_fun).toUpperCase());
    }

    private void addKeys() {
// Create TalleTor Keys
        Context context = AppContext.getInstance().getContext();
        Resources resources = context.getResources();
        // Stage one loads keys from TalleTorManager.loadKeys(false) off the UI thread. A null
        // result is treated as no keys, and the built-in categories still follow.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), aVoid ->
                        (ArrayList<String>) TalleTorManager.loadKeys(false))
                .submit(WorkMode.UI(), talleTorKeys -> {
                    if (listener != null) {
                        if (talleTorKeys == null) {
                            talleTorKeys = new ArrayList<>();
                        }
                        List<FunCategoryModel> list = new ArrayList<>();
                        for (String s : talleTorKeys) {
                            if (!TextUtils.isEmpty(s)) {
                                // Empty keys stay as they are. Non-empty ones are upper-cased and
                                // used as both the key and the label arguments.
                                s = s.toUpperCase();
                            }
                            if (isResData(s, resources, list)) {
                                continue;
                            }
                            FunCategoryModel model = new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, s, s, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID);
                            list.add(model);
                        }
                        // Stage two starts only from this callback, so the built-in categories
                        // always come after the dynamic ones.
                        addResData(talleTorKeys, resources, list);
                    }
                });
    }

    private void addResData(ArrayList<String> resKeys, Resources resources, List<FunCategoryModel> list) {
        // The keys loaded here are not used; the built-in categories are added once the load completes.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), aVoid ->
                        TalleTorManager.loadKeys(true))
                .submit(WorkMode.UI(), talleTorKeys -> {
                    if (listener != null) {
                        // For dynamic keys A and B the reported order is: recent, A, B, the
                        // text_art_new label, the text_art_fun label. Recent is inserted at index
                        // 0 after the built-ins are appended.
                        String talleTorNew = resources.getString(R.string.text_art_new).toUpperCase();
                        list.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, talleTorNew, talleTorNew, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID));
                        mKeyResMap.put(talleTorNew, R.array.text_art_new4);

                        String talleTorFun = resources.getString(R.string.text_art_fun).toUpperCase();
                        list.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, talleTorFun, talleTorFun, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID));
                        mKeyResMap.put(talleTorFun, R.array.text_art_fun4);

                        String recent = resources.getString(R.string.gif_recent).toUpperCase();
                        // The map gets the literal key "recent", while the category shows the
                        // upper-cased gif_recent string as its label.
                        mKeyResMap.put("recent", R.array.emoticon_recent);
                        FunCategoryModel model = new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, "recent", recent, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID);
                        list.add(0, model);
                        listener.onFetchCategoryFinish(list);

                    }
                });
    }

    /**
     * Moves the tapped text to the front, removing any earlier copy first so each text appears
     * once. Example: [a, b, c] and a tap on c gives [c, a, b]. At 20 entries, a new text makes 21
     * and the oldest is dropped.
     */
    private synchronized void recordRecentTalleTor(String talleTor) {
        if (mRecentList == null) {
            mRecentList = new ArrayDeque<>();
        }
        mRecentList.remove(talleTor);
        mRecentList.addFirst(talleTor);

        try {
            if (mRecentList.size() > RECENT_MAX_COUNT) {
                mRecentList.removeLast();
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            ArrayList<String> data = new ArrayList<>(mRecentList.size());
            data.addAll(mRecentList);
            // The save uses a copy taken in the finally block, so it runs whether or not trimming
            // threw. Later edits to the deque do not change the list being written.
            StorageUtil.saveListAsync(data, String.class, "text_art_recent_keys");
        }
    }

    private void reportTalleTorClick() {
        AnalyticsLogger.getInstance().logEvent("keyboard_talletor_click", 2);
    }

    /**
     * Clears the category listener, not the item listener passed to fetchItems. Pending addKeys
     * and addResData callbacks then skip delivery.
     */
    @Override
    public void cancelFetchItems() {
        listener = null;
    }
}
