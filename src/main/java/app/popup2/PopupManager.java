/*
 * Keeps at most one current popup in a process-wide singleton and routes show, dismiss and state
 * queries to it. show first dismisses the current popup. It then reuses the last dismissed
 * instance through a weak reference when the class matches, or else creates one by reflection, and
 * attaches it to the pop container or the keyboard container depending on usesRootView. dismiss2
 * hides the popup, stores it in popupRef and clears popup and popupData. show, dismiss2 and the
 * class checks lock PopupManager.class, while release and the flag queries read popup without that
 * lock.
 */
package app.popup2;

import android.content.res.Configuration;
import android.os.Bundle;


import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import app.core.Logger;
import zalvanor.ZalvaNorPopup;
import app.effect2.KeyboardUtils;

public class PopupManager {
    /**
     * volatile is what makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile PopupManager instance;
    private Popup popup;
    /**
     * A weak reference lets a dismissed popup be collected; show reuses it only while the referent
     * survives.
     */
    private WeakReference popupRef;
    private PopupData popupData;
    private List listeners;


    /**
     * Once cleared, the next show always builds a new instance.
     */
    public void clearPopupRef() {
        popupRef = null;
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public void onConfigurationChanged(Configuration newConfiguration) {
        if (popup == null) {
            return;
        }
        popup.applyConfiguration(newConfiguration);
        // The popup sees the new configuration and is then dismissed; it is not shown again here.
        dismissPopup();
    }

    /**
     * Shows a popup of the given class, reusing the last dismissed instance when it is of that class.
     */
    public void show(Class s, PopupData data) {
        synchronized (PopupManager.class) {
            Logger.log("xthkb", "KeyboardPopManager showKeyboardPop()");
            // Intrinsic locks are reentrant, so dismissPopup can take the same lock inside this
            // block.
            dismissPopup();
            Object obj = null;
            // Exact class equality is required, so a subclass instance is never reused for its
            // superclass.
            if (popupRef != null && popupRef.get() != null && ((Popup) popupRef.get()).getClass() == s) {
                obj = popupRef.get();
            } else {
                try {
                    // newInstance needs an accessible no-argument constructor; on failure the
                    // exception is logged and no popup is current, since dismissPopup already
                    // cleared it.
                    obj = s.newInstance();
                } catch (Exception e) {
                    Logger.logException(e);
                    return;
                }
            }

            // A class that is not a Popup throws only after the old popup was already dismissed.
            if (obj instanceof Popup) {//judge that you must give a Popup class instance
                popup = (Popup) obj;
                popupData = data;
            } else {
                throw new RuntimeException("class must be KeyboardPop");
            }

            //show pop
            if (popup.usesRootView()) {//add the pop window into the pop container
                popup.show(KeyboardUtils.getPopContainer(), data);
            } else {
                popup.show(KeyboardUtils.getKeyboardContainer(), data);
            }

            if (listeners != null && !listeners.isEmpty()) {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    iterator.next(); // the listener type was lost; the list is never filled
                }
            }

        }
    }

    public void dismissPopup() {
        dismiss2(null);
    }

    public void dismiss2(Bundle data) {
        synchronized (PopupManager.class) {
            if (popup == null) {
                return;
            }
            Logger.log("xthkb", "KeyboardPopManager dismiss()");
            popup.hide(data);
            // The popup is remembered after hide so the next show of the same class can reuse it
            // along with its inflated view.
            popupRef = new WeakReference(popup);
            if (listeners != null && !listeners.isEmpty()) {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next(); // the listener type was lost; the list is never filled
                }

            }
            popup = null;
            popupData = null;
        }
    }

    public void release() {
        // Only the current popup is released; the one held in popupRef is not.
        if (popup == null) {
            return;
        }
        popup.release();
    }

    public boolean isPopupOfClass(Class clazz) {
        synchronized (PopupManager.class) {
            if (popup == null || popup.getClass() != clazz) {
                return false;
            }
            return true;
        }
    }

    public boolean isCurrentShown() {
        // popup can be set while not yet shown, for example during a delayed show, so both checks
        // are needed.
        return popup != null && popup.isShown();
    }

    /**
     * True only when the current popup is a ZalvaNorPopup whose data index 0 holds a
     * ZalvaNorSuggest. The first sticker's tag must equal the first sticker's tag in the given
     * group. A null tag never matches.
     */
    public boolean matchesRecommend(MultiRecommendGroup group) {
        if (popup == null || !(popup instanceof ZalvaNorPopup) || group == null || group.getPopupList() == null || group.getPopupList().size() == 0) {
            return false;
        }
        if (popupData == null) {
            return false;
        }
        Object allData = popupData.get(0);
        if (!(allData instanceof ZalvaNorSuggest)) {
            return false;
        }
        ZalvaNorSuggest flashSuggest = (ZalvaNorSuggest) allData;
        if (flashSuggest.getMultiGroupList().size() == 0) {
            return false;
        }
        MultiRecommendPopupSticker currentSticker = group.getPopupList().get(0);
        MultiRecommendPopupSticker oldSticker = flashSuggest.getMultiGroupList().get(0);
        // equals is called on the new tag, so a null tag on the old sticker just yields false.
        // Example: tags "a" and "a" match, but "a" and "b" do not.
        if (currentSticker.getTag() != null && currentSticker.getTag().equals(oldSticker.getTag())) {
            return true;
        }
        return false;
    }

    public boolean isShowing(Class s) {
        synchronized (PopupManager.class) {
            // Needs both a shown popup and an exact class match, whereas isPopupOfClass ignores
            // whether it is shown.
            if (isCurrentShown()) {
                if (s == popup.getClass()) {
                    return true;
                }

            }
            return false;
        }
    }

    public boolean isFullScreenPopup() {
        return popup != null && popup.isFullScreen();
    }

    public boolean isFocusablePopup() {
        return popup != null && popup.isFocusable();
    }

    public boolean isInteractivePopup() {
        return popup != null && popup.isInteractive();
    }
}
