package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gathers every loaded asset for one game scene: the backdrop bitmap, the background and
 * foreground element lists, the coin bitmap and the player character. Backdrop and coin URLs are
 * copied from dinosaurData at construction, while each element entity and the corgi keep their own
 * URLs. Every field is final and exposed only through getters.
 */
public final class DinosaurEntity {

    private final Bitmap background;
    private final String backgroundUrl;
    private final List<BackgroundElementEntity> backgroundElements;
    private final List<BackgroundElementEntity> foregroundElements;
    private final Bitmap coin;
    private final String coinUrl;
    private final CorgiEntity corgi;

    /**
     * Background, coin, corgi and dinosaurData are checked for null, but the two element lists are
     * not, so either may be stored as null and then returned by its getter.
     */
    public DinosaurEntity(DinosaurData dinosaurData, Bitmap background, List<BackgroundElementEntity> backgroundElements, List<BackgroundElementEntity> foregroundElements, Bitmap coin, CorgiEntity corgi) {
        Intrinsics.checkNotNullParameter(dinosaurData, "dinosaurData");
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(coin, "coin");
        Intrinsics.checkNotNullParameter(corgi, "corgi");
        this.background = background;
        // Both lists are stored by reference, not copied.
        this.backgroundElements = backgroundElements;
        this.foregroundElements = foregroundElements;
        this.coin = coin;
        this.corgi = corgi;
        backgroundUrl = dinosaurData.getBackground();
        coinUrl = dinosaurData.getCoin();
    }

    public final Bitmap getBackground() {
        return background;
    }

    public final List<BackgroundElementEntity> getBackgroundElements() {
        return backgroundElements;
    }

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public final Bitmap getCoin() {
        return coin;
    }

    public final String getCoinUrl() {
        return coinUrl;
    }

    public final CorgiEntity getCorgi() {
        return corgi;
    }

    public final List<BackgroundElementEntity> getForegroundElements() {
        return foregroundElements;
    }
}
