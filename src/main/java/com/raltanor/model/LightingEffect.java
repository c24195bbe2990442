/*
 * Holds four string attributes read from JSON: a button effect, a preview, a name and an unlocked
 * flag that is kept as text.
 */
package com.raltanor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class LightingEffect {
    @JsonField(name = {"btnEffect"})
    private String btnEffect;
    @JsonField(name = {"effectPreview"})
    private String effectPreview;
    @JsonField(name = {"name"})
    private String name;
    @JsonField(name = {"unlocked"})
    private String unlocked;

    public final String getBtnEffect() {
        return this.btnEffect;
    }

    public final String getEffectPreview() {
        return this.effectPreview;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUnlocked() {
        return this.unlocked;
    }

    /**
     * True only when unlocked is exactly "1". Null, "0" or "true" all give false.
     */
    public final boolean isVip() {
        String unlocked = this.unlocked;
        if (unlocked != null) {
            return "1".equals(unlocked);
        }
        return false;
    }

    public final void setBtnEffect(String btnEffect) {
        this.btnEffect = btnEffect;
    }

    public final void setEffectPreview(String effectPreview) {
        this.effectPreview = effectPreview;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUnlocked(String unlocked) {
        this.unlocked = unlocked;
    }
}
