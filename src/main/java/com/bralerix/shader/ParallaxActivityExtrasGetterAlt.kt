/*
 * Returns creation extras from the optional producer; the activity's default extras are used only
 * when no producer was passed.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ParallaxActivityExtrasGetterAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
	override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
