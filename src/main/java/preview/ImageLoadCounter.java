/*
 * Counts down image-load completions for one button row. Each invoke decrements the shared pending
 * count. Only on reaching zero does it stop the progress animation and show both images, or the
 * retry icon if any load cleared the success flag. The owner supplies the count and the flag and
 * must set the flag before invoking.
 */
package preview;

import android.view.View;

import app.binding.ItemButtonBinding;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
final class ImageLoadCounter extends Lambda implements kotlin.jvm.functions.Function0 {
    final AtomicInteger pending;
    final ItemButtonBinding binding;
    final AtomicBoolean allSucceeded;

    ImageLoadCounter(AtomicInteger pending, ItemButtonBinding binding, AtomicBoolean allSucceeded) {
        super(0);
        this.pending = pending;
        this.binding = binding;
        this.allSucceeded = allSucceeded;
    }

    public final void onAllLoaded() {
        // Only act once both images have finished, successfully or not
        if (pending.decrementAndGet() != 0) {
            return;
        }

        binding.loadProgress.cancelAnimation();
        binding.loadProgress.setVisibility(View.GONE);

        if (allSucceeded.get()) {
            binding.acceptButton.setVisibility(View.VISIBLE);
            binding.declineButton.setVisibility(View.VISIBLE);
        } else {
            binding.retryIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object invoke() {
        onAllLoaded();
        return Unit.INSTANCE;
    }
}
