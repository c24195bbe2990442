/*
 * Holds one ad slot: its id, an ordered list of SlotUnit entries and a list of integers called
 * times, all filled and read by the generated JSON mapper through the getters and setters. The
 * setters store the given lists themselves, and the getters return them without copying. slotId
 * starts as an empty string, and both lists stay null until set.
 */
package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * 槽位对象，封装了槽位相关信息。
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public final class Slot {

    /**
     * 槽位Id
     */
    @JsonField
    private String slotId = "";
    /**
     * 槽位单元列表
     */
    @JsonField
    private List<SlotUnit> slotUnits;
    /**
     * After parsing, this list can hold null entries where the JSON had nulls.
     */
    @JsonField
    private List<Integer> times;

    public Slot() {
    }

    public String getSlotId() {
        return slotId;
    }

    public List<SlotUnit> getSlotUnits() {
        return slotUnits;
    }

    public List<Integer> getTimes() {
        return times;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSlotUnits(List<SlotUnit> slotUnits) {
        this.slotUnits = slotUnits;
    }

    public void setTimes(List<Integer> times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each SlotUnit appears in its full form.
        return "Slot{" +
                "slotId='" + slotId + '\'' +
                ", slotUnits=" + slotUnits +
                ", times=" + times +
                '}';
    }
}
