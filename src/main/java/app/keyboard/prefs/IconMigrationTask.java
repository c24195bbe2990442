package app.keyboard.prefs;

import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import app.api.NetworkModule;

import app.core.Prefs;
import app.core.StorageUtil;

import lombok.SneakyThrows;

import nr.n_2;

import vs.c0_2;

public final class IconMigrationTask implements StartupTask {
    /**
     * SneakyThrows lets checked exceptions from LoganSquare.serialize escape init without a throws
     * clause.
     */
    @SneakyThrows
    @Override
    public void init() {
        List iconKeys = null;
        String[] allKeys = Prefs.getAllKeys();
        if (allKeys != null) {
            List unlockKeys = new ArrayList();
            for (String key : allKeys) {
                if (key != null && key.length() != 0 && is.g_2.F(key, "icon_unlock", false, 2, null)) {
                    unlockKeys.add(key);
                }
            }
            List list = new ArrayList(n_2.t(unlockKeys, 10));
            for (String unlockKey : (ArrayList<String>) unlockKeys) {
                list.add(unlockKey != null ? is.g_2.B0(unlockKey, "icon_unlock", null, 2, null) : null);
            }
            iconKeys = list;
        }
        // Nothing to migrate: mark the migration done without a request.
        if (iconKeys == null || iconKeys.isEmpty()) {
            StorageUtil.putBoolean("pref_migration_icon_data", true);
            return;
        }
        String json = LoganSquare.serialize(iconKeys);
        // The request is sent only when json passes this check; the migration flag is then set
        // only by the callback.
        if (json != null && !is.g_2.W(json)) {
            NetworkModule.INSTANCE.getWallpapersGenService().createCall(c0_2.a_2.k(c0_2.a, json, null, 1, null)).enqueue(new IconMigrationCallback(iconKeys));
        }
    }

    @Override
    public void postInit() {
    }
}
