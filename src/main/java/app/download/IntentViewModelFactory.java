package app.download;

import android.content.Intent;

import androidx.lifecycle.u0_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

public final class IntentViewModelFactory implements x0_2.c_2 {

    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override
    public u0_2 create(gs.b_2 modelClass, e2.a_2 viewModelExtras) {
        return y0_2.a(this, modelClass, viewModelExtras);
    }

    @Override
    public u0_2 create(Class cls, e2.a_2 viewModelExtras) {
        return y0_2.c(this, cls, viewModelExtras);
    }

    /**
     * Ignores the requested class and always builds a TalleTorContentViewModel.
     */
    @Override
    public u0_2 create(Class modelClass) {
        // The held intent is passed unchanged to each model created.
        return new TalleTorContentViewModel(this.intent);
    }
}
