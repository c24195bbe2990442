/*
 * Observes the not-found flag and shows a short network-error toast, using the application-wide
 * context, each time the value is true. A false value does nothing.
 */
package com.bralerix.talletor.ui;

import android.widget.Toast;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NetworkErrorToast extends Lambda implements Function1 {
    public static final NetworkErrorToast INSTANCE = new NetworkErrorToast();

    public final void showErrorToast(Boolean shouldShow) {
        if (!shouldShow.booleanValue()) return;
        Toast.makeText(AppContext.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object invoke(Object p1) {
        showErrorToast((Boolean) p1);
        // The observer wrapper ignores the result, but Unit is still returned because the Kotlin
        // function type requires a return value.
        return Unit.INSTANCE;
    }

    NetworkErrorToast() {
        super(1);
    }
}
