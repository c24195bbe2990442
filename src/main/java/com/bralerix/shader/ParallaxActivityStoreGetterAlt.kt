/*
 * Gives the activity's ViewModel store, looked up on every call instead of being cached at
 * construction.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ParallaxActivityStoreGetterAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = activity.viewModelStore
}
