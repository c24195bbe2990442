/*
 * Wraps a zero-argument provider and casts its result to ViewModelStoreOwner, throwing
 * ClassCastException for any other type; a null result passes through as null.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerGetter extends Lambda implements kotlin.jvm.functions.Function0 {
   final kotlin.jvm.functions.Function0 provider;

   public ViewModelOwnerGetter(kotlin.jvm.functions.Function0 provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner)this.provider.invoke();
   }
}
