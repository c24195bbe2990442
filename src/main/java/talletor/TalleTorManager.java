/*
 * Keeps a recent key list and a resource key list, each read once from its own stored string and
 * then cached in a static field. Resource objects are stored as LoganSquare JSON under their
 * sub-category upper-cased in the default locale. Reads go through loadKeys. addKey and
 * removeResource change the cached list in place and then hand a copy to saveKeys, which writes it
 * on an IO worker, so the cache changes before storage does. saveResource writes a resource and
 * records its sub-category as a recent key. removeResource either deletes a resource's stored
 * content or moves its name into the resource list.
 */
package talletor;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.talletor.model.TalleTorResources;

import java.util.ArrayList;
import java.util.Locale;

import app.core.FileUtils;
import app.core.Logger;

public final class TalleTorManager {
    /**
     * Storage names for the JSON of the recent and resource key lists.
     */
    private static final String KEYS_PREF = "text_art_keys";
    private static final String RES_KEYS_PREF = "text_art_res_keys";

    private static final String DISPLAY_REDDOT_KEY = "display_reddot_talletor";
    private static final String KEYBOARD_REDDOT_KEY = "keyboard_display_reddot_talletor";
    private static final int INVALID_INDEX = -1;

    public static final TalleTorManager INSTANCE = new TalleTorManager();

    /**
     * Null until first loaded. After loading from JSON the elements are whatever Gson maps each
     * value to, strings for string values.
     */
    private static ArrayList recentKeys;
    private static ArrayList resourceKeys;

    private TalleTorManager() {
    }

    public static String getKeysPref() {
        return KEYS_PREF;
    }

    public static String getResKeysPref() {
        return RES_KEYS_PREF;
    }

    /**
     * Returns null when the stored content is empty, fails to parse, or any step throws, for
     * example on a null category. It upper-cases the name the same way saveResource does, so the
     * names match.
     */
    public static TalleTorResources loadResources(String category) {
        try {
            String content = app.core.FileUtils.readString(AppContext.getInstance().getContext(), category.toUpperCase(Locale.getDefault()));
            if (!TextUtils.isEmpty(content)) {
                try {
                    return LoganSquare.parse(content, TalleTorResources.class);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached list itself, so callers that change it change the cache. It returns null
     * when the first load fails to parse.
     */
    public static ArrayList loadKeys(boolean isResource) {
        ArrayList cached = isResource ? resourceKeys : recentKeys;
        if (cached != null) {
            return cached;
        }
        try {
            String key = KEYS_PREF;
            if (isResource) {
                key = RES_KEYS_PREF;
            }
            // Empty or missing content caches and returns a new empty list. A Gson parse failure
            // leaves the cache of that kind as it was and returns it.
            String content = app.core.FileUtils.readString(AppContext.getInstance().getContext(), key);
            if (!TextUtils.isEmpty(content)) {
                try {
                    cached = new Gson().fromJson(content, ArrayList.class);
                } catch (Exception e) {
                    Logger.log(e);
                }
            } else {
                cached = new ArrayList();
            }
            if (isResource) {
                resourceKeys = cached;
            } else {
                recentKeys = cached;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is read rather than the local, so after an exception the caller gets whatever
        // was cached before.
        return isResource ? resourceKeys : recentKeys;
    }

    /**
     * Only queues the deletion of the stored resource on an IO worker and returns at once; no
     * completion callback is given.
     */
    private void deleteResource(final String subCategory) {
        WorkMan.getInstance().obtain(Void.class)
                .<Void>next(WorkMode.IO(), new WorkMan.WorkNextCallback<Class, Void>() {
                    @Override
                    public Void work(Class unused) {
                        try {
                            FileUtils.deleteString(AppContext.getInstance().getContext(), subCategory.toUpperCase(Locale.getDefault()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .submit(WorkMode.UI(), null);
    }

    /**
     * Runs asynchronously on an IO worker. The list is copied when the save is requested, and
     * that copy is serialized when the work runs.
     */
    private void saveKeys(final ArrayList keys, final boolean resource) {
        final ArrayList snapshot = keys == null ? null : new ArrayList(keys);
        WorkMan.getInstance().obtain(Void.class)
                .<Void>next(WorkMode.IO(), new WorkMan.WorkNextCallback<Class, Void>() {
                    @Override
                    public Void work(Class unused) {
                        try {
                            String key = KEYS_PREF;
                            if (resource) {
                                key = RES_KEYS_PREF;
                            }
                            // A null snapshot is written as the JSON text null.
                            String keysJson = new Gson().toJson(snapshot);
                            app.core.FileUtils.writeString(AppContext.getInstance().getContext(), key, keysJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).submit(WorkMode.UI(), null);
    }

    /**
     * Resource keys are appended, while recent keys are inserted at the front. With recent [b, a],
     * adding c gives [c, b, a], and adding b again changes nothing and saves nothing. A null key
     * is never added, but it still triggers a save.
     */
    public void addKey(String key, boolean isResource) {
        try {
            if (isResource) {
                resourceKeys = loadKeys(true);
                // loadKeys yields null when the first parse failed, so an empty list replaces it
                // here.
                if (resourceKeys == null) {
                    resourceKeys = new ArrayList();
                }
                if (!resourceKeys.contains(key)) {
                    if (key != null) {
                        resourceKeys.add(key);
                    }
                    saveKeys(resourceKeys, true);
                }
            } else {
                recentKeys = loadKeys(false);
                if (recentKeys == null) {
                    recentKeys = new ArrayList();
                }
                if (!recentKeys.contains(key)) {
                    if (key != null) {
                        recentKeys.add(0, key);
                    }
                    saveKeys(recentKeys, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isResData, the upper-cased sub-category is added to the resource list before the checks
     * below, and only that upper-cased form is removed from the recent list. Without it, the
     * stored resource is deleted and the name is removed exactly as given. For sub-category abc
     * with isResData, ABC joins the resource list, and ABC leaves the recent list only when abc or
     * ABC is there.
     */
    public void removeResource(TalleTorResources resources) {
        if (resources == null) {
            return;
        }
        try {
            String category = resources.getSubCategory();
            ArrayList keys = loadKeys(false);
            if (resources.isResData() && category != null) {
                addKey(category.toUpperCase(Locale.getDefault()), true);
            }
            if (category == null || keys == null || keys.isEmpty()) {
                return;
            }
            // Either spelling counts as present, since saveResource records the name as given
            // while resource removal looks for the upper-cased form.
            if (!keys.contains(category) && !keys.contains(category.toUpperCase(Locale.getDefault()))) {
                return;
            }
            if (!resources.isResData()) {
                deleteResource(category);
                keys.remove(category);
            } else {
                keys.remove(category.toUpperCase(Locale.getDefault()));
            }
            // keys is the cached recent list, already changed in place above.
            saveKeys(keys, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the resource synchronously on the calling thread, unlike the key lists. It then
     * records the sub-category as a recent key in its original case. A serialization failure skips
     * both steps.
     */
    public void saveResource(final TalleTorResources resources) {
        if (resources == null) {
            return;
        }
        try {
            String resContent = LoganSquare.serialize(resources);
            String category = resources.getSubCategory();
            if (category != null) {
                category = category.toUpperCase(Locale.getDefault());
                if (category != null) {
                    app.core.FileUtils.writeString(AppContext.getInstance().getContext(), category, resContent);
                }
            }
            addKey(resources.getSubCategory(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
