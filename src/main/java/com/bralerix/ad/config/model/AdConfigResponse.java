/*
 * Gson model of the ad config reply: a data payload plus an error code and message. The code is a
 * boxed Integer, so it stays null when the JSON omits it.
 */
package com.bralerix.ad.config.model;

import com.google.gson.annotations.SerializedName;

public final class AdConfigResponse {
    @SerializedName("data")
    private AdConfigData data;
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("errorMsg")
    private String errorMsg;

    public final AdConfigData getData() {
        return this.data;
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }
}
