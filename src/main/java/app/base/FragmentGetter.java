package app.base;

import androidx.fragment.app.Fragment;

import zr.n_2;

/**
 * Supplies the fragment it was built with, used as the view model owner.
 */
public final class FragmentGetter extends n_2 implements yr.a_2 {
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
