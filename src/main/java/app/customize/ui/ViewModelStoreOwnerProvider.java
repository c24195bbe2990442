/*
 * Calls the wrapped provider and casts the result to ViewModelStoreOwner. A result of any other
 * type throws ClassCastException, and a null result passes through unchanged.
 */
package app.customize.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreOwnerProvider implements Function0<ViewModelStoreOwner> {
    private final Function0<?> provider;

    public ViewModelStoreOwnerProvider(Function0<?> provider) {
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
