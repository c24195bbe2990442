/*
 * Keeps two lists of emoticon keys, one for user emoticons and one for resource-data emoticons.
 * Both are cached in static fields and saved as JSON in emoticon_keys and emoticon_res_keys. Each
 * user emoticon's JSON lives in a file named by its upper-cased title. Saving a resource emoticon
 * moves its key from the resource list to the front of the user list, and removing it moves the
 * key back. File writes run on an IO worker.
 */
package emoticon;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import java.util.ArrayList;

import app.core.FileUtils;
import app.core.Logger;
import app.core.StorageUtil;

/**
 * 表情缓存管理
 */
public class EmoticonCache {

    /**
     * Null until loaded; once set, loadKeys returns these instead of reading the files.
     */
    private static ArrayList keys;
    private static ArrayList resKeys;

    private static void recordKey(String key) {
        addKey(key, false);
    }

    /**
     * User keys go to the front, so the newest comes first, while resource keys are appended. A
     * key that is already present adds nothing and writes nothing.
     */
    public static void addKey(String key, boolean isResData) {
        try {
            if (isResData) {
                resKeys = loadKeys(true);
                if (resKeys == null) {
                    resKeys = new ArrayList();
                }
                if (!resKeys.contains(key)) {
                    resKeys.add(key);
                    persistKeys(resKeys, true);
                }
            } else {
                keys = getKeys();
                if (keys == null) {
                    keys = new ArrayList();
                }
                if (!keys.contains(key)) {
                    keys.add(0, key);
                    saveKeys(keys);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EmoticonEntity loadEmoticon(String key) {
        try {
            // The file name is the upper-cased key, so a key of Cat reads file CAT. An empty file
            // or a parse failure gives null.
            String json = FileUtils.readText(AppContext.getInstance().getContext(), key.toUpperCase());
            if (!TextUtils.isEmpty(json)) {
                try {
                    return LoganSquare.parse(json, EmoticonEntity.class);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ArrayList getKeys() {
        return loadKeys(false);
    }

    /**
     * A missing or empty file caches an empty list but returns null, so only later calls get that
     * list. A parse failure leaves the cache unchanged and returns null.
     */
    public static ArrayList loadKeys(boolean isResData) {
        if (isResData) {
            if (resKeys != null) return resKeys;
        } else {
            if (keys != null) return keys;
        }

        try {
            String key = isResData ? "emoticon_res_keys" : "emoticon_keys";
            String json = FileUtils.readText(AppContext.getInstance().getContext(), key);
            if (TextUtils.isEmpty(json)) {
                if (isResData) {
                    resKeys = new ArrayList();
                } else {
                    keys = new ArrayList();
                }
                return null;
            }

            try {
                if (isResData) {
                    resKeys = new Gson().fromJson(json, ArrayList.class);
                    return resKeys;
                } else {
                    keys = new Gson().fromJson(json, ArrayList.class);
                    return keys;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the flag that updateState stores under the same key, passing true as the default.
     */
    public static boolean existsInStore(String content) {
        return StorageUtil.getBoolean(content, true);
    }

    private static int enabledState = -1;

    private static boolean enabled;

    /**
     * Returns false: the first call only marks the state as initialised.
     */
    public static boolean isEnabled() {
        if (enabledState == -1) {
            enabledState = 1;
            enabled = false;
        }
        return enabled;
    }

    private static void deleteEmoticon(final String key) {
        // Deletes the upper-cased file on an IO worker; the UI step has no callback.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback() {
            @Override
            public Object work(Object input) {
                try {
                    FileUtils.deleteFile(AppContext.getInstance().getContext(), key.toUpperCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).submit(WorkMode.UI(), null);
    }

    /**
     * A resource emoticon's upper-cased title is first added back to the resource list. The entry
     * is then removed from the user list and the list is persisted: by exact title for user
     * emoticons, whose file is also deleted, and upper-cased for resource ones. If the title is in
     * the user list in neither form, nothing further happens.
     */
    public static void removeEmoticon(EmoticonEntity item) {
        if (item == null) return;
        try {
            String key = item.title;
            ArrayList keys = getKeys();

            if (item.isResData) {
                addKey(key.toUpperCase(), true);
            }

            if (keys == null || keys.isEmpty() || !(keys.contains(key) || keys.contains(key.toUpperCase())))
                return;

            if (!item.isResData) {
                deleteEmoticon(key);
                keys.remove(key);
            } else {
                keys.remove(key.toUpperCase());
            }

            persistKeys(keys, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveEmoticon(EmoticonEntity item) {
        if (item == null || TextUtils.isEmpty(item.title)) return;
        try {
            // A resource emoticon is moved only when its upper-cased title is in the resource
            // list, and no file is written for it.
            if (item.isResData) {
                ArrayList keys = loadKeys(true);
                if (keys != null && !keys.isEmpty() && keys.contains(item.title.toUpperCase())) {
                    keys.remove(item.title.toUpperCase());
                    persistKeys(keys, true);

                    recordKey(item.title.toUpperCase());
                }
                return;
            }

            // The file is named by the upper-cased title, but the key keeps the original case, so
            // Cat is stored in CAT under the key Cat.
            String json = LoganSquare.serialize(item);
            FileUtils.writeText(AppContext.getInstance().getContext(), item.title.toUpperCase(), json);

            recordKey(item.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveKeys(ArrayList keys) {
        persistKeys(keys, false);
    }

    /**
     * Writes on an IO worker. The list is copied when this is called, so later changes are not
     * included.
     */
    private static void persistKeys(final ArrayList keys, final boolean isResData) {
        final ArrayList snapshot = new ArrayList(keys);
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback() {
            @Override
            public Object work(Object input) {
                try {
                    String key = isResData ? "emoticon_res_keys" : "emoticon_keys";
                    String json = new Gson().toJson(snapshot);
                    FileUtils.writeText(AppContext.getInstance().getContext(), key, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }).submit(WorkMode.UI(), null);
    }

    public static void updateState(String key, boolean exists) {
        StorageUtil.putBoolean(key, exists);
    }

}
