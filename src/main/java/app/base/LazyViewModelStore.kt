package app.base

import androidx.fragment.app.q0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner is held unresolved, and its store is read on each invoke, never at construction.
 */
private class LazyViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = q0_2.a(owner).viewModelStore
}
