/*
 * Returns the ViewModelStore of the lazily resolved owner, so the view model lives in that owner's
 * store. The cast throws if the lazy's value is not a ViewModelStoreOwner.
 */
package zallerio;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy lazy;

   public ViewModelStoreProvider( Lazy lazy) {
      super(0);
      this.lazy = lazy;
   }

   @Override
   public final ViewModelStore invoke() {
      return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
   }
}
