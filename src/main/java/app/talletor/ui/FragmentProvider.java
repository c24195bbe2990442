/*
 * Zero-argument function that returns the fragment passed to its constructor, so callers reach it
 * only when invoked.
 */
package app.talletor.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
public final class FragmentProvider extends Lambda implements kotlin.jvm.functions.Function0 {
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
