/*
 * Pairs an Int texture value with two float offsets, tx and ty.
 */
package com.zalrara.parallax.image.feature.parallax.model

data class TextureElement(
    val texture: Int,
    val tx: Float,
    val ty: Float
)
