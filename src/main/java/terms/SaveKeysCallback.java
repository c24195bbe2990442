/*
 * WorkMan step that writes a list of terms keys to storage as Gson JSON on the IO work mode. isRes
 * selects the storage key terms_res_keys instead of terms_keys, the same keys TermsManager.getKeys
 * reads back. Errors are printed, and the step yields null.
 */
package terms;

import com.google.gson.Gson;
import com.zalrara.modulesystem.workman.WorkMan;
import com.bralerix.application.AppContext;

import java.util.ArrayList;

import app.core.FileUtils;
import kotlin.jvm.internal.Intrinsics;
final class SaveKeysCallback implements WorkMan.WorkNextCallback {
    final boolean isRes;
    final ArrayList keys;

    SaveKeysCallback(boolean isRes, ArrayList keys) {

        this.isRes = isRes;
        // Receives the copy made in TermsManager.saveKeys, which this step only reads.
        this.keys = keys;
    }

    public final Void saveKeysToStorage(Class cls) {
        try {
            String getKeysStorageKey = TermsManager.getKeysStorageKey();
            String str = getKeysStorageKey;
            if (this.isRes) {
                getKeysStorageKey = TermsManager.getResKeysStorageKey();
                str = getKeysStorageKey;
            }
            String json = new Gson().toJson(keys);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
            FileUtils.putString(AppContext.getInstance().getContext(), str, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object work(Object o) {
        return this.saveKeysToStorage((Class) o);
    }
}
