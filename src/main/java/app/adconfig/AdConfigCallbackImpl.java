/*
 * Turns the Retrofit result of an ad-config request into a SlotListener callback. A transport
 * failure, or a response without a non-empty slot list, reports onError. Otherwise the whole
 * response body is saved as JSON in storage under AdConfigManager's prefs name, and the slot list
 * is passed to onSuccess.
 */
package app.adconfig;

import app.adconfig.api.SlotListener;
import app.core.StorageUtil;

import com.google.gson.Gson;
import com.bralerix.ad.config.model.AdConfigData;
import com.bralerix.ad.config.model.AdConfigResponse;
import com.synovik.mediation.model.Slot;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdConfigCallbackImpl implements Callback {
    final SlotListener callback;

    AdConfigCallbackImpl(SlotListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The listener receives only the throwable's toString text, not the exception object
        // itself.
        callback.onError(t.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            List<Slot> adSlotList = null;
            AdConfigResponse body = (AdConfigResponse) response.body();
            if (body != null) {
                AdConfigData bodyData = body.getData();
                if (bodyData != null) {
                    adSlotList = bodyData.getAdSlotList();
                }
            }
            // An empty slot list is treated like a missing one, so a successful HTTP reply with no
            // slots still ends in onError("no data") below.
            if (adSlotList != null && !adSlotList.isEmpty()) {
                try {
                    // Storing runs before onSuccess. Any exception from serializing or storing is
                    // swallowed, so the listener is still called.
                    StorageUtil.putString(AdConfigManager.companion.getPrefsName(), new Gson().toJson(response.body()));
                } catch (Exception e) {

                }
                SlotListener slotListener = callback;
                List<Slot> slots = null;
                AdConfigResponse adConfigResponse = (AdConfigResponse) response.body();
                if (adConfigResponse != null) {
                    AdConfigData data = adConfigResponse.getData();
                    if (data != null) {
                        slots = data.getAdSlotList();
                    }
                }
                // slots comes from the same body that was checked above, so it is non-null here.
                Intrinsics.checkNotNull(slots);
                slotListener.onSuccess(slots);
                return;
            }
        }
        callback.onError("no data");
    }
}
