/*
 * Wraps an inflated WallpaperEmptyProcessBinding in a RecyclerView row holder. Callers create rows
 * through the shared static factory. The factory inflates the layout from the parent's context and
 * hands the binding to the constructor, and the views are later reached through getBinding.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperEmptyProcessBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public BindingViewHolder(WallpaperEmptyProcessBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    private final WallpaperEmptyProcessBinding binding;

    public final WallpaperEmptyProcessBinding getBinding() {
        return binding;
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final BindingViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row view itself. The parent is
            // still passed so that its layout params are applied to the inflated root.
            WallpaperEmptyProcessBinding binding = WallpaperEmptyProcessBinding.inflate(
                    inflater,
                    parent,
                    false
            );
            return new BindingViewHolder(binding);
        }

        /**
         * Only delegates to the private constructor and ignores the marker argument, which is why
         * the static factory field can be built with null.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
