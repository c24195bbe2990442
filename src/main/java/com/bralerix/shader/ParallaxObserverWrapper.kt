/*
 * Wraps a plain function as a lifecycle Observer, passing every changed value straight to that
 * function.
 */
package com.bralerix.shader

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ParallaxObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) { function(value) }

	override fun getFunctionDelegate(): Function<*> = function

	/**
	 * Two wrappers are equal when they hold the same function, and the hash code follows that
	 * function too.
	 */
	override fun equals(other: Any?): Boolean =
		other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
	override fun hashCode(): Int = functionDelegate.hashCode()
}
