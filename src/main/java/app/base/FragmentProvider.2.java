package app.base;

import androidx.fragment.app.Fragment;

import zr.n_2;

public final class FragmentProvider extends n_2 implements yr.a_2 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment passed in, which serves as the ViewModel owner.
     */
    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
