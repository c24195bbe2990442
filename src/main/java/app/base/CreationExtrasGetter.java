package app.base;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.i_2;

import zr.n_2;

/**
 * Picks creation extras in order: extras from the provider when it exists and returns non-null,
 * then the owner's default extras when it offers a default factory, then a fixed fallback.
 */
public final class CreationExtrasGetter extends n_2 implements yr.a_2 {
   final yr.a_2 provider;
   final i_2 lazy;

   public CreationExtrasGetter(yr.a_2 provider, i_2 lazy) {
      super(0);
      this.provider = provider;
      this.lazy = lazy;
   }

   @Override
   public final e2.a_2 invoke() {
      // A null provider goes straight to the owner-based fallback.
      yr.a_2 extrasProvider = this.provider;
      e2.a_2 extras;
      if (extrasProvider != null) {
         extras = (e2.a_2)extrasProvider.invoke();
         if (extras != null) {
            return extras;
         }
      }

      ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.lazy);
      HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
      if (factoryOwner != null) {
         extras = factoryOwner.getDefaultViewModelCreationExtras();
      } else {
         extras = e2.a_2.a_3.b;
      }

      return extras;
   }
}
