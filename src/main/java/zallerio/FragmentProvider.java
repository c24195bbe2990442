/*
 * Zero-argument function that returns the fragment it was built with, so a lazy can resolve that
 * fragment as its store owner.
 */
package zallerio;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
  
    final Fragment fragment;

   public FragmentProvider( Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Fragment invoke() {
      return this.fragment;
   }
}
