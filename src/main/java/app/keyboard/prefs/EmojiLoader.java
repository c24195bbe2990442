/*
 * Loads emoji categories from string-array resources on a worker handler. It keeps a capped list
 * of recent emoji saved in KeyboardPrefs, and it splits text into emoji and plain-text runs. init
 * creates the handlers and queues the first load, and reload queues later loads. loadEmojis parses
 * each category through parseEmojiItem, puts recents rebuilt from the saved keys in front, and
 * swaps the results into the fields. It then builds FunCategoryModel objects and hands them to a
 * weakly held listener on the main thread. addRecent updates the deque under the object lock and
 * schedules a debounced save on the worker looper.
 */
package app.keyboard.prefs;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.EmojiUtils;
import app.core.Logger;
import app.device.ScreenUtils;
import emoji.EmojiSyneZo;
import emoji.EmojiPopupManager;
import services.ServiceManager;
import services.ServiceType;
import util.DequeUtils;
import textutils.HexUtils;
import app.view.CodesArrayParser;

public class EmojiLoader implements StartupTask {
    /**
     * Indexed by categoryIndex. loadEmojis only passes 1, 2, 5, 6, 7 and 9 to 17 to
     * loadCategoryItems, so slots 0, 3, 4 and 8 are never read there. Index 17 is the one
     * parseEmojiItem takes as plain strings rather than code lists.
     */
    private static final int[] categoryResIds = {R.array.emoji_recents, R.array.emoji_faces, R.array.emoji_nature, 0, 0, R.array.emoji_places, R.array.emoji_objects, R.array.emoji_symbols, 0, R.array.emoji_eight_smiley_people, R.array.emoji_eight_animals_nature, R.array.emoji_eight_food_drink, R.array.emoji_eight_activity, R.array.emoji_eight_travel_places, R.array.emoji_eight_objects, R.array.emoji_eight_symbols, R.array.emoji_eight_flags, R.array.emoji_emoticons, R.array.emoji_font};
    /**
     * Used as a set of emoji strings for containsEmoji, since every value put is 0. It is filled
     * lazily by ensureKnownEmojis.
     */
    private Map knownEmojis;
    /**
     * Held weakly, so this loader does not keep a registered listener reachable; callers must hold
     * their own reference.
     */
    private WeakReference listenerRef;
    private Handler workHandler;
    /**
     * Shares the worker's looper and acts only on what == 11, the debounced save of recent emojis
     * sent by addRecent. init must run before reload or addRecent, which use these handlers.
     */
    private Handler messageHandler;
    private final int messageWhat = 11;
    /**
     * One list per shown category, in display order; after a load, index 0 is the recent list.
     */
    private final List categoryEmojis = new ArrayList();
    /**
     * Most recent first, capped at 28, and read or written only inside synchronized (this).
     */
    private final ArrayDeque recentEmojis = DequeUtils.newDeque();
    /**
     * loadEmojis fills it with each category's item count, aligned with categoryEmojis.
     */
    private final List allEmojis = new ArrayList();
    /**
     * loadEmojis fills it with the category index of each entry in categoryEmojis, 0 for recents.
     * getCategorySizes returns this list, and buildCategoryModels turns each value into a key.
     */
    private final List categorySizes = new ArrayList();
    /**
     * Maps a category key to its emoji list. buildCategoryModels writes it and it is passed to the
     * listener. It is never cleared, so keys are only added or overwritten.
     */
    private final Map emojisByCategory = new HashMap();
    /**
     * Replaced with a new list on each buildCategoryModels call.
     */
    List categoryModels = new ArrayList();
    /**
     * Set once a full parse has been swapped in; init and a forced reload clear it.
     */
    private boolean loaded = false;
    private boolean isSupported = false;

    /**
     * Adds 2 to a match when a surrogate pair follows it, with high char 55356 and low char in
     * 57339..57343; a zero length comes back unchanged. The bound start + emojiLength <= length -
     * 2 makes sure both chars exist. For example, with length 6, start 2 and a match of 2, 4 <= 4
     * holds, so chars 4 and 5 are checked and 4 is returned if they match.
     */
    private int measureEmojiLength(String src, int start, int emojiLength) {
        if (emojiLength > 0 && start + emojiLength <= src.length() - 2 && src.charAt(start + emojiLength) == 55356) {
            int additional = start + emojiLength + 1;
            if (src.charAt(additional) >= 57339 && src.charAt(additional) <= 57343) {
                return emojiLength + 2;
            }
        }
        return emojiLength;
    }

    /**
     * Pairs the id list with categoryEmojis index by index, up to the shorter list. Each list is
     * keyed by its id as a string, with 0 turned into "recent", and one model is made per category
     * with the given span count. Example: ids [0, 1, 6] give the keys "recent", "1" and "6".
     */
    private void buildCategoryModels(int spanCount) {
        List categorySize = getCategorySizes();
        List categoryEmojis = getCategoryEmojis();
        this.categoryModels = new ArrayList();
        for (int idx = 0; idx < categorySize.size() && idx < categoryEmojis.size(); idx++) {
            String category = ((Integer) categorySize.get(idx)).toString();
            if (String.valueOf(0).equals(category)) {
                category = "recent";
            }
            this.emojisByCategory.put(category, (List) categoryEmojis.get(idx));
            FunCategoryModel fCategoryModel = new FunCategoryModel(FunCategoryModel.PresentType.EMOJI_IMAGE, idx, category, categorySize.get(idx), spanCount);
            fCategoryModel.setNeedColored(true);
            this.categoryModels.add(fCategoryModel);
        }
    }

    /**
     * Runs on the worker looper through messageHandler. Each key is stored as its text when it has
     * one, else as its integer code, so buildRecentItems can match it by text or by code; null
     * entries are skipped.
     */
    private void saveRecents(ArrayDeque recentEmojis) {
        ArrayList<Object> strList = DequeUtils.newList();
        for (KeyboardKey emoji : (ArrayDeque<KeyboardKey>) recentEmojis) {
            if (emoji == null) {
                continue;
            } else {
                if (emoji.getText() != null) {
                    strList.add(emoji.getText());
                } else {
                    strList.add(Integer.valueOf(emoji.getCode()));
                }
            }
        }
        KeyboardPrefs.setRecentEmojiKeys(HexUtils.joinKeyList(strList));
    }

    /**
     * Static accessors that let the anonymous runnables and the handler reach private members of
     * this loader.
     */
    static Map access$100(EmojiLoader x0) {
        return x0.emojisByCategory;
    }

    static WeakReference access$200(EmojiLoader x0) {
        return x0.listenerRef;
    }

    static void access$300(EmojiLoader x0, boolean x1) {
        x0.loadEmojis(x1);
    }

    static void access$400(EmojiLoader x0, ArrayDeque x1) {
        x0.saveRecents(x1);
    }

    /**
     * Must run after every other category has been added, because recents are looked up among all
     * loaded items. It inserts the list at index 0 of all three aligned lists with id 0 and copies
     * it into recentEmojis under the lock. The recent items themselves are not added to all.
     */
    private void prependRecentCategory(List all, List sizes, List categoryIds, List categoryEmojis) {
        List recentItems = buildRecentItems(all);
        categoryEmojis.add(0, recentItems);
        sizes.add(0, Integer.valueOf(recentItems.size()));
        categoryIds.add(0, Integer.valueOf(0));
        synchronized (this) {
            this.recentEmojis.clear();
            this.recentEmojis.addAll(recentItems);
        }
    }

    /**
     * Empty categories are skipped entirely, which keeps sizes, ids and category lists the same
     * length. The counted size includes the trailing placeholder that loadCategoryItems appends.
     */
    private void addCategory(List all, List sizes, List categoryIds, List categoryEmojis, Resources res, int categoryIndex) {
        List items = loadCategoryItems(res, categoryIndex);
        if (items.size() > 0) {
            all.addAll(items);
            categoryEmojis.add(items);
            sizes.add(Integer.valueOf(items.size()));
            categoryIds.add(Integer.valueOf(categoryIndex));
        }
    }

    private void initEmojiData(Resources resources) {
        EmojiPopupManager.getInstance().loadMultiColor(resources);
    }

    /**
     * Returns without notifying the listener when the IME or its resources are missing. Categories
     * are parsed into local lists, and the fields are cleared and refilled only after every
     * category is parsed. When already loaded and not forced, parsing is skipped, but the models
     * are still rebuilt with the current column count and the listener is notified again.
     */
    private void loadEmojis(boolean force) {
        if (LatinIME.getInstance() == null || LatinIME.getInstance().getResources() == null) {
            return;
        }
        if (!this.loaded || force) {
            Resources resources = LatinIME.getInstance().getResources();
            List categorySizes = new ArrayList();
            List categoryIds = new ArrayList();
            List newCategoryEmojis = new ArrayList();
            List allEmojis = new ArrayList();
            initEmojiData(resources);
            // The order of these calls is the display order; in the extended layout 13 comes
            // before 12.
            if (EmojiUtils.isExtendedLayout()) {
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 9);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 10);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 11);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 13);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 12);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 14);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 15);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 16);
            } else {
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 1);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 6);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 2);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 5);
                addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 7);
            }
            // Category 17 is added in both layouts, as the last one before recents are put in
            // front.
            addCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis, resources, 17);
            prependRecentCategory(allEmojis, categorySizes, categoryIds, newCategoryEmojis);
            // Swap-in: counts go to allEmojis, ids to categorySizes and the per-category lists to
            // categoryEmojis.
            this.allEmojis.clear();
            this.allEmojis.addAll(categorySizes);
            this.categorySizes.clear();
            this.categorySizes.addAll(categoryIds);
            this.categoryEmojis.clear();
            this.categoryEmojis.addAll(newCategoryEmojis);
            this.loaded = true;
        }
        buildCategoryModels(getColumnCount());
        // The listener runs on the main thread, and only if one was set and is still reachable.
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EmojiLoadListener emojiLoadListener;
                if (EmojiLoader.access$200(EmojiLoader.this) != null && (emojiLoadListener = (EmojiLoadListener) EmojiLoader.access$200(EmojiLoader.this).get()) != null) {
                    emojiLoadListener.onLoadFinish(EmojiLoader.this.categoryModels, EmojiLoader.access$100(EmojiLoader.this));
                }
            }
        });
    }

    /**
     * Code -4 marks text emoji, whose string is getText; other keys use their label. A null key or
     * a missing string gives an empty string, which getEmojiLength never counts as a match.
     */
    public static String getEmojiString(KeyboardKey emoji) {
        String emojiText = "";
        if (emoji == null) {
            return "";
        }
        if (emoji.getCode() == -4) {
            if (emoji.getText() != null) {
                emojiText = emoji.getText();
            }
        } else if (emoji.getLabel() != null) {
            emojiText = emoji.getLabel();
        }
        return emojiText;
    }

    /**
     * Builds the map only while it is null or empty. The map is created before the empty-list
     * check, so containsEmoji always gets a non-null map, and a call made before loading leaves it
     * empty so that a later call tries again. Once filled, it is not rebuilt after a reload. Only
     * text emoji (code -4) from the loaded lists are added, and the placeholder items have code 0,
     * so they are skipped.
     */
    private void ensureKnownEmojis() {
        Map map = this.knownEmojis;
        if (map == null || map.size() <= 0) {
            if (this.knownEmojis == null) {
                this.knownEmojis = new LinkedHashMap();
            }
            List list = this.categoryEmojis;
            if (list == null || list.size() == 0) {
                return;
            }
            for (int category = 0; category < this.categoryEmojis.size(); category++) {
                for (int i = 0; i < ((List) this.categoryEmojis.get(category)).size(); i++) {
                    EmojiSyneZo emojiSyneZo = (EmojiSyneZo) ((List) this.categoryEmojis.get(category)).get(i);
                    if (emojiSyneZo.getCode() == -4) {
                        this.knownEmojis.put(emojiSyneZo.getText(), 0);
                    }
                }
            }
            // Register every multi-color emoji combined with each skin tone
            for (int j = 0; j < EmojiPopupManager.SKIN_TONES.length; j++) {
                for (int k = 0; k < EmojiPopupManager.getInstance().getMultiColorStrings().length; k++) {
                    try {
                        StringBuilder emoji = new StringBuilder();
                        // Any exception while building one combination is swallowed and skips only
                        // that combination.
                        emoji.append(CodesArrayParser.insertAfterIndex(CodesArrayParser.parseCodes(EmojiPopupManager.getInstance().getMultiColorStrings()[k]), EmojiPopupManager.SKIN_TONES[j], 1));
                        this.knownEmojis.put(emoji.toString(), 0);
                    } catch (Exception e) {
                    }
                }
                for (int m = 0; m < EmojiPopupManager.getInstance().getMultiColorIds().length; m++) {
                    try {
                        StringBuilder emoji = new StringBuilder();
                        // A single code point followed by the skin-tone code point.
                        emoji.appendCodePoint(EmojiPopupManager.getInstance().getMultiColorIds()[m]);
                        emoji.appendCodePoint(EmojiPopupManager.SKIN_TONES[j]);
                        this.knownEmojis.put(emoji.toString(), 0);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Null array entries are logged and skipped, and entries that parseEmojiItem rejects are
     * dropped. A non-empty result gets one trailing placeholder item (code 0, empty text, view
     * type 0), so 3 parsed emoji give 4 items. An empty result gets no placeholder and is then
     * dropped by addCategory.
     */
    private List loadCategoryItems(Resources resources, int categoryIndex) {
        List items = new ArrayList();
        String[] categoryArray = resources.getStringArray(categoryResIds[categoryIndex]);
        for (int i = 0; i < categoryArray.length; i++) {
            String codeString = categoryArray[i];
            if (codeString != null) {
                EmojiSyneZo item = parseEmojiItem(codeString, categoryIndex);
                if (item != null) {
                    items.add(item);
                }
            } else {
                String msg = String.format(null, "array[i] is null in EmojiView.getKeyboard! %n i is %1$d", new Object[]{Integer.valueOf(i)});
                Logger.logException(new Exception(msg));
            }
        }
        if (items.size() == 0) {
            return items;
        }
        EmojiSyneZo moreItem = new EmojiSyneZo(null, "", null, 0, "", 0, 0, 0, 0, 0, 0, -1);
        moreItem.viewType = 0;
        items.add(moreItem);
        return items;
    }

    /**
     * Reads at most the first 28 saved keys and keeps their order. Integer keys match the first
     * item with that code, except -13, which is skipped; string keys match the first item with
     * equal text. Keys with no match are dropped, so 28 saved keys can give fewer items.
     */
    private List buildRecentItems(List all) {
        List cached = HexUtils.parseKeyList(KeyboardPrefs.getRecentEmojiKeys());
        List parsed = new ArrayList();
        for (int i = 0; i < 28 && i < cached.size(); i++) {
            Object val = cached.get(i);
            if (val instanceof Integer) {
                int key = ((Integer) val).intValue();
                if (key != -13) {
                    Iterator iterator = all.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        EmojiSyneZo item = (EmojiSyneZo) iterator.next();
                        if (item != null && item.getCode() == key) {
                            parsed.add(item);
                            break;
                        }
                    }
                }
            } else if (val instanceof String) {
                String str = (String) val;
                Iterator iterator = all.iterator();
                while (iterator.hasNext()) {
                    EmojiSyneZo item2 = (EmojiSyneZo) iterator.next();
                    if (item2 != null && str.equals(item2.getText())) {
                        parsed.add(item2);
                        break;
                    }
                }
            }
        }
        return parsed;
    }

    /**
     * The longest loaded emoji (the string getEmojiString gives it) that src holds at start, 0 for
     * none; a skin tone right after it is counted too.
     */
    private int getEmojiLength(String src, int start) {
        int emojiLength = 0;
        for (Object category : this.categoryEmojis) {
            for (Object emoji : (List) category) {
                String emojiString = getEmojiString((KeyboardKey) emoji);
                if (emojiString.length() > emojiLength && src.startsWith(emojiString, start)) {
                    emojiLength = emojiString.length();
                }
            }
        }
        // The longest match wins: if both a 2-char and a 4-char emoji start at start, 4 is used
        // before the skin-tone check.
        return measureEmojiLength(src, start, emojiLength);
    }

    public void setListener(EmojiLoadListener listener) {
        this.listenerRef = new WeakReference(listener);
    }

    /**
     * Returns null for null or empty input. Each matched emoji becomes its own segment. Unmatched
     * chars are taken one at a time and appended to the previous segment when that one was also
     * plain text. Example: "ab", a 2-char emoji, then "c" give three segments: "ab", the emoji and
     * "c".
     */
    public List splitEmojiSegments(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        List parts = new ArrayList();
        int cursor = 0;
        boolean lastIsEmoji = false;
        while (cursor < src.length()) {
            int len = getEmojiLength(src, cursor);
            if (len == 0) {
                if (!lastIsEmoji && parts.size() > 0) {
                    EmojiSegment seg = (EmojiSegment) parts.get(parts.size() - 1);
                    seg.text += src.substring(cursor, cursor + 1);
                    parts.set(parts.size() - 1, seg);
                } else {
                    EmojiSegment seg2 = new EmojiSegment();
                    seg2.text = src.substring(cursor, cursor + 1);
                    seg2.isEmoji = false;
                    parts.add(seg2);
                }
                cursor++;
                lastIsEmoji = false;
            } else {
                EmojiSegment seg3 = new EmojiSegment();
                seg3.isEmoji = true;
                seg3.text = src.substring(cursor, cursor + len);
                parts.add(seg3);
                cursor += len;
                lastIsEmoji = true;
            }
        }
        return parts;
    }

    @Override
    public void init() {
        // Must run before reload and addRecent, which use the handlers set here; the first load is
        // queued on the worker without force.
        this.loaded = false;
        this.isSupported = EmojiUtils.isEmojiSupported();
        Handler workHandler = ServiceManager.getInstance().getHandler(ServiceType.SERVICE_EMOJI);
        this.workHandler = workHandler;
        this.messageHandler = new Handler(workHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 11) {
                    ArrayDeque recentEmojis = (ArrayDeque) msg.obj;
                    EmojiLoader.access$400(EmojiLoader.this, recentEmojis);
                }
            }
        };
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                EmojiLoader.access$300(EmojiLoader.this, false);
            }
        });
    }

    @Override
    public void postInit() {
    }

    /**
     * Removes every entry equal to the given one, puts it first and trims the deque to 28. The
     * save is debounced: any pending message is removed and a copy of the deque is sent 1000 ms
     * later, so three calls within one second cause a single save of the last state. The copy
     * keeps the worker from reading the live deque.
     */
    public void addRecent(EmojiSyneZo entry) {
        synchronized (this) {
            while (this.recentEmojis.remove(entry)) {
            }
            this.recentEmojis.addFirst(entry);
            while (this.recentEmojis.size() > 28) {
                this.recentEmojis.removeLast();
            }
            this.messageHandler.removeMessages(11);
            Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = new ArrayDeque(this.recentEmojis);
            this.messageHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    public int getColumnCount() {
        if (AppContext.getInstance().getContext() == null) {
            if (ScreenUtils.isLandscape(AppContext.getInstance().getContext())) {
                return AppContext.getInstance().getContext().getResources().getInteger(R.integer.fun_emoji_column_count_landscape);
            }
            return 7;
        }
        return getColumnCountFromResources();
    }

    /**
     * Category 17 entries are used as given: the label is the string itself, the text adds a
     * trailing space, the code is -4 and there is no multi-color index. Other entries are decoded
     * by CodesArrayParser, and a NumberFormatException returns null. The last constructor argument
     * is isSupported when no settings service is found, and otherwise whether a multi-color index
     * exists.
     */
    public EmojiSyneZo parseEmojiItem(String codeString, int categoryIndex) {
        String label;
        String text;
        int extra;
        int code;
        int multiStringIndex;
        int enabled;
        int code2;
        String text2;
        if (categoryIndex == 17) {
            label = codeString;
            text2 = codeString + " ";
            code2 = -4;
            extra = 0;
            multiStringIndex = -1;
            enabled = 0;
        } else {
            String label2 = CodesArrayParser.parseLabel(codeString, categoryIndex);
            try {
                code = CodesArrayParser.parseCodeOrDefault(codeString, -4);
                text = CodesArrayParser.parseCodes(codeString);
                label = label2;
            } catch (NumberFormatException e) {
                Logger.logError("parseCode failed! codeString is: " + codeString, e);
                return null;
            }
            int extra2 = CodesArrayParser.getCodeExtra(codeString);
            if (code == -4) {
                multiStringIndex = EmojiPopupManager.indexOfMultiString(codeString);
            } else {
                multiStringIndex = EmojiPopupManager.indexOfColor(code);
            }
            if ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING) == null) {
                enabled = this.isSupported ? 1 : 0;
                extra = extra2;
            } else {
                enabled = multiStringIndex > -1 ? 1 : 0;
                extra = extra2;
            }
            code2 = code;
            text2 = text;
        }
        // The code extra acts as a minimum SDK level: an extra of 28 on SDK 26 gives null, and
        // loadCategoryItems then drops the entry.
        if (Build.VERSION.SDK_INT < extra) {
            return null;
        }
        return new EmojiSyneZo(null, label, null, code2, text2, 0, 0, 0, 0, 0, 0, multiStringIndex, enabled != 0);
    }

    /**
     * Same scan as splitEmojiSegments, but plain chars are dropped and only the matched emoji
     * strings are returned.
     */
    public List splitEmojis(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        List parts = new ArrayList();
        int cursor = 0;
        while (cursor < src.length()) {
            int len = getEmojiLength(src, cursor);
            if (len == 0) {
                cursor++;
            } else {
                parts.add(src.substring(cursor, cursor + len));
                cursor += len;
            }
        }
        return parts;
    }

    /**
     * Returns the live list of category ids, not a copy.
     */
    public List getCategorySizes() {
        return this.categorySizes;
    }

    public List getCategoryEmojis() {
        return this.categoryEmojis;
    }

    public int getColumnCountFromResources() {
        Resources res = AppContext.getInstance().getContext().getResources();
        int columnCount = res.getInteger(KeyboardPrefs.isOneHandEnabled() ? R.integer.fun_emoji_column_count_one_hand : R.integer.fun_emoji_column_count);
        // The landscape count overrides both the one-hand count and the default count.
        if (ScreenUtils.isLandscape(AppContext.getInstance().getContext())) {
            return res.getInteger(R.integer.fun_emoji_column_count_landscape);
        }
        return columnCount;
    }

    /**
     * Copies under the lock, so callers can iterate without holding it; the cap of 28 is a view on
     * that copy.
     */
    public List getRecentEmojis() {
        List list;
        synchronized (this) {
            list = new ArrayList();
            list.addAll(this.recentEmojis);
            if (28 <= list.size()) {
                list = list.subList(0, 28);
            }
        }
        return list;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * A forced reload clears loaded at once, so isLoaded reads false until the worker finishes.
     * Both kinds of reload rebuild the models and notify the listener.
     */
    public void reload(final boolean force) {
        if (force) {
            this.loaded = false;
        }
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                EmojiLoader.access$300(EmojiLoader.this, force);
            }
        });
    }

    /**
     * Exact whole-string lookup; the set is built on first use from the loaded lists.
     */
    public boolean containsEmoji(CharSequence s) {
        ensureKnownEmojis();
        return this.knownEmojis.containsKey(s.toString());
    }

    /**
     * One run from splitEmojiSegments: either a single loaded emoji or a stretch of consecutive
     * plain chars.
     */
    public static class EmojiSegment {
        public boolean isEmoji;
        public String text;
    }

    /**
     * Called on the main thread with the category models and the key-to-list map.
     */
    public interface EmojiLoadListener {
        void onLoadFinish(List list, Map map);
    }
}
