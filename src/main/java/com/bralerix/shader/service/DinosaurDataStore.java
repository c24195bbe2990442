/*
 * Persists one DinosaurData as JSON in StorageUtil under "dinosaur_data" and pushes each save to a
 * single listener. All state is static: a Gson built on first use and a weak reference to the
 * listener, both reached through the Accessor singleton. The wallpaper engine registers itself
 * through setEngineRef. saveData writes storage and then calls that engine, and loadData rebuilds
 * the object for a newly created engine.
 */
package com.bralerix.shader.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralerix.dinosaur.model.DinosaurData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.core.StorageUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class DinosaurDataStore {

    public static final Accessor accessor = new Accessor(null);

    private static Gson gson;
    /**
     * Held weakly so a registered engine can still be garbage-collected; readers must handle both
     * a null reference and one that has been cleared.
     */
    private static WeakReference engineRef;

    public static final class Accessor {

        private Accessor() {
        }

        public final DinosaurData loadData() {
            String string = StorageUtil.getString("dinosaur_data", "");
            if (string == null) {
                return null;
            }

            DinosaurData dinosaurData = null;
            // Parse failures of any kind are swallowed below, so callers get null both when
            // nothing is stored and when the JSON is unreadable.
            try {
                Gson gson2 = DinosaurDataStore.getGson();
                if (gson2 == null) {
                    gson2 = new GsonBuilder().create();
                }

                // Stores the instance back so that later loads and saves reuse the same Gson.
                DinosaurDataStore.setGson(gson2);
                dinosaurData = gson2.fromJson(string, DinosaurData.class);
            } catch (Exception unused) {
            }

            return dinosaurData;
        }

        public final WeakReference getEngineRef() {
            return DinosaurDataStore.getEngineRef();
        }

        public final void saveData(DinosaurData dinosaur) {
            Intrinsics.checkNotNullParameter(dinosaur, "dinosaur");

            Gson gson2 = DinosaurDataStore.getGson();
            if (gson2 == null) {
                gson2 = new GsonBuilder().create();
                DinosaurDataStore.setGson(gson2);
            }

            StorageUtil.putString("dinosaur_data", gson2.toJson(dinosaur));
            // Storage is written first, so a failing toJson throws before any listener hears of
            // the save; an absent or cleared reference skips the notification.
            Reference engineRef = getEngineRef();
            if (engineRef != null) {
                DinosaurDataListener dinosaurDataListener = (DinosaurDataListener) engineRef.get();
                if (dinosaurDataListener != null) {
                    dinosaurDataListener.onDinosaurChanged(dinosaur);
                }
            }
        }

        public final void setEngineRef(WeakReference weakReference) {
            DinosaurDataStore.setEngineRef(weakReference);
        }

        public Accessor(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Gson getGson() {
        return DinosaurDataStore.gson;
    }

    public static final WeakReference getEngineRef() {
        return DinosaurDataStore.engineRef;
    }

    public static final void setGson(Gson gson) {
        DinosaurDataStore.gson = gson;
    }

    public static final void setEngineRef(WeakReference engineRef) {
        DinosaurDataStore.engineRef = engineRef;
    }
}
