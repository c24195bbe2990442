/*
 * Holds one decorative layer element's loaded bitmaps together with their source URLs, plus the
 * offset ratio and frame count copied from the data object at construction.
 */
package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundElementEntity {

    private final List<String> spriteUrls;
    private final List<Bitmap> sprites;
    private final float offsetRatio;
    private final int frames;


    /**
     * The two lists are stored as passed, so the getters hand back the caller's lists. Only
     * offsetRatio and frames are taken from backgroundElementData; its other contents are not
     * kept.
     */
    public BackgroundElementEntity(BackgroundElementData backgroundElementData, List<String> spriteUrls, List<Bitmap> sprites) {
        Intrinsics.checkNotNullParameter(backgroundElementData, "backgroundElementData");
        Intrinsics.checkNotNullParameter(spriteUrls, "spriteUrls");
        Intrinsics.checkNotNullParameter(sprites, "sprites");
        this.spriteUrls = spriteUrls;
        this.sprites = sprites;
        offsetRatio = backgroundElementData.getOffsetRatio();
        frames = backgroundElementData.getFrames();
    }

    public final int getFrames() {
        return frames;
    }

    public final float getOffsetRatio() {
        return offsetRatio;
    }

    public final List<String> getSpriteUrls() {
        return spriteUrls;
    }

    public final List<Bitmap> getSprites() {
        return sprites;
    }
}
