/*
 * A zero-argument function that always returns the fragment it was built with, giving a view-model
 * owner chain its starting point.
 */
package app.base;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class FragmentGetter extends Lambda implements kotlin.jvm.functions.Function0 {
   final Fragment fragment;

   public FragmentGetter(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Fragment invoke() {
      return this.fragment;
   }
}
