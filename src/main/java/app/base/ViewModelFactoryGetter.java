/*
 * Chooses the ViewModelProvider.Factory for a lazily created view model. The owner held in the
 * shared Lazy supplies its default factory when it has one; otherwise the fragment given at
 * construction supplies it.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements kotlin.jvm.functions.Function0 {
   final Fragment fragment;
   final Lazy lazy;

   public ViewModelFactoryGetter(Fragment fragment, Lazy lazy) {
      super(0);
      this.fragment = fragment;
      this.lazy = lazy;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazy.getValue());
      HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      // Reached when the owner does not implement HasDefaultViewModelProviderFactory or returns a
      // null factory. In KeyboardPreviewDialog the owner is that same fragment.
      factory = this.fragment.getDefaultViewModelProviderFactory();
      return factory;
   }
}
