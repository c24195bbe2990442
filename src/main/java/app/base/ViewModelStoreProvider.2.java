package app.base;

import androidx.lifecycle.z0_2;

import mr.i_2;

import zr.n_2;

public final class ViewModelStoreProvider extends n_2 implements yr.a_2 {
    final i_2 lazy;

    public ViewModelStoreProvider(i_2 lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final z0_2 invoke() {
        return androidx.fragment.app.q0_2.a(this.lazy).getViewModelStore();
    }
}
