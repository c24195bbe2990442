/*
 * Supplies CreationExtras, preferring a non-null result from the optional supplier and otherwise
 * using the owner's defaults.
 */
package app.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasSupplier(
    private val supplier: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        if (supplier != null) {
            val extras = supplier.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The owner is resolved only here, once the supplier is missing or yields null; owners
        // lacking a default factory give Empty.
        val owner = owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
