package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;
import android.widget.TextView;

import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import emoji.EmojiPopupManager;
import emoji.EmojiSyneZo;
import emoji.EmojiTag;
import services.ServiceManager;
import services.ServiceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The emoji content of the fun panel: the EmojiLoader's categories, recents first. A tap types the
 * emoji as shown (with its stored skin tone) and makes it recent; a long press on an emoji with
 * tones opens the tone popup, whose pick is typed and stored as the emoji's tone.
 */
public class EmojiModel extends FunContentModel implements EmojiLoader.EmojiLoadListener {

    private OnFetchCategoriesFinishListener categoriesListener;
    private Map emojisByCategory = new HashMap();

    private static EmojiLoader loader() {
        return (EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI);
    }

    private static void commit(EmojiSyneZo emoji, CharSequence shown) {
        String text = shown == null || shown.length() == 0 ? EmojiLoader.getEmojiString(emoji) : shown.toString();
        EventBus.getDefault().post(new TaggedValue(48, text));
        loader().addRecent(emoji);
    }

    /** The tone picked in the popup stays for the emoji: its cells and later taps show it. */
    private static void storeTone(EmojiSyneZo emoji, int tone) {
        int pageIndex = emoji.getPageIndex();
        int[] ids = EmojiPopupManager.getInstance().getMultiColorIds();
        if (pageIndex < ids.length) {
            KeyboardPrefs.setEmojiMaskKeys(ids[pageIndex], tone);
        } else {
            KeyboardPrefs.setEmojiMaskKeysByName(EmojiPopupManager.getInstance().getMultiColorStrings()[pageIndex - 10000], tone);
        }
    }

    private final SyneZoModel.OnItemClickListener emojiClickListener = new SyneZoModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SyneZoModel model) {
            commit((EmojiSyneZo) model.dataItem, view instanceof TextView ? ((TextView) view).getText() : null);
        }

        @Override
        public boolean onItemLongClick(View view, int position, SyneZoModel model) {
            EmojiSyneZo emoji = (EmojiSyneZo) model.dataItem;
            if (emoji.getPageIndex() < 0) {
                return false;
            }
            EmojiPopupManager.showEmojiPopup(view.getContext(), view, emoji, v -> {
                storeTone(emoji, ((EmojiTag) v.getTag()).code);
                EmojiPopupManager.dismissAll();
                commit(emoji, ((EmojiTag) v.getTag()).text);
            }, false);
            return true;
        }
    };

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        this.categoriesListener = listener;
        EmojiLoader loader = loader();
        loader.setListener(this);
        loader.reload(false);
    }

    @Override
    public void onLoadFinish(List list, Map map) {
        emojisByCategory = map == null ? new HashMap() : map;
        if (categoriesListener != null) {
            categoriesListener.onFetchCategoryFinish(list);
        }
    }

    @Override
    public void cancelFetchCategories() {
        categoriesListener = null;
    }

    private void deliver(FunCategoryModel category, List emojis, OnItemFetchedListener listener) {
        if (emojis == null || emojis.isEmpty()) {
            listener.onResultEmpty();
            return;
        }
        List list = new ArrayList();
        for (Object emoji : emojis) {
            SyneZoModel model = new SyneZoModel(category, (EmojiSyneZo) emoji, ((EmojiSyneZo) emoji).viewType);
            model.setOnItemClickListener(emojiClickListener);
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
        deliver(category, (List) emojisByCategory.get(category.getKey()), listener);
    }

    @Override
    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        deliver(category, loader().getRecentEmojis(), listener);
    }

    @Override
    public void cancelFetchItems() {
    }
}
