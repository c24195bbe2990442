/*
 * Yields the owner's ViewModelStore, resolving the lazy owner on first invocation rather than at
 * construction.
 */
package app.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class LazyViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
