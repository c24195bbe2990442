/*
 * Contract for a network adapter that loads and shows app open ads and reports whether they are
 * ready.
 */
package ads.appopen2;

import android.app.Activity;
import android.content.Context;

import ad.mediation.listener.AdListener2;

public interface AppOpenAdapter {

    void load(Context context, String slotId, AdListener2 listener);

    void show(Activity activity, String adUnitId);

    boolean isReady(String adUnitId);
}
