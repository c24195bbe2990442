package zallerio;

import androidx.fragment.app.Fragment;

import yr.BooleanProvider;

import zr.Lambda;

/**
 * Supplies the given fragment when invoked. Lambda arity is 0.
 */
public final class FragmentProvider extends Lambda implements BooleanProvider {
  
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
