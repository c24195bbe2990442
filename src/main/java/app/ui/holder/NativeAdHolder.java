/*
 * Hosts a native ad slot in a list. Companion.create inflates the row binding, and bindAd passes
 * the row's card view and a lifecycle owner to the view model's loadAd.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.NativeAdViewModel4;
import app.binding.HomeNativeAdBinding;

public final class NativeAdHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final HomeNativeAdBinding binding;

    public NativeAdHolder(@NonNull HomeNativeAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Each call hands over the same card view, so repeated binds on a recycled holder all target
     * one frame; the lifecycle owner goes through unchanged.
     */
    public void bindAd(@NonNull NativeAdViewModel4 nativeAdViewModel, @NonNull LifecycleOwner lifecycleOwner) {
        CardView adFrame = binding.adView;
        nativeAdViewModel.loadAd(adFrame, lifecycleOwner);
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public NativeAdHolder create(@NonNull ViewGroup parent) {
            return new NativeAdHolder(
                    HomeNativeAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }
    }
}
