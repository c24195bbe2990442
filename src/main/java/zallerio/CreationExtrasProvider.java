package zallerio;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.Lazy;

import viewmodel.ViewModelExtras;

import yr.BooleanProvider;

import zr.Lambda;

/**
 * Creation extras, chosen in order: the provider's non-null result, then the owner's default
 * extras, then Empty.
 */
public final class CreationExtrasProvider extends Lambda implements BooleanProvider {
  
    final BooleanProvider provider;
    final Lazy lazy;

   public CreationExtrasProvider( BooleanProvider provider,  Lazy lazy) {
      super(0);
      this.provider = provider;
      this.lazy = lazy;
   }

   @Override
   public final ViewModelExtras invoke() {
      ViewModelExtras extras;
      BooleanProvider producer = this.provider;
      // FontListFragment passes a null provider, so there it always falls through to the owner.
      if (producer != null) {
         extras = (ViewModelExtras)producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.lazy);
      HasDefaultViewModelProviderFactory factoryOwner;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)owner;
      } else {
         factoryOwner = null;
      }

      // Owners without a default factory get no extras, only Empty.
      if (factoryOwner != null) {
         extras = factoryOwner.getDefaultViewModelCreationExtras();
      } else {
         extras = ViewModelExtras.Empty.INSTANCE;
      }

      return extras;
   }
}
