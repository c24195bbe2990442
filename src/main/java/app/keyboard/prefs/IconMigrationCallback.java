/*
 * Applies the server's answer to the icon-unlock migration. For each returned pair whose key was
 * among the requested icon keys, the unlock flag is removed under the old key and set true under
 * the mapped key, and then the migration is marked done. A null result or null data changes
 * nothing and leaves the done flag unset.
 */
package app.keyboard.prefs;

import com.bralerix.model.app.ResultData;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ApiCallback;

import app.core.Prefs;
import app.core.StorageUtil;

import kotlin.collections.CollectionsKt;

import retrofit2.Response;

public final class IconMigrationCallback extends ApiCallback {
    final List iconKeys;

    IconMigrationCallback(List list) {
        this.iconKeys = list;
    }

    @Override
    public void onResult(Response response, Object data) {
        migrateUnlockedIcons(response, (ResultData) data);
    }

    public void migrateUnlockedIcons(Response response, ResultData result) {
        if (result == null) {
            return;
        }
        Map<String, String> data = (Map<String, String>) result.data;
        if (data != null) {
            Set iconKeys = CollectionsKt.toSet(this.iconKeys);
            for (Map.Entry entry : data.entrySet()) {
                if (iconKeys.contains(entry.getKey())) {
                    Prefs.remove("icon_unlock" + entry.getKey());
                    Prefs.putBoolean("icon_unlock" + entry.getValue(), true);
                }
            }
            StorageUtil.putBoolean("pref_migration_icon_data", true);
        }
    }
}
