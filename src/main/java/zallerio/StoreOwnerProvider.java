/*
 * Turns another zero-argument provider into one that returns a ViewModelStoreOwner by casting its
 * result. FontListFragment feeds it a FragmentProvider, so the owner is the fragment itself.
 */
package zallerio;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
  
    final Function0 provider;

   public StoreOwnerProvider( Function0 provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner)this.provider.invoke();
   }
}
