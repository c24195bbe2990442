package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.StorageUtil;
import app.model3.TaggedValue;
import emoticon.EmoticonCache;
import ui.sticker.EmoticonFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The emoticon content of the fun panel: "recent", then the built-in packs the store lists, less
 * those removed (EmoticonCache's resource keys), and the packs added to EmoticonCache (one tab a
 * pack, named by its title), then the manage tab. A tap types the emoticon and makes it recent.
 */
public class EmoticonModel extends FunContentModel {

    /** Upper bound on the stored recent emoticons. */
    private static final int RECENT_MAX_COUNT = 20;

    private static final int COLUMN_COUNT = 3;

    private OnFetchCategoriesFinishListener listener;

    private final SyneZoModel.OnItemClickListener clickListener = new SyneZoModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SyneZoModel model) {
            String text = model.dataItem.getString();
            EventBus.getDefault().post(new TaggedValue(48, text));
            recordRecent(text);
        }

        @Override
        public boolean onItemLongClick(View view, int position, SyneZoModel model) {
            return false;
        }
    };

    private static void recordRecent(String text) {
        List<String> recent = StorageUtil.loadList(String.class, "emoticon_recent_keys");
        List<String> list = recent == null ? new ArrayList<>() : new ArrayList<>(recent);
        list.remove(text);
        list.add(0, text);
        while (list.size() > RECENT_MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        StorageUtil.saveListAsync(list, String.class, "emoticon_recent_keys");
    }

    private static void addPacks(List keys, List<FunCategoryModel> categories) {
        if (keys == null) {
            return;
        }
        for (Object key : keys) {
            EmoticonEntity entity = EmoticonCache.loadEmoticon(String.valueOf(key));
            if (entity != null) {
                categories.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, String.valueOf(key),
                        entity.title, COLUMN_COUNT));
            }
        }
    }

    /** The store's built-in packs; each is keyed by its upper-cased title, as EmoticonCache keys them. */
    private static List<EmoticonEntity> builtInPacks() {
        ArrayList<EmoticonEntity> packs = new ArrayList<>();
        EmoticonFragment.addDefaultEmoticons(packs, AppContext.getInstance().getContext().getResources());
        return packs;
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        this.listener = listener;
        List<FunCategoryModel> categories = new ArrayList<>();
        String recent = AppContext.getInstance().getContext().getString(R.string.gif_recent).toUpperCase();
        categories.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, "recent", recent, COLUMN_COUNT));
        List removed = EmoticonCache.loadKeys(true);
        for (EmoticonEntity pack : builtInPacks()) {
            String key = pack.title.toUpperCase();
            if (removed == null || !removed.contains(key)) {
                categories.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, key, pack.title, COLUMN_COUNT));
            }
        }
        addPacks(EmoticonCache.getKeys(), categories);
        categories.add(new FunCategoryModel(FunCategoryModel.PresentType.MANAGEMENT, "management", null, COLUMN_COUNT));
        listener.onFetchCategoryFinish(categories);
    }

    @Override
    public void cancelFetchCategories() {
        listener = null;
    }

    /** The page shows again: its tabs are listed anew, so packs added or removed since then show as such, as on the text-art and phrase pages. */
    @Override
    public boolean refreshItems(FunCategoryModel category, OnItemFetchedListener listener) {
        if (this.listener != null) {
            fetchCategories(this.listener);
        }
        return true;
    }

    private void deliver(FunCategoryModel category, List<String> texts, OnItemFetchedListener listener) {
        if (texts == null || texts.isEmpty()) {
            listener.onResultEmpty();
            return;
        }
        List<SyneZoModel> list = new ArrayList<>();
        for (final String text : texts) {
            SyneZoModel model = new SyneZoModel(category, new SyneZoModel.DataItem() {
                @Override
                public String getString() {
                    return text;
                }

                @Override
                public int getInt() {
                    return -1;
                }
            }, 1);
            model.setOnItemClickListener(clickListener);
            list.add(model);
        }
        listener.onFetchFinish(list);
    }

    @Override
    public void fetchItems(FunCategoryModel category, OnItemFetchedListener listener) {
        if ("recent".equals(category.getKey())) {
            fetchRecentData(category, listener);
            return;
        }
        EmoticonEntity entity = EmoticonCache.loadEmoticon(category.getKey());
        if (entity == null) {
            // A built-in pack has no file: its texts are the store's.
            for (EmoticonEntity pack : builtInPacks()) {
                if (pack.title.toUpperCase().equals(category.getKey())) {
                    entity = pack;
                }
            }
        }
        deliver(category, entity == null ? null : entity.arr, listener);
    }

    @Override
    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        deliver(category, StorageUtil.loadList(String.class, "emoticon_recent_keys"), listener);
    }

    @Override
    public void cancelFetchItems() {
    }
}
