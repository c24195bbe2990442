/*
 * Builds the terms categories and items for a keyboard panel and tracks the terms the user taps.
 * fetchCategories stores the listener and starts addKeys, which loads TermsManager keys on an IO
 * thread and drops those matching the built-in labels. It then hands off to addResData, which
 * appends the two built-in categories, maps them to string arrays in mKeyResMap, puts "recent"
 * first and reports the list. fetchItems serves built-in keys from those arrays, the "recent" key
 * from storage, and any other key from TermsManager. Taps go through one listener that posts the
 * text, logs the click and updates the persisted recent list.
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
import com.bralerix.terms.model.Terms;
import com.bralerix.terms.model.TermsResources;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.core.StorageUtil;

import app.keyboard.prefs.KeyboardPrefs;

import app.model3.TaggedValue;

import terms.TermsManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;

public class TermsModel extends FunContentModel {

    /**
     * Recent list cap. recordRecentTerms trims to this many entries after each tap.
     */
    private static final int RECENT_MAX_COUNT = 20;

    /**
     * Set by fetchCategories and cleared by cancelFetchItems. The UI callbacks in addKeys and
     * addResData report only while it is non-null.
     */
    private OnFetchCategoriesFinishListener listener;
    private ArrayDeque<String> mRecentList = new ArrayDeque<>();
    /**
     * Holds the upper-cased built-in labels and "recent". It is cleared at the start of each
     * fetchCategories and refilled only when addResData's callback runs.
     */
    private Map<String, Integer> mKeyResMap = new HashMap<>();
    /**
     * Attached to every item, recent ones included. Each tap sends the text with tag 48 over the
     * EventBus, logs it and moves it to the front of the recent list.
     */
    private SyneZoModel.OnItemClickListener mTermsClickListener = new SyneZoModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SyneZoModel model) {
            EventBus.getDefault().post(new TaggedValue(48, model.dataItem.getString()));
            reportTermsClick();
            recordRecentTerms(model.dataItem.getString());
        }

        @Override
        public boolean onItemLongClick(View view, int position, SyneZoModel model) {
            return false;
        }
    };

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        this.listener = listener;
        // Because the map is cleared first, fetchItems sends built-in labels to TermsManager
        // rather than to their arrays until addResData's callback runs.
        mKeyResMap.clear();
        addKeys();
    }

    @Override
    public void cancelFetchCategories() {

    }

    @Override
    public void fetchItems(final FunCategoryModel funCategoryModel, final OnItemFetchedListener listener) {
        String key = funCategoryModel.getKey();
        // Handled before the map lookup, so "recent" always comes from storage even though
        // addResData maps it too.
        if ("recent".equals(key)) {
            fetchRecentData(funCategoryModel, listener);
            return;
        }
        List<SyneZoModel> list = new ArrayList<>();
        // A built-in label becomes one item per string in its array. The array text is what a tap
        // sends and records.
        if (mKeyResMap.containsKey(key)) {
            int res = mKeyResMap.get(key);
            Resources resources = AppContext.getInstance().getContext().getResources();
            String[] items = resources.getStringArray(res);
            for (final String item : items) {
                SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                    @Override
                    public String getString() {
                        return item;
                    }

                    @Override
                    public int getInt() {
                        return -1;
                    }
                }, 6);
                syneZoModel.setOnItemClickListener(mTermsClickListener);
                list.add(syneZoModel);
            }
        } else {
            // Any other key is treated as a TermsManager category. A null result yields an empty
            // list, which is still reported through onFetchFinish rather than onResultEmpty.
            TermsResources termsResources = TermsManager.loadTermsResources(key);
            if (termsResources != null) {
                for (final Terms terms : termsResources.getContent()) {
                    SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                        @Override
                        public String getString() {
                            return terms.getContent();
                        }

                        @Override
                        public int getInt() {
                            return -1;
                        }
                    }, 6);
                    syneZoModel.setOnItemClickListener(mTermsClickListener);
                    list.add(syneZoModel);
                }
            }
        }
        listener.onFetchFinish(list);
    }

    /**
     * Reads terms_recent_keys off the UI thread and builds one item per stored string, in the
     * stored most-recent-first order.
     */
    @Override
    public void fetchRecentData(final FunCategoryModel funCategoryModel, final OnItemFetchedListener listener) {
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), cr -> {
                    List<String> recentKeys = StorageUtil.loadList(String.class, "terms_recent_keys");
                    List<SyneZoModel> list = new ArrayList<>();
                    if (recentKeys != null) {
                        for (final String terms : recentKeys) {
                            SyneZoModel syneZoModel = new SyneZoModel(funCategoryModel, new SyneZoModel.DataItem() {
                                @Override
                                public String getString() {
                                    return terms;
                                }

                                @Override
                                public int getInt() {
                                    return -1;
                                }
                            }, 6);
                            syneZoModel.setOnItemClickListener(mTermsClickListener);
                            list.add(syneZoModel);
                        }
                    }
                    return new Pair<>(recentKeys, list);
                })
                .submit(WorkMode.UI(), pair -> {
                    // The in-memory recent list is replaced on the UI callback, and only when
                    // storage returned a list. A null load keeps whatever taps recorded before.
                    if (pair.first != null) {
                        mRecentList.clear();
                        mRecentList.addAll(pair.first);
                    }
                    // Null from storage gives onFetchError, an empty list gives onResultEmpty, and
                    // anything else gives onFetchFinish.
                    if (pair.first == null) {
                        listener.onFetchError();
                    } else if (pair.second != null && pair.second.size() != 0) {
                        listener.onFetchFinish(pair.second);
                    } else {
                        listener.onResultEmpty();
                    }
                });
    }

    /**
     * Ignores its arguments and reruns the category load with the stored listener. Returns true
     * whether or not that happened.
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
     * Tablets get 2 columns, other devices 1.
     */
    private int getColumnCount() {
        return KeyboardPrefs.isTablet() ? 2 : 1;
    }

    private boolean isResData(String key, Resources resources, List<FunCategoryModel> list) {
        // Dynamic keys equal to the upper-cased terms_trendy3 or terms_love strings are left out
        // of the dynamic list. addResData adds both back as built-in categories.
        boolean isEmpty = key.equals(resources.getString(R.string.terms_trendy3).toUpperCase());
        return isEmpty || key.equals(resources.getString(R.string.terms_love).toUpperCase());
    }

    private void addKeys() {
// Create Terms Keys
        Context context = AppContext.getInstance().getContext();
        Resources resources = context.getResources();
        // Stage one loads keys with getKeys(false) on an IO thread. A null result becomes an empty
        // list, so the built-in and recent categories are still reported.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), aVoid -> (ArrayList<String>) TermsManager.getKeys(false))
                .submit(WorkMode.UI(), termsKeys -> {
                    if (listener != null) {
                        if (termsKeys == null) {
                            termsKeys = new ArrayList<>();
                        }
                        List<FunCategoryModel> list = new ArrayList<>();
                        for (String s : termsKeys) {
                            if (!TextUtils.isEmpty(s)) {
                                s = s.toUpperCase();
                            }
                            if (isResData(s, resources, list)) {
                                continue;
                            }
                            // Dynamic keys use the four-argument constructor, without the 0 and
                            // STAGGERED_GRID arguments that the built-in categories pass.
                            FunCategoryModel model = new FunCategoryModel(FunCategoryModel.PresentType.TEXT, s, s, getColumnCount());
                            list.add(model);
                        }
                        // The built-in stage starts only from this callback, so it always appends
                        // after the dynamic keys.
                        addResData(termsKeys, resources, list);
                    }
                });
    }

    private void addResData(ArrayList<String> resKeys, Resources resources, List<FunCategoryModel> list) {
        // The keys loaded here are not used; the built-in categories are added once the load completes.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), aVoid -> TermsManager.getKeys(true))
                .submit(WorkMode.UI(), termsKeys -> {
                    if (listener != null) {
                        // For dynamic keys A and B the reported order is: recent, A, B, the
                        // terms_trendy3 label, the terms_love label. Recent is inserted at index 0
                        // last.
                        String trendy3 = resources.getString(R.string.terms_trendy3).toUpperCase();
                        list.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, trendy3, trendy3, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID));
                        mKeyResMap.put(trendy3, R.array.terms_trendy3);

                        String terms = resources.getString(R.string.terms_love).toUpperCase();
                        list.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, 0, terms, terms, getColumnCount(), FunCategoryModel.ItemLayoutManager.STAGGERED_GRID));
                        mKeyResMap.put(terms, R.array.terms_love);

// Recent Keys
                        String recent = resources.getString(R.string.gif_recent).toUpperCase();
                        // The map key is the literal "recent", while the category label is the
                        // upper-cased gif_recent string.
                        mKeyResMap.put("recent", R.array.emoticon_recent);
                        FunCategoryModel model = new FunCategoryModel(FunCategoryModel.PresentType.TEXT, "recent", recent, getColumnCount());
                        list.add(0, model);
                        listener.onFetchCategoryFinish(list);
                    }
                });
    }

    /**
     * Removes any earlier copy before adding at the front, then drops the oldest entry past 20.
     * Example: [x, y] and a tap on y gives [y, x].
     */
    private void recordRecentTerms(String terms) {
        if (mRecentList == null) {
            mRecentList = new ArrayDeque<>();
        }
        mRecentList.remove(terms);
        mRecentList.addFirst(terms);

        try {
            if (mRecentList.size() > RECENT_MAX_COUNT) {
                mRecentList.removeLast();
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            // The deque is copied in the finally block, so the async save runs even if trimming
            // threw, and it writes a snapshot rather than the live deque.
            ArrayList<String> data = new ArrayList<>(mRecentList.size());
            data.addAll(mRecentList);
            StorageUtil.saveListAsync(data, String.class, "terms_recent_keys");
        }
    }

    private void reportTermsClick() {
        AnalyticsLogger.getInstance().logEvent("keyboard_terms_click", 2);
    }

    /**
     * Clears only the category listener set by fetchCategories. Listeners captured by
     * fetchRecentData still receive their result.
     */
    @Override
    public void cancelFetchItems() {
        listener = null;
    }
}
