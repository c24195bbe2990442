package androidx.lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import kotlin.reflect.KClass

/**
 * Looks up view models in [store] and creates missing ones with [factory] and [extras].
 */
class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {
    /**
     * Returns the view model stored under [key] if it is an instance of [modelClass];
     * otherwise creates a new one, stores it under [key] and returns it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelProviders.getDefaultKey(modelClass)): T {
        val currentVM = store[key]
        // isInstance is false for null and for a model of another class stored under the same key,
        // so both cases fall through to creating a new one.
        if (modelClass.isInstance(currentVM)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                // isInstance is false for null, so the stored model is non-null here.
                factory.onRequery(currentVM!!)
            }
            return currentVM as T
        }
        // The key is added to the extras so the factory can see which key the model is being
        // created for.
        val mutableExtras =
            MutableCreationExtras(extras).apply { this[ViewModelProviders.ViewModelKey] = key }
        val newVM = createViewModel(factory, modelClass, mutableExtras)
        // This overwrites whatever was stored under key, including a model of a different class.
        store.put(key, newVM)
        return newVM
    }
}
