/*
 * Holds a keyword alongside a MultiRecommendGroup through plain getters and setters. It also
 * exposes the group's popup sticker list, falling back to an empty list, so getMultiGroupList
 * never returns null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.ArrayList;
import java.util.List;

public final class ZalvaNorSuggest {

    private MultiRecommendGroup multiGroup;
    private String keyWord;

    public final String getKeyWord() {
        return keyWord;
    }

    public final MultiRecommendGroup getMultiGroup() {
        return multiGroup;
    }

    /**
     * Reads the field once into a local. A missing group or a null popup list both yield a fresh
     * ArrayList that is not stored, so additions to that fallback are kept nowhere.
     */
    public final List<MultiRecommendPopupSticker> getMultiGroupList() {
        List<MultiRecommendPopupSticker> multiGroupList;
        MultiRecommendGroup multiRecommendGroup = this.multiGroup;
        if (multiRecommendGroup == null || (multiGroupList = multiRecommendGroup.getPopupList()) == null) {
            multiGroupList = new ArrayList<>();
        }
        return multiGroupList;
    }

    public final void setKeyWord(String str) {
        this.keyWord = str;
    }

    public final void setMultiGroup(MultiRecommendGroup group) {
        this.multiGroup = group;
    }
}
