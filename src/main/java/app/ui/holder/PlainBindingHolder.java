/*
 * Wraps the inflated home title row in a RecyclerView holder that offers no bind method or getter,
 * so the row shows whatever its layout inflates with. Build it with Companion.create.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperHomeTitleBinding;

public final class PlainBindingHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    @NonNull
    private final WallpaperHomeTitleBinding binding;

    public PlainBindingHolder(@NonNull WallpaperHomeTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public PlainBindingHolder create(@NonNull ViewGroup parent) {
            // The parent's context and layout params are used, but attachToRoot is false so
            // RecyclerView can attach the row itself.
            WallpaperHomeTitleBinding binding = WallpaperHomeTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new PlainBindingHolder(binding);
        }
    }
}
