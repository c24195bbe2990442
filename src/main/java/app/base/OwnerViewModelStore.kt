package app.base

import androidx.fragment.app.q0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner is stored without being touched, and its store is read on each call rather than at
 * construction.
 */
private class OwnerViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = q0_2.a(owner).viewModelStore
}
