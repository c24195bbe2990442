/*
 * Pairs a bitmap with a GL texture id, where 0 means no texture: loadTextureIfNeeded uploads the
 * bitmap once while it is unrecycled, and recycle frees both the bitmap and the texture.
 */
package com.bralerix.model

import android.graphics.Bitmap
import android.opengl.GLES20
import gl.GlHelper

data class BitmapElement(private val bitmap: Bitmap, val density: Float, val circle: Boolean) {

    var texture = 0

    val width = bitmap.width.toFloat()

    val height = bitmap.height.toFloat()

    /**
     * A 200x100 bitmap gives 2.0; a zero height gives infinity or NaN.
     */
    val aspectRatio = width / height

    fun loadTextureIfNeeded() {
        if (!bitmap.isRecycled && texture == 0) {
            texture = GlHelper.createTexture(bitmap)
        }
    }

    fun recycle() {
        bitmap.recycle()
        if (texture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
            texture = 0
        }
    }
}
