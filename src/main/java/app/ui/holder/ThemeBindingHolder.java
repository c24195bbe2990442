/*
 * Wraps the inflated ItemChangeIconBinding row in a RecyclerView holder and hands its views out
 * through getBinding. Companion.create inflates it with the parent's context and layout params but
 * leaves attaching to RecyclerView. The static create forwards to that method, so both entry
 * points return equivalent holders.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemChangeIconBinding;

public final class ThemeBindingHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    /** The static form that Kotlin callers use (they cannot reach the Companion field). */
    @NonNull
    public static ThemeBindingHolder create(@NonNull ViewGroup parent) {
        return Companion.create(parent);
    }

    @NonNull
    private final ItemChangeIconBinding binding;

    public ThemeBindingHolder(@NonNull ItemChangeIconBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Returns the binding fixed at construction; the holder keeps no other state.
     */
    @NonNull
    public ItemChangeIconBinding getBinding() {
        return binding;
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public ThemeBindingHolder create(@NonNull ViewGroup parent) {
            ItemChangeIconBinding binding = ItemChangeIconBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new ThemeBindingHolder(binding);
        }
    }
}
