package zallerio;

import androidx.lifecycle.ViewModelStoreOwner;

import yr.BooleanProvider;

import zr.Lambda;

/**
 * Casts the wrapped provider's result to a store owner. A result of any other type throws
 * ClassCastException.
 */
public final class StoreOwnerProvider extends Lambda implements BooleanProvider {
  
    final BooleanProvider provider;

   public StoreOwnerProvider( BooleanProvider provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner)this.provider.invoke();
   }
}
