/*
 * Wraps the inflated ItemChangeIconNotVipBinding row in a RecyclerView holder and exposes it
 * through getBinding. Companion.create inflates it with the parent's context and layout params
 * without attaching it. The static create forwards to that method, so both call styles build the
 * same kind of holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemChangeIconNotVipBinding;

public final class IconBindingHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    /** The static form that Kotlin callers use (they cannot reach the Companion field). */
    @NonNull
    public static IconBindingHolder create(@NonNull ViewGroup parent) {
        return Companion.create(parent);
    }

    @NonNull
    private final ItemChangeIconNotVipBinding binding;

    public IconBindingHolder(@NonNull ItemChangeIconNotVipBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The binding is final, so every call returns the views inflated for this holder.
     */
    @NonNull
    public ItemChangeIconNotVipBinding getBinding() {
        return binding;
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public IconBindingHolder create(@NonNull ViewGroup parent) {
            ItemChangeIconNotVipBinding binding = ItemChangeIconNotVipBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new IconBindingHolder(binding);
        }
    }
}
