/*
 * Holds the player character's loaded run sprites and jump bitmap together with their source URLs,
 * which are read from corgiData when the object is built.
 */
package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CorgiEntity {

    /**
     * These are the frame bitmaps; their URLs are in spritePlayerUrls.
     */
    private final List<Bitmap> spritePlayers;
    private final List<String> spritePlayerUrls;
    private final Bitmap jump;
    private final String jumpUrl;

    /**
     * The bitmaps are stored as passed and the URLs are taken from corgiData, so matching a bitmap
     * to its URL depends on the caller loading them in the same order.
     */
    public CorgiEntity(CorgiData corgiData, List<Bitmap> spritePlayers, Bitmap jump) {
        Intrinsics.checkNotNullParameter(corgiData, "corgiData");
        Intrinsics.checkNotNullParameter(spritePlayers, "spritePlayers");
        Intrinsics.checkNotNullParameter(jump, "jump");
        this.spritePlayers = spritePlayers;
        this.jump = jump;
        spritePlayerUrls = corgiData.getSpritePlayers();
        jumpUrl = corgiData.getJump();
    }

    public final Bitmap getJump() {
        return jump;
    }

    public final String getJumpUrl() {
        return jumpUrl;
    }

    public final List<String> getSpritePlayerUrls() {
        return spritePlayerUrls;
    }

    public final List<Bitmap> getSpritePlayers() {
        return spritePlayers;
    }
}
