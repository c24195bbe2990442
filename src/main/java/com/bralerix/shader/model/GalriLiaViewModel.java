/*
 * Holds the state of a gallery wallpaper page built from one Wallpaper: whether it can be applied,
 * its title, its image list, and the image at the current pager position. The constructor seeds
 * everything from the wallpaper, and any null part leaves the matching LiveData unset.
 * onPagerChange moves the background URL. updateUnlockStatus grants access by writing the unlock
 * preference and logging an analytics event, and initPageState recomputes the lock state on
 * demand.
 */
package com.bralerix.shader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;

import ads.AnalyticsLogger;
import ads.BooleanPrefs;

import app.debug.EventExtras;
import app.config.AdBlockBilling;
import app.unlock.state.ApplyState;

import java.util.List;

import kotlin.collections.CollectionsKt;
public final class GalriLiaViewModel extends ViewModel {
    private final MutableLiveData _applyStatus;
    private final MutableLiveData _currentBackgroundUrl;
    private final MutableLiveData _galriLiaImages;
    private final MutableLiveData _wallpaperName;
    private final LiveData applyStatus;
    private final LiveData currentBackgroundUrl;
    private final LiveData galriLiaImages;
    private final LiveData wallpaperName;
    private final Wallpaper wallpaper;

    public GalriLiaViewModel(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        MutableLiveData applyStatusData = new MutableLiveData();
        this._applyStatus = applyStatusData;
        this.applyStatus = applyStatusData;
        MutableLiveData wallpaperNameData = new MutableLiveData();
        this._wallpaperName = wallpaperNameData;
        this.wallpaperName = wallpaperNameData;
        MutableLiveData imagesData = new MutableLiveData();
        this._galriLiaImages = imagesData;
        this.galriLiaImages = imagesData;
        MutableLiveData backgroundUrlData = new MutableLiveData();
        this._currentBackgroundUrl = backgroundUrlData;
        this.currentBackgroundUrl = backgroundUrlData;
        // Only a lock of type 1 can yield UNLOCK; a null wallpaper, a null lock or any other type
        // gives APPLY. For example, type 1 with no ad blocking and no stored flag gives UNLOCK.
        applyStatusData.setValue((wallpaper == null || wallpaper.getLock() == null || wallpaper.getLock().getType() != 1 || checkUnlockedStatus()) ? ApplyState.APPLY : ApplyState.UNLOCK);
        if (!(wallpaper == null || wallpaper.getContent() == null)) {
            WallpaperContent content = wallpaper.getContent();
            // The list is set only when present. Without content or a list, galriLiaImages stays
            // null, and onPagerChange then does nothing.
            if ((content != null ? content.getImage_list() : null) != null) {
                imagesData.setValue(wallpaper.getContent().getImage_list());
            }
        }
        if (wallpaper != null && wallpaper.getTitle() != null) {
            wallpaperNameData.setValue(wallpaper.getTitle());
        }
    }

    /**
     * Ad blocking wins first, then a null or empty title or key means locked. Otherwise the
     * preference stored under title and key decides.
     */
    private final boolean checkUnlockedStatus() {
        String title = this.wallpaper != null ? this.wallpaper.getTitle() : null;
        String key = this.wallpaper != null ? this.wallpaper.getKey() : null;
        return AdBlockBilling.isAdBlockEnabled() ? true
                : title != null && title.length() != 0 && key != null && key.length() != 0 ? BooleanPrefs.INSTANCE.getBoolean(title, key) : false;
    }

    private final void reportUnlockWallpaper() {
        EventExtras.ExtraBundle extraBundle = new EventExtras.ExtraBundle();
        if (this.wallpaper != null && this.wallpaper.getTitle() != null) {
            extraBundle.putString("name", this.wallpaper.getTitle());
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_shuffle_unlock", extraBundle.getBundle(), 2);
    }

    private final void unlockByGems() {
        String title = this.wallpaper != null ? this.wallpaper.getTitle() : null;
        String key = this.wallpaper != null ? this.wallpaper.getKey() : null;
        // Title and key must both be non-empty; otherwise the status stays as it was.
        if (title != null && title.length() != 0 && key != null && key.length() != 0) {
            BooleanPrefs.INSTANCE.getBooleanWithDefault(title, key, true);
            this._applyStatus.setValue(ApplyState.APPLY);
        }
    }

    public final LiveData getApplyStatus() {
        return this.applyStatus;
    }

    public final LiveData getCurrentBackgroundUrl() {
        return this.currentBackgroundUrl;
    }

    public final LiveData getGalriLiaImages() {
        return this.galriLiaImages;
    }

    public final LiveData getWallpaperName() {
        return this.wallpaperName;
    }

    public final void initPageState() {
        this._applyStatus.setValue((this.wallpaper == null || this.wallpaper.getLock() == null || this.wallpaper.getLock().getType() != 1 || checkUnlockedStatus()) ? ApplyState.APPLY : ApplyState.UNLOCK);
    }

    public final void onPagerChange(int position) {
        List list = (List) this.galriLiaImages.getValue();
        if (list != null) {
            // getOrNull turns an out-of-range position into null. With three images, position 5
            // changes nothing and position 1 publishes the second URL. A null entry is skipped the
            // same way.
            String str = (String) CollectionsKt.getOrNull(list, position);
            if (str != null) {
                this._currentBackgroundUrl.setValue(str);
            }
        }
    }

    public final void updateUnlockStatus() {
        // Acts only while the page is UNLOCK. With ad blocking on, it moves to APPLY without
        // writing a preference or logging. Otherwise it calls unlockByGems and logs the event, and
        // the event is logged even when a missing title or key left the status unchanged.
        if (this.applyStatus.getValue() == ApplyState.UNLOCK) {
            if (AdBlockBilling.isAdBlockEnabled()) {
                this._applyStatus.setValue(ApplyState.APPLY);
                return;
            }
            unlockByGems();
            reportUnlockWallpaper();
        }
    }
}
