package app.base;

import androidx.lifecycle.ViewModelStoreOwner;

import zr.n_2;

/**
 * Calls the wrapped provider and casts its result to a ViewModelStoreOwner. A non-owner result
 * throws ClassCastException.
 */
public final class ViewModelOwnerGetter extends n_2 implements yr.a_2 {
   final yr.a_2 provider;

   public ViewModelOwnerGetter(yr.a_2 provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner)this.provider.invoke();
   }
}
