/*
 * Returns the ViewModelStore of the owner held in a shared Lazy, reading the Lazy on each call so
 * the owner itself is resolved only once.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda implements kotlin.jvm.functions.Function0 {
   final Lazy lazy;

   public ViewModelStoreGetter(Lazy lazy) {
      super(0);
      this.lazy = lazy;
   }

   @Override
   public final ViewModelStore invoke() {
      return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
   }
}
