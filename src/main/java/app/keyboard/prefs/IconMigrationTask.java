/*
 * Collects stored preference keys that begin with "icon_unlock" and strips that prefix to get icon
 * keys. It sends them as a JSON list to the wallpapers service, and IconMigrationCallback applies
 * the answer. With no such keys, the migration is marked done at once.
 */
package app.keyboard.prefs;

import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import app.api.NetworkModule;

import app.core.Prefs;
import app.core.StorageUtil;

import lombok.SneakyThrows;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class IconMigrationTask implements StartupTask {
    /**
     * SneakyThrows lets a checked exception from serialize leave init unchecked.
     */
    @SneakyThrows
    @Override
    public void init() {
        List iconKeys = null;
        String[] allKeys = Prefs.getAllKeys();
        if (allKeys != null) {
            List unlockKeys = new ArrayList();
            for (String key : allKeys) {
                // The prefix match is case-sensitive; for example, "icon_unlock42" gives "42".
                if (key != null && key.length() != 0 && StringsKt.startsWith(key, "icon_unlock", false)) {
                    unlockKeys.add(key);
                }
            }
            List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(unlockKeys, 10));
            for (String unlockKey : (ArrayList<String>) unlockKeys) {
                list.add(unlockKey != null ? StringsKt.substringAfter(unlockKey, "icon_unlock", unlockKey) : null);
            }
            iconKeys = list;
        }
        if (iconKeys == null || iconKeys.isEmpty()) {
            StorageUtil.putBoolean("pref_migration_icon_data", true);
            return;
        }
        String json = LoganSquare.serialize(iconKeys);
        // A null or blank JSON string sends nothing and leaves the done flag unset.
        if (json != null && !StringsKt.isBlank(json)) {
            NetworkModule.INSTANCE.getWallpapersGenService().createCall(RequestBody.create(json, (MediaType) null)).enqueue(new IconMigrationCallback(iconKeys));
        }
    }

    @Override
    public void postInit() {
    }
}
