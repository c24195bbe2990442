/*
 * One shared supplier that builds a new SlotViewModelFactory for the "detail_native" slot on every
 * call.
 */
package com.bralerix.shader

import androidx.lifecycle.ViewModelProvider
import app.ads2.SlotViewModelFactory

internal object ParallaxDetailFactorySupplier : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        SlotViewModelFactory("detail_native")
}
