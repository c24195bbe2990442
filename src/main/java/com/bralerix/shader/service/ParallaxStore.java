/*
 * Persists one Parallax as JSON under "parallax_image" and tells a single registered listener
 * about each save. The Gson is shared through a lazy holder. The listener sits in a static field
 * reached through the ParallaxAccessor singleton, and the parallax wallpaper engine sets and
 * clears it.
 */
package com.bralerix.shader.service;

import com.google.gson.Gson;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.StorageUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class ParallaxStore {

    public static final ParallaxAccessor store = new ParallaxAccessor(null);

    private static final Lazy gsonLazy = LazyKt.lazy(ParallaxGsonProvider.INSTANCE);

    /**
     * A plain strong reference: whatever is set here stays reachable until someone sets null, so
     * the registering engine must clear it when it is destroyed.
     */
    private static ParallaxListener listener;

    public static final class ParallaxAccessor {

        private ParallaxAccessor() {
        }

        private final Gson gson() {
            Object value = ParallaxStore.gsonLazy.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (Gson) value;
        }

        public final ParallaxListener getListener() {
            return ParallaxStore.getListener();
        }

        public final Parallax loadParallax() {
            String string = StorageUtil.getString("parallax_image", "");
            if (string == null) {
                return null;
            }
            Parallax parallax = null;
            try {
                // Malformed JSON is swallowed, so null means either that nothing usable is stored
                // or that parsing failed.
                parallax = gson().fromJson(string, Parallax.class);
            } catch (Exception unused) {
            }
            return parallax;
        }

        public final void setListener(ParallaxListener parallaxListener) {
            ParallaxStore.setListener(parallaxListener);
        }

        public final void saveParallax(Parallax parallax) {
            Intrinsics.checkNotNullParameter(parallax, "parallax");
            // Storing comes before notifying; if toJson fails it throws out of this method and no
            // listener is called.
            StorageUtil.putString("parallax_image", gson().toJson(parallax));
            ParallaxListener listener2 = getListener();
            if (listener2 != null) {
                listener2.onParallaxChanged(parallax);
            }
        }

        public ParallaxAccessor(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface ParallaxListener {
        void onParallaxChanged(Parallax parallax);
    }

    public static final ParallaxListener getListener() {
        return ParallaxStore.listener;
    }

    public static final void setListener(ParallaxListener parallaxListener) {
        ParallaxStore.listener = parallaxListener;
    }
}
