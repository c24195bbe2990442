package app.talletor.ui;

import androidx.fragment.app.Fragment;

import zr.n_2;

/**
 * Each invoke returns the fragment given at construction.
 */
public final class FragmentProvider extends n_2 implements yr.a_2 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
