package zallerio;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import mr.Lazy;

import zr.Lambda;

import yr.BooleanProvider;

/**
 * Reads the store from the lazily resolved owner each time it is invoked, rather than caching it.
 */
public final class ViewModelStoreProvider extends Lambda implements BooleanProvider {
    final Lazy lazy;

   public ViewModelStoreProvider( Lazy lazy) {
      super(0);
      this.lazy = lazy;
   }

   @Override
   public final ViewModelStore invoke() {
      return FragmentViewModelLazyKt.a(this.lazy).getViewModelStore();
   }
}
