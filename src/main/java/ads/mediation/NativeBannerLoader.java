/*
 * Serves a mediation slot whose units can be native or banner ads, telling them apart by each
 * SlotUnit's adtype string, "NATIVE" or "BANNER", and ignoring any other type. loadNativeOrBanner
 * stores the banner size requested for a slot id and then starts the inherited loadAd. requestAd
 * reads that size back when it fetches a banner unit, so bannerHeightMap is the state the two
 * paths share. getAd hands a ready ad to an AdFetchCallback, and matchesUnit and createAdListener
 * give the type-specific readiness test and listener.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.synovik.mediation.model.SlotUnit;

import ad.AdCacheManager;
import ad.AdOption;
import ad.SlotStore;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.loader.AdMediationLoader;

import app.ads.banner.AdTask;
import app.ads.banner.AdSize2;
import app.nativead.AdNativeBase;
import app.nativead.AdLoader2;

import app.core.Logger;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class NativeBannerLoader extends AdMediationLoader {

    // banner size requested per slot id
    private final HashMap bannerHeightMap;

    public NativeBannerLoader(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);
        // Initial capacity 4; entries are only added, so a slot id keeps the size from its most
        // recent loadNativeOrBanner call.
        this.bannerHeightMap = new HashMap(4);
        Intrinsics.checkNotNullParameter(mSlotBox, "mSlotBox");
        Intrinsics.checkNotNullParameter(mAdOption, "mAdOption");
    }

    public final  boolean hasAd(String slotId) {
        // Delegates to the inherited availability check; unlike loadNativeOrBanner, slotId is not
        // null-checked here.
        return this.hasAvailableAd(slotId);
    }

    public final  void getAd(String slotId, AdFetchCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The pair, when present, holds the adapter first and the matching SlotUnit second; the
        // casts below depend on that order.
        Pair found = this.findAvailableAd(slotId);
        if (found != null) {
            // Exactly one callback fires per call: a native hit and a banner hit each return
            // early, and a null pair or an adtype that is neither string falls through to onNoAd.
            if (Intrinsics.areEqual(((SlotUnit)found.getSecond()).getAdtype(), "NATIVE")) {
                // The ad is looked up by the found unit's id, not by the slot id.
                AdNativeBase nativeAd = ((BaseAdAdapter)found.getFirst()).getNativeAd(((SlotUnit)found.getSecond()).getUnitId());
                callback.onNativeLoaded(nativeAd);
                return;
            }

            if (Intrinsics.areEqual(((SlotUnit)found.getSecond()).getAdtype(), "BANNER")) {
                AdTask bannerAd = ((BaseAdAdapter)found.getFirst()).getBannerAd(((SlotUnit)found.getSecond()).getUnitId());
                callback.onBannerLoaded(bannerAd);
                return;
            }
        }

        callback.onNoAd();
    }

    public final  void loadNativeOrBanner(Context context, String slotId, AdSize2 bannerSize, AdListener2 listener, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
        String message = "sdk loadNativeOrBannerAD " + slotId;
        Logger.instance.log(message);
        // Stored before loadAd so that a banner fetch in requestAd finds this size; a later call
        // for the same slot id overwrites it.
        this.bannerHeightMap.put(slotId, bannerSize);
        // A cached Activity, when there is one, replaces the passed context for loading; otherwise
        // the caller's context is used.
        Activity activity = AdCacheManager.INSTANCE.getActivity();
        if (activity != null) {
            context = activity;
        }

        // listener and owner are passed on unchecked and may be null, as the default-argument
        // bridge below produces.
        this.loadAd(context, slotId, listener, owner);
    }

    // Kotlin default-argument bridge: bit 8 defaults the listener, bit 16 the owner
    public static void loadNativeOrBanner$default(
            NativeBannerLoader loader,

            Context context,

            String slotId,

            AdSize2 bannerSize,

            AdListener2 listener,

            LifecycleOwner owner,

            int mask,

            Object obj
    ) {
        // For example, mask 24 sets both bits, so listener and owner both become null, while mask
        // 0 passes the caller's values through; context, slotId and bannerSize have no defaults.
        if ((mask & 8) != 0) {
            listener = null;
        }

        if ((mask & 16) != 0) {
            owner = null;
        }

        loader.loadNativeOrBanner(context, slotId, bannerSize, listener, owner);
    }

    @Override
    protected boolean matchesUnit(
            BaseAdAdapter adapter,

            SlotUnit slotUnit
    ) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        boolean matches;
        // True only when the unit's own type is ready; a NATIVE unit that is not ready fails the
        // BANNER test and ends false, as does any other adtype.
        if (!Intrinsics.areEqual(slotUnit.getAdtype(), "NATIVE") || !adapter.isNativeAdReady(slotUnit.getUnitId())) {
            if (Intrinsics.areEqual(slotUnit.getAdtype(), "BANNER")) {
                if (adapter.isBannerAdReady(slotUnit.getUnitId())) {
                    matches = true;
                    return matches;
                }
            }

            matches = false;
        } else {
            matches = true;
        }

        return matches;
    }

    @Override
    protected void requestAd(

            BaseAdAdapter adapter,

            Context context,

            String slotId,

            SlotUnit slotUnit,

            AdListener2 adListener
    ) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        Logger logger;
        StringCompanionObject stringCompanion;
        String message;
        if (Intrinsics.areEqual(slotUnit.getAdtype(), "NATIVE")) {
            logger = Logger.instance;
            stringCompanion = StringCompanionObject.INSTANCE;
            String format = "real fetch %s %s";
            Object[] args = new Object[]{slotUnit.getUnitId(), slotUnit.getAdtype()};
            message = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            logger.log(message);
            // Goes through the interface's default-argument helper; mask 8 marks the fourth
            // argument, passed here as null, so its declared default is used instead.
            AdLoader2.DefaultImpls.loadNativeAd(adapter, context, slotUnit.getUnitId(), adListener, null, 8, null);
            return;
        } else if (Intrinsics.areEqual(slotUnit.getAdtype(), "BANNER")) {
            logger = Logger.instance;
            stringCompanion = StringCompanionObject.INSTANCE;
            String bannerFormat = "real fetch %s %s";
            Object[] bannerArgs = new Object[]{slotUnit.getUnitId(), slotUnit.getAdtype()};
            String bannerMessage = String.format(bannerFormat, Arrays.copyOf(bannerArgs, bannerArgs.length));
            Intrinsics.checkNotNullExpressionValue(bannerMessage, "format(...)");
            logger.log(bannerMessage);
            String unitId = slotUnit.getUnitId();
            // Falls back to AdSize2.Small when no size was stored for this slot id, for example
            // when loadNativeOrBanner was never called with it.
            AdSize2 savedSize = (AdSize2) this.bannerHeightMap.get(slotId);
            AdSize2 size = savedSize;
            if (savedSize == null) {
                size = AdSize2.Small;
            }

            // The adapter loads by unit id, while the size was looked up by slot id, the key
            // loadNativeOrBanner used.
            adapter.loadBannerAd(context, unitId, size, adListener);
            return;
        }

        // Any other adtype only logs "can't fetch"; no load starts and adListener receives no
        // event for this unit.
        logger = Logger.instance;
        stringCompanion = StringCompanionObject.INSTANCE;
        String failFormat = "can't fetch %s %s";
        Object[] failArgs = new Object[]{slotUnit.getUnitId(), slotUnit.getAdtype()};
        message = String.format(failFormat, Arrays.copyOf(failArgs, failArgs.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        logger.log(message);
    }

    @Override
    protected AdListener2 createAdListener(
            Function1 resultReceived,

            Function0 isLimitedTimeCame,

            Function1 onAdClosed,

            Function1 onAdClicked,

            Function1 onShown,

            Function1 onReward
    ) {
        Intrinsics.checkNotNullParameter(resultReceived, "resultReceived");
        Intrinsics.checkNotNullParameter(isLimitedTimeCame, "isLimitedTimeCame");
        Intrinsics.checkNotNullParameter(onAdClosed, "onAdClosed");
        Intrinsics.checkNotNullParameter(onAdClicked, "onAdClicked");
        Intrinsics.checkNotNullParameter(onShown, "onShown");
        Intrinsics.checkNotNullParameter(onReward, "onReward");
        // The returned listener reports results and gates the other events as SlotAdListener
        // defines.
        return new SlotAdListener(resultReceived, isLimitedTimeCame, onAdClosed, onAdClicked, onShown);
    }
}
