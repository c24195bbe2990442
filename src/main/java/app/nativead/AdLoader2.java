/*
 * An app-facing contract for native ads. It lets a caller ask whether a slot has an ad, load one
 * with a listener and a placement, fetch the loaded ad as an AdNativeBase, and render it into a
 * ViewGroup with an AdViewBinder.
 */
package app.nativead;

import android.content.Context;
import android.view.ViewGroup;

import ad.mediation.listener.AdListener2;

// 提供给应用层一个统一的接口
public interface AdLoader2 {

    public boolean hasAd(String slot);

    public void loadNativeAd(
            Context context,
            String slotId,
            AdListener2 adListener,
            String adPlacement

    );

    public AdNativeBase getNativeAd(
            String slotId
    );

    public void renderNativeAd(
            Context context, AdNativeBase adNativeBase,
            ViewGroup viewGroup, AdViewBinder adViewBinder
    );

    public boolean isRenderable(AdNativeBase adNativeBase);


    /**
     * Fills in the placement for callers that omit it. Bit 8 of the mask marks the placement as
     * not given, so a mask of 8 turns it into "left_top", while a mask of 0 keeps the caller's
     * value. A non-null last argument throws.
     */
    abstract class DefaultImpls {
        public static void loadNativeAd(AdLoader2 adLoader, Context context, String slotId, AdListener2 adListener, String placement, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNativeAD");
            }
            if ((i & 8) != 0) {
                placement = "left_top";
            }
            adLoader.loadNativeAd(context, slotId, adListener, placement);
        }
    }
}
