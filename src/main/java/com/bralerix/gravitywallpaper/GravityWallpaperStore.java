/*
 * Process-wide singleton that keeps wallpaper elements as JSON in private SharedPreferences and
 * caches the parsed value in a static field. loadElements returns the cache when one is present
 * and otherwise parses the stored string; saveElements updates the cache, writes the JSON with
 * apply, and notifies the one registered listener.
 */
package com.bralerix.gravitywallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bralerix.BoxElements;

import kotlin.Lazy;
import kotlin.LazyKt;
public final class GravityWallpaperStore {

    private static BoxElements cachedElements;

    /**
     * Gson is created on first use through GsonProvider rather than when the class loads.
     */
    private static final Lazy<Gson> gsonLazy = LazyKt.lazy(GsonProvider.INSTANCE);

    private Gson getGson() {
        return gsonLazy.getValue();
    }

    public BoxElements getCachedElements() {
        return cachedElements;
    }

    public BoxElements loadElements(Context context) {
        // A null result is not remembered as a miss: if nothing was stored or parsing failed, each
        // call reads the preferences again.
        if (cachedElements != null) {
            return cachedElements;
        }

        SharedPreferences p = context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE);

        BoxElements boxElements = null;
        String json = p.getString("gravity_wallpaper", null);
        if (json != null) {
            try {
                boxElements = getGson().fromJson(json, BoxElements.class);
            } catch (Exception ignored) {
                // json 数据有问题,无法解析
            }
        }
        cachedElements = boxElements;
        return boxElements;
    }

    public void setListener(OnElementsChangedListener listener) {
        GravityWallpaperStore.listener = listener;
    }

    public void saveElements(Context context, BoxElements boxElements) {
        cachedElements = boxElements;

        SharedPreferences p = context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE);
        p.edit().putString("gravity_wallpaper", getGson().toJson(boxElements)).apply();

        // The listener is called on the saving thread, with the same object that was just cached.
        if (listener != null) {
            listener.onElementsChanged(boxElements);
        }
    }

    private static OnElementsChangedListener listener;

    public interface OnElementsChangedListener {
        void onElementsChanged(BoxElements boxElements);
    }

    public static final GravityWallpaperStore INSTANCE = new GravityWallpaperStore();

    private GravityWallpaperStore() {
    }
}
