/*
 * Gson model for the data part of an ad config reply: a timeused string and a list of slots,
 * exposed through getters only.
 */
package com.bralerix.ad.config.model;

import com.google.gson.annotations.SerializedName;

import com.synovik.mediation.model.Slot;

import java.util.List;

public final class AdConfigData {
    @SerializedName("timeused")
    private String timeused;
    @SerializedName("adSlotList")
    private List<Slot> adSlotList;

    public final String getTimeused() {
        return this.timeused;
    }

    public final List<Slot> getAdSlotList() {
        return this.adSlotList;
    }
}
