package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.i_2;

import zr.n_2;

/**
 * Picks the view model factory: the owner's default factory when it has one and it is non-null,
 * otherwise the default factory of the fragment passed in.
 */
public final class ViewModelFactoryGetter extends n_2 implements yr.a_2 {
   final Fragment fragment;
   final i_2 lazy;

   public ViewModelFactoryGetter(Fragment fragment, i_2 lazy) {
      super(0);
      this.fragment = fragment;
      this.lazy = lazy;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.lazy);
      HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = this.fragment.getDefaultViewModelProviderFactory();
      return factory;
   }
}
