package app.talletor.list;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import runtime.Lazy;

import functions.BooleanProvider;

import zr.Lambda;

public final class ViewModelStoreProvider extends Lambda implements BooleanProvider {
    final Lazy owner;

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(this.owner).getViewModelStore();
    }
}
