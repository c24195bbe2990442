/*
 * Supplies the CreationExtras for a lazily built view model. A non-null result from the explicit
 * producer wins; otherwise the lazily resolved store owner's default extras are used, or empty
 * extras when that owner offers no defaults.
 */
package zallerio;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
  
    final Function0 provider;
    final Lazy lazy;

   public CreationExtrasProvider( Function0 provider,  Lazy lazy) {
      super(0);
      this.provider = provider;
      this.lazy = lazy;
   }

   @Override
   public final CreationExtras invoke() {
      CreationExtras extras;
      Function0 producer = this.provider;
      // A null producer, as FontListFragment passes, goes straight to the owner's defaults.
      if (producer != null) {
         extras = (CreationExtras)producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // Reading the lazy resolves the owner on first use, and later reads return that same owner.
      ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazy.getValue());
      HasDefaultViewModelProviderFactory factoryOwner;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)owner;
      } else {
         factoryOwner = null;
      }

      if (factoryOwner != null) {
         extras = factoryOwner.getDefaultViewModelCreationExtras();
      } else {
         // An owner without a default factory contributes no extras.
         extras = CreationExtras.Empty.INSTANCE;
      }

      return extras;
   }
}
