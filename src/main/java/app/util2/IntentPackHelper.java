/*
 * Converts between an Intent and an IntentPack that carries only the target class name and the
 * extras bundle.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class IntentPackHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() { }

        public final com.bralerix.utils.IntentPack fromIntent(Intent intent) {
            ComponentName componentName;
            if (intent.getComponent() != null) {
                componentName = intent.getComponent();
            } else {
                componentName = null;
            }
            // Anything else on the intent, such as its action or data, is not carried over, and a
            // missing component gives a null class name.
            return new com.bralerix.utils.IntentPack(componentName != null ? componentName.getClassName() : null, intent.getExtras());
        }

        public final Intent toIntent(Context context, com.bralerix.utils.IntentPack intentPack) {
            Intent intent = new Intent();
            if (intentPack.getClassName() != null) {
                // The component is resolved against the given context's package, so the class must
                // belong to that package.
                intent.setComponent(new ComponentName(context, intentPack.getClassName()));
            }
            if (intentPack.getExtras() != null) {
                intent.putExtras(intentPack.getExtras());
            }
            return intent;
        }
    }
}
