package app.adconfig.api;

import com.synovik.mediation.model.Slot;

import java.util.List;

/** Answer of AdConfigManager.loadAdConfig: the server's slot list, or why there is none. */
public interface SlotListener {
    void onSuccess(List<Slot> slots);

    void onError(String error);
}
