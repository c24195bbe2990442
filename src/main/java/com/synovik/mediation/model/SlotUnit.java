/*
 * Describes one ad unit within a slot: its source, format, unit id, request level and impression
 * level. adSource and adtype carry the AdSource and AdType annotations, which mark the expected
 * string sets but do not enforce them. Before any setter runs, unitId is an empty string, adSource
 * and adtype are null, and both levels are 0. The generated mapper reads and writes every field
 * through the public getters and setters.
 */
package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 槽位单元对象， 封装了单个槽位单元的相关信息
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public final class SlotUnit {

    /**
     * 请求等级
     */
    @JsonField
    private int reqLevel;
    /**
     * 广告数据来源
     */
    @AdSource
    @JsonField
    private String adSource;
    /**
     * 广告类型
     */
    @AdType
    @JsonField
    private String adtype;
    /**
     * 广告来源中的广告单元id
     */
    @JsonField
    private String unitId = "";
    /**
     * 展示等级
     */
    @JsonField
    private int impressLevel;

    /**
     * Needed by the JSON mapper, which builds an empty instance and then calls the setters.
     */
    public SlotUnit() {
    }

    public int getReqLevel() {
        return reqLevel;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getImpressLevel() {
        return impressLevel;
    }

    public void setReqLevel(int reqLevel) {
        this.reqLevel = reqLevel;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setImpressLevel(int impressLevel) {
        this.impressLevel = impressLevel;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, so they cannot be told apart from the
        // literal text null.
        return "SlotUnit{" +
                "reqLevel=" + reqLevel +
                ", adSource='" + adSource + '\'' +
                ", adtype='" + adtype + '\'' +
                ", unitId='" + unitId + '\'' +
                ", impressLevel=" + impressLevel +
                '}';
    }
}
