/*
 * Picks the ViewModelProvider.Factory for a lazily built view model: the store owner's default
 * factory when the owner provides a non-null one, else the fragment's own default factory.
 */
package zallerio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class FactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy lazy;

   public FactoryProvider(Fragment fragment, Lazy lazy) {
      super(0);
      this.fragment = fragment;
      this.lazy = lazy;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = null;
      // The owner comes from the same lazy that supplies the store and extras, so all three refer
      // to one owner.
      ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazy.getValue());
      HasDefaultViewModelProviderFactory factoryOwner;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)owner;
      } else {
         factoryOwner = null;
      }

      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
      }

      // When the owner is the fragment itself, as in FontListFragment, both choices come from that
      // same fragment.
      return factory != null ? factory : this.fragment.getDefaultViewModelProviderFactory();
   }
}
