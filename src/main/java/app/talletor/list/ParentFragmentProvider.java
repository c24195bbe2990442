package app.talletor.list;

import androidx.fragment.app.Fragment;

import functions.BooleanProvider;

import zr.Lambda;

public final class ParentFragmentProvider extends Lambda implements BooleanProvider {
    final Fragment fragment;

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
