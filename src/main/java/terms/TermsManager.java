/*
 * Keeps terms resources in file storage and tracks their keys in two lists, one for regular keys
 * and one for resource keys. Each resource is stored as LoganSquare JSON under its sub-category,
 * upper-cased with the default locale. The key lists are cached in static fields, loaded lazily by
 * getKeys and written back asynchronously through SaveKeysCallback. saveTerms stores a resource
 * and records its key; removeTerms drops the key and, for non-resource data, deletes the stored
 * file.
 */
package terms;

import android.content.Context;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.terms.model.TermsResources;

import java.util.ArrayList;
import java.util.Locale;

import app.core.FileUtils;
import app.core.Logger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class TermsManager {
    private final static String keysStorageKey;
    private final static String resKeysStorageKey;
    private static final int NOT_FOUND;
    /**
     * Null until getKeys first reads storage. After that, addKey and removeTerms edit this same
     * list in place.
     */
    private static ArrayList keysCache;
    private static ArrayList resKeysCache;
    public static final TermsManager INSTANCE;

    static {
        INSTANCE = new TermsManager();
        keysStorageKey = "terms_keys";
        resKeysStorageKey = "terms_res_keys";
        NOT_FOUND = -1;
    }

    private TermsManager() {
    }

    public final static String getKeysStorageKey() {
        return keysStorageKey;
    }

    public final static String getResKeysStorageKey() {
        return resKeysStorageKey;
    }

    public final static TermsResources loadTermsResources(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            Context context = AppContext.getInstance().getContext();

            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String upperCase = key.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            // saveTerms and RemoveTermsCallback apply the same upper-casing, so a key such as news
            // is stored and looked up as NEWS.
            String json = FileUtils.getString(context, upperCase);

            // Missing or empty JSON yields null. A parse failure also yields null and is logged
            // through Logger instead of printed.
            if (!TextUtils.isEmpty(json)) {
                try {
                    return LoganSquare.parse(json, TermsResources.class);
                } catch (Exception ex) {

                    Logger.logException(ex);
                    return null;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public final static ArrayList getKeys(boolean isRes) {
        ArrayList cached = isRes ? resKeysCache : keysCache;
        if (cached != null) {
            // Returns the cached list itself, not a copy, so callers that change it change the
            // cache.
            return cached;
        }
        try {
            Context context = AppContext.getInstance().getContext();
            String key = keysStorageKey;
            if (isRes) {
                key = resKeysStorageKey;
            }
            String json = FileUtils.getString(context, key);
            Gson gson;
            if (!TextUtils.isEmpty(json)) {
                try {
                    gson = new Gson();
                    cached = gson.fromJson(json, ArrayList.class);
                } catch (Exception ex) {

                    // On a parse failure, cached stays null. Null is then stored and returned, and
                    // the next call reads storage again.
                    Logger.logException(ex);
                }
            } else {
                // With no saved data, an empty list is cached, so storage is not read again.
                cached = new ArrayList();
            }
            if (isRes) {
                resKeysCache = cached;
            } else {
                keysCache = cached;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return isRes ? resKeysCache : keysCache;
    }

    private final void removeTermsResources(String key) {
        // The deletion runs on the IO work mode, and this method returns before the file is gone.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new RemoveTermsCallback(key)).submit(WorkMode.UI(), null);
    }

    /**
     * A copy of the list goes to the worker, so later edits are written by their own saves.
     */
    private final void saveKeys(ArrayList keys, boolean isRes) {

        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SaveKeysCallback(isRes, new ArrayList(keys))).submit(WorkMode.UI(), null);
    }


    public final void addKey(String key, boolean isRes) {
        try {
            if (isRes) {
                resKeysCache = getKeys(true);
                if (resKeysCache == null) {
                    resKeysCache = new ArrayList();
                }
                // A key already listed causes no write. Resource keys are appended at the end,
                // while regular keys below go to index 0, so the regular list runs newest first.
                if (!CollectionsKt.contains(resKeysCache, key)) {
                    if (key != null) {
                        resKeysCache.add(key);
                    }
                    // A null key adds nothing, but the save still runs unless the list already
                    // holds a null.
                    saveKeys(resKeysCache, true);
                }
            } else {
                keysCache = getKeys(false);
                if (keysCache == null) {
                   keysCache = new ArrayList();
                }
                if (!CollectionsKt.contains(keysCache, key)) {
                    if (key != null) {
                      keysCache.add(0, key);
                    }
                    saveKeys(keysCache, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeTerms(TermsResources res) {
        if (res == null) {
            return;
        }
        try {
            String key = res.getSubCategory();
            ArrayList keys = getKeys(false);
            // Resource data records its upper-cased key in the resource list before the regular
            // list is checked, even when that list is empty.
            if (res.isResData() && key != null) {
                String upperCase = key.toUpperCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                addKey(upperCase, true);
            }
            if (key == null || keys == null || keys.isEmpty()) {
                return;
            }
            // Matches either spelling, because saveTerms records the key as given. Example: a
            // sub-category news matches a stored news or NEWS.
            if (keys.contains(key) || keys.contains(key.toUpperCase(Locale.getDefault()))) {
                if (!res.isResData()) {
                    // Only non-resource data has its stored JSON file deleted. Resource data keeps
                    // the file and loses just its list entry.
                    removeTermsResources(key);
                    keys.remove(key);
                } else {
                    String upperCase2 = key.toUpperCase(Locale.getDefault());
                    Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                    keys.remove(upperCase2);
                }
                saveKeys(keys, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveTerms(TermsResources res) {
        if (res == null) {
            return;
        }
        try {
            String json = LoganSquare.serialize(res);
            Intrinsics.checkNotNullExpressionValue(json, "serialize(...)");
            String key = res.getSubCategory();
            if (key != null) {
                String upperCase = key.toUpperCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                if (upperCase != null) {
                    FileUtils.putString(AppContext.getInstance().getContext(), upperCase, json);
                }
            }
            // The key list receives the original, not upper-cased, sub-category. A null
            // sub-category writes no file and adds no key.
            addKey(res.getSubCategory(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
