package app.base;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import mr.i_2;

import zr.n_2;

/**
 * Supplies the ViewModelStore of the owner obtained through the lazy. The owner is resolved again
 * on every call.
 */
public final class ViewModelStoreGetter extends n_2 implements yr.a_2 {
   final i_2 lazy;

   public ViewModelStoreGetter(i_2 lazy) {
      super(0);
      this.lazy = lazy;
   }

   @Override
   public final ViewModelStore invoke() {
      return FragmentViewModelLazyKt.a(this.lazy).getViewModelStore();
   }
}
