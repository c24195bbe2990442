/*
 * Keeps a newest-first history of copied text by listening to the system clipboard, writing it to
 * an object file and telling registered listeners. The constructor registers for primary-clip
 * changes and builds four hint items. It then submits an IO task that reads the stored list, wraps
 * plain strings as items, drops invalid items and items with repeated content, and replaces
 * clipItems. Each clipboard change flows from onPrimaryClipChanged into addClipText, which
 * prepends the clip, trims the list to 50, schedules a save on the IO worker and notifies each
 * ClipboardListener. Removing, clearing and updating also schedule a save, after which the
 * SizeListener receives the stored count.
 */
package ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.ClipBoardItem;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.FileUtils;
import app.core.Logger;
import app.core.StorageUtil;
import config.BuildFlags;

public class ClipboardHistory implements ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Created by the first getInstance call, which checks and assigns it without locking.
     */
    private static ClipboardHistory instance;
    /**
     * Four hint items from string resources; they go into the history only when no saved file
     * exists.
     */
    private List defaultItems;
    /**
     * The history, newest at index 0. It stays null until the load task assigns it or until
     * addClipText or removeItem create an empty list, and getClipItems returns a fresh empty list
     * while it is null.
     */
    private List clipItems;
    /**
     * Receives the item count from the IO worker after each write.
     */
    private SizeListener sizeListener;
    /**
     * Same preference key that isClipSwitchOn and setClipSwitch pass as a literal.
     */
    private final String switchKey = "pref_clip_switch";
    private ClipboardManager clipboardManager;
    /**
     * Copy-on-write list of ClipboardListener, so listeners can be added or removed while
     * notifyListeners iterates. It stays null when constructor setup stops early, and then
     * addListener and notifyListeners do nothing.
     */
    private List listeners;
    /**
     * elapsedRealtime of the last new clip, or 0 when none has arrived since start or since
     * resetCopyTime; hasClipContent needs it above zero.
     */
    public long lastCopyTime = 0;

    public interface ClipboardListener {
        /**
         * Called on the thread that added the clip, after the item is prepended and its save is
         * scheduled.
         */
        void onClipAdded(ClipBoardItem clipBoardItem);
    }

    private void addClipText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (this.clipItems == null) {
            this.clipItems = new LinkedList();
        }
        ClipBoardItem clipItem = createClipItem(text.toString());
        // Only a clip with no equal item already in the list (by ClipBoardItem.equals) is added,
        // saved, timed and announced; a repeat changes nothing.
        if (this.clipItems.indexOf(clipItem) < 0) {
            this.clipItems.add(0, clipItem);
            // While over 50 items, a copy is sorted by ClipBoardItem's natural order, the last
            // element of that copy is taken, and that element is removed from the live list. With
            // 51 items one pass removes whichever item sorts last, which need not be the one at
            // the end of the list.
            while (this.clipItems.size() > 50) {
                ArrayList arrayList = new ArrayList(this.clipItems);
                Collections.sort(arrayList);
                List list = this.clipItems;
                list.remove(arrayList.remove(list.size() - 1));
            }
            // Only schedules the write; the file may not yet hold this clip when listeners run.
            saveClips();
            this.lastCopyTime = SystemClock.elapsedRealtime();
            notifyListeners(clipItem);
        }
    }

    /**
     * Construction stops early when the clipboard service is missing or listener registration
     * throws, leaving listeners, defaultItems and clipItems null. The getters then fall back to
     * empty values.
     */
    private ClipboardHistory() {
        final Context context = AppContext.getInstance().getContext();
        try {
            this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (this.clipboardManager == null) {
            return;
        }
        try {
            this.clipboardManager.addPrimaryClipChangedListener(this);
        } catch (Exception e) {
            return;
        }
        this.listeners = new CopyOnWriteArrayList();
        this.defaultItems = new ArrayList();
        ClipBoardItem clipBoardItem = new ClipBoardItem();
        clipBoardItem.setContent(context.getString(R.string.clipboard_welcome));
        this.defaultItems.add(clipBoardItem);
        ClipBoardItem clipBoardItem2 = new ClipBoardItem();
        clipBoardItem2.setContent(context.getString(R.string.clipboard_tap));
        this.defaultItems.add(clipBoardItem2);
        ClipBoardItem clipBoardItem3 = new ClipBoardItem();
        clipBoardItem3.setContent(context.getString(R.string.clipboard_slide));
        this.defaultItems.add(clipBoardItem3);
        ClipBoardItem clipBoardItem4 = new ClipBoardItem();
        clipBoardItem4.setContent(context.getString(R.string.clipboard_slide_pin));
        this.defaultItems.add(clipBoardItem4);
        // Loading runs on the IO worker through the done callback, and its result replaces
        // clipItems in a single assignment.
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback() {
            public void loadClips(Class cls) {
                List<ClipBoardItem> loadedItems = null;
                // items converted from legacy String entries; their presence forces a re-save
                List<ClipBoardItem> convertedItems = null;
                try {
                    // Null elements and objects that are neither ClipBoardItem nor String are
                    // skipped.
                    List list = (List) FileUtils.readObject(AppContext.getInstance().getContext(), "sClipDataFile", List.class);
                    if (list != null) {
                        loadedItems = new LinkedList<>();
                        for (Object obj : list) {
                            if (obj != null) {
                                if (obj instanceof ClipBoardItem) {
                                    loadedItems.add((ClipBoardItem) obj);
                                } else if (obj instanceof String) {
                                    if (convertedItems == null) {
                                        convertedItems = new ArrayList<>();
                                    }
                                    ClipBoardItem item = ClipboardHistory.this.createClipItem((String) obj);
                                    convertedItems.add(item);
                                    loadedItems.add(item);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read or cast failure deletes the file, so once it is gone the check
                    // below installs the hints and saves.
                    FileUtils.deleteFile(AppContext.getInstance().getContext(), "sClipDataFile");
                    Logger.logException(e);
                }
                // Holds the contents already kept, so the first occurrence (nearest the top) wins
                // and later ones are dropped. Hint items are not in the set, so a loaded item
                // equal to a hint string stays.
                HashSet hashSet = new HashSet();
                if (loadedItems == null) {
                    loadedItems = new LinkedList<>();
                }
                ClipboardHistory.this.clipItems = new LinkedList();
                boolean fileExists = FileUtils.fileExists(AppContext.getInstance().getContext(), "sClipDataFile");
                // Hints are placed only when the file is missing, and they go ahead of any loaded
                // items.
                if (!fileExists) {
                    ClipboardHistory.this.clipItems.addAll(ClipboardHistory.this.defaultItems);
                }
                for (ClipBoardItem item : loadedItems) {
                    if (item != null && item.isValid()) {
                        if (!hashSet.contains(item.getContent())) {
                            ClipboardHistory.this.clipItems.add(item);
                            hashSet.add(item.getContent());
                        } else {
                            logging.Logger.log("Remove dup clip: " + item.getContent());
                        }
                    }
                }
                // With 50 or more items the task returns here without saving, even when strings
                // were converted or hints were added.
                if (ClipboardHistory.this.clipItems.size() >= 50) {
                    return;
                }
                // An unchanged file is not rewritten just because items were dropped as invalid or
                // repeated.
                if (convertedItems != null || !fileExists) {
                    ClipboardHistory.this.saveClips();
                }
            }

            @Override
            public void done(Object obj) {
                loadClips((Class) obj);
            }
        });
    }

    /**
     * The first call builds the instance, which registers with the clipboard service and starts
     * the load task.
     */
    public static ClipboardHistory getInstance() {
        if (instance == null) {
            instance = new ClipboardHistory();
        }
        return instance;
    }

    private void notifyListeners(ClipBoardItem clipBoardItem) {
        if (this.listeners != null) {
            // Iterates a snapshot of the copy-on-write list, so a listener may remove itself
            // inside onClipAdded; null entries are skipped.
            for (ClipboardListener clipboardListener : (List<ClipboardListener>) this.listeners) {
                if (clipboardListener != null) {
                    clipboardListener.onClipAdded(clipBoardItem);
                }
            }
        }
    }

    private ClipBoardItem createClipItem(String str) {
        ClipBoardItem clipBoardItem = new ClipBoardItem();
        clipBoardItem.setContent(str);
        // Wall-clock millis at creation, which also applies to strings wrapped during loading.
        clipBoardItem.setTimestamp(System.currentTimeMillis());
        return clipBoardItem;
    }

    private void saveClips() {
        // Non-forced write, used by adding, removing and clearing; updateItem uses the forced one.
        saveClipsAsync(false);
    }

    /**
     * The force flag is passed unchanged to FileUtils.writeObject. If scheduling throws, the error
     * is logged and the change stays in memory only.
     */
    private void saveClipsAsync(final boolean force) {
        try {
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback() {
                public void writeClips(Class cls) {
                    // Read when the task runs, not when it was scheduled, so each write stores
                    // whatever the list holds at that moment.
                    List clipItems = ClipboardHistory.this.getClipItems();
                    FileUtils.writeObject(AppContext.getInstance().getContext(), "sClipDataFile", clipItems, force);
                    if (ClipboardHistory.this.sizeListener != null) {
                        ClipboardHistory.this.sizeListener.onSizeChanged(clipItems.size());
                    }
                }

                @Override
                public void done(Object obj) {
                    writeClips((Class) obj);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void updateItem(ClipBoardItem clipBoardItem) {
        int indexOf;
        // Null or invalid items are ignored.
        if (clipBoardItem == null || !clipBoardItem.isValid()) {
            return;
        }
        List list = this.clipItems;
        // Replaces the equal entry in place, keeping its position; if none matches, the list is
        // unchanged but the forced write below still runs.
        if (list != null && (indexOf = list.indexOf(clipBoardItem)) >= 0) {
            this.clipItems.set(indexOf, clipBoardItem);
        }
        saveClipsAsync(true);
    }

    public void addListener(ClipboardListener clipboardListener) {
        List list = this.listeners;
        if (list != null) {
            list.add(clipboardListener);
        }
    }

    public boolean hasClipContent() {
        // All four must hold: a clip added since start or since resetCopyTime, a non-empty newest
        // entry, the build flag, and the user switch.
        return this.lastCopyTime > 0 && !TextUtils.isEmpty(getLatestText()) && isFeatureOn() && isClipSwitchOn();
    }

    public void clearHistory() {
        List list = this.clipItems;
        // The write is skipped when the history is null or already empty.
        if (list != null && !list.isEmpty()) {
            this.clipItems.clear();
            saveClips();
        }
    }

    public List getClipItems() {
        List list = this.clipItems;
        return list == null ? new LinkedList() : list;
    }

    public String getLatestText() {
        List list = this.clipItems;
        if (list != null && !list.isEmpty()) {
            // With hints installed and nothing copied yet, this returns the first hint string.
            ClipBoardItem clipBoardItem = (ClipBoardItem) this.clipItems.get(0);
            if (clipBoardItem != null) {
                return clipBoardItem.getContent();
            }
        }
        return "";
    }

    public boolean hasPrimaryClip() {
        try {
            ClipboardManager clipboardManager = this.clipboardManager;
            // Any Throwable from the clipboard service is reported as no clip.
            return (clipboardManager == null || clipboardManager.getPrimaryClip() == null || this.clipboardManager.getPrimaryClip().getItemCount() <= 0) ? false : true;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isFeatureOn() {
        return BuildFlags.enabled;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData.Item itemAt;
        ClipboardManager clipboardManager = this.clipboardManager;
        // With the switch off, clipboard changes are ignored entirely rather than stored and
        // hidden.
        if (clipboardManager == null || !isClipSwitchOn()) {
            return;
        }
        try {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() <= 0 || (itemAt = primaryClip.getItemAt(0)) == null) {
                return;
            }
            // Only the first ClipData item's text is recorded; a null getText is dropped in
            // addClipText. Exceptions are swallowed so the system callback never sees a failure.
            addClipText(itemAt.getText());
        } catch (Exception e) {
        }
    }

    public boolean isClipSwitchOn() {
        // Returns true when the preference has never been written.
        return StorageUtil.getBoolean("pref_clip_switch", true);
    }

    public void removeItem(ClipBoardItem clipBoardItem) {
        // An empty list is created even when the item then turns out invalid.
        if (this.clipItems == null) {
            this.clipItems = new LinkedList();
        }
        if (clipBoardItem == null || !clipBoardItem.isValid()) {
            return;
        }
        // Removes the first equal entry; a save is scheduled even when nothing matched.
        int indexOf = this.clipItems.indexOf(clipBoardItem);
        if (indexOf >= 0) {
            this.clipItems.remove(indexOf);
        }
        saveClips();
    }

    public void clearSizeListener() {
        // No size callbacks follow until setSizeListener is called again.
        this.sizeListener = null;
    }

    public void removeListener(ClipboardListener clipboardListener) {
        List list = this.listeners;
        if (list != null) {
            list.remove(clipboardListener);
        }
    }

    public void resetCopyTime(boolean enabled) {
        // Zeroing the time makes hasClipContent false until the next new clip is added.
        this.lastCopyTime = 0L;
    }

    public void setClipSwitch(boolean enabled) {
        StorageUtil.putBoolean("pref_clip_switch", enabled);
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface SizeListener {
        void onSizeChanged(int size);
    }
}
