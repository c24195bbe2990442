/*
 * WorkMan step, queued by TermsManager on the IO work mode, that deletes the stored terms for one
 * key. The key is upper-cased with the default locale, matching how TermsManager saves and reads
 * terms. Any failure is printed rather than thrown, the argument is ignored, and the step yields
 * null.
 */
package terms;

import android.content.Context;

import com.zalrara.modulesystem.workman.WorkMan;
import com.bralerix.application.AppContext;

import java.util.Locale;

import app.core.FileUtils;
import kotlin.jvm.internal.Intrinsics;
final class RemoveTermsCallback implements WorkMan.WorkNextCallback  {
    final String key;

    RemoveTermsCallback(String key) {
        this.key = key;
    }

    public final Void removeCachedTerms(Class cls) {
        try {
            Context context = AppContext.getInstance().getContext();
            String key = this.key;
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String upperCase = key.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            FileUtils.remove(context, upperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object work(Object o) {
        return this.removeCachedTerms((Class) o);
    }
}
