/*
 * Retry handler for one button row. As a one-argument Kotlin function it takes the clicked view,
 * hides the retry icon, then shows and starts the progress animation. It then asks the provider to
 * reload both images into the same binding, and the load counter later hides the progress again.
 */
package preview;

import android.view.View;

import app.binding.ItemButtonBinding;

import com.bralerix.phoneshow.model.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
final class ButtonClickListener extends Lambda implements Function1 {
    final ItemButtonBinding binding;
    final ButtonItemProvider provider;
    final Button button;

    ButtonClickListener(ItemButtonBinding binding, ButtonItemProvider provider, Button button) {
        super(1);
        this.binding = binding;
        this.provider = provider;
        this.button = button;
    }

    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        binding.retryIcon.setVisibility(View.GONE);
        binding.loadProgress.setVisibility(View.VISIBLE);
        binding.loadProgress.playAnimation();
        ButtonItemProvider.reloadImages(provider, button, binding);
    }

    @Override
    public Object invoke(Object view) {
        // This is the Function1 entry point, and passing anything but a View throws
        // ClassCastException.
        onClick((View) view);
        return Unit.INSTANCE;
    }
}
