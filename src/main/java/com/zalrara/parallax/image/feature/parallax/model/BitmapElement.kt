/*
 * Pairs a Bitmap with two float offsets, tx and ty.
 */
package com.zalrara.parallax.image.feature.parallax.model

import android.graphics.Bitmap

data class BitmapElement(
    val bitmap: Bitmap,
    val tx: Float,
    val ty: Float
)
