/*
 * Hands out the activity's default ViewModel provider factory, looked up fresh every time it is
 * invoked.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ParallaxActivityFactoryGetterAlt(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
