/*
 * Supplies the CreationExtras for a lazily created view model: it first asks an optional provider,
 * and if there is no provider or it returns null, it falls back to the default extras of the
 * ViewModelStoreOwner held in a shared Lazy. If that owner has no defaults, it uses
 * CreationExtras.Empty.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda implements kotlin.jvm.functions.Function0 {
   final kotlin.jvm.functions.Function0 provider;
   final Lazy lazy;

   public CreationExtrasGetter(kotlin.jvm.functions.Function0 provider, Lazy lazy) {
      super(0);
      this.provider = provider;
      this.lazy = lazy;
   }

   @Override
   public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
      kotlin.jvm.functions.Function0 extrasProvider = this.provider;
      androidx.lifecycle.viewmodel.CreationExtras extras;
      if (extrasProvider != null) {
         extras = (androidx.lifecycle.viewmodel.CreationExtras)extrasProvider.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // Reading the Lazy here resolves the owner on first use. An owner that does not implement
      // HasDefaultViewModelProviderFactory yields CreationExtras.Empty.
      ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazy.getValue());
      HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
      if (factoryOwner != null) {
         extras = factoryOwner.getDefaultViewModelCreationExtras();
      } else {
         extras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
      }

      return extras;
   }
}
