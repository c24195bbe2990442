package ads.mediation;

import ad.mediation.adapter.AdLoadListener;

import yr.a_2;
import yr.l_2;

import zr.m_2;

/**
 * Forwards ad events to the given callbacks. Both loaded and failed go to resultReceived with the
 * unit id, so this listener alone does not tell the two outcomes apart.
 */
public final class SlotAdListener extends AdLoadListener {
    final l_2 resultReceived;

    final a_2 isLimitedTimeCame;

    final l_2 onAdClosed;

    final l_2 onAdClicked;

    final l_2 onShown;

    SlotAdListener(
            l_2 resultReceived,

            a_2 isLimitedTimeCame,

            l_2 onAdClosed,

            l_2 onAdClicked,

            l_2 onShown
    ) {
        super();
        this.resultReceived = resultReceived;
        this.isLimitedTimeCame = isLimitedTimeCame;
        this.onAdClosed = onAdClosed;
        this.onAdClicked = onAdClicked;
        this.onShown = onShown;
    }

    @Override
    public void onClicked(String unitId) {
        m_2.f(unitId, "unitId");
        // Click, close and shown events are dropped while isLimitedTimeCame returns false. Load
        // results in onLoaded and onFailed are never gated this way.
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onAdClicked.c(unitId);
    }

    @Override
    public void onClosed(String unitId) {
        m_2.f(unitId, "unitId");
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onAdClosed.c(unitId);
    }

    @Override
    public void onFailed(String unitId) {
        m_2.f(unitId, "unitId");
        this.resultReceived.c(unitId);
    }

    @Override
    public void onLoaded(String unitId) {
        m_2.f(unitId, "unitId");
        this.resultReceived.c(unitId);
    }

    @Override
    public void onShown(String unitId) {
        m_2.f(unitId, "unitId");
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onShown.c(unitId);
    }
}
