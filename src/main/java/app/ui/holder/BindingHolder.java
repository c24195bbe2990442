/*
 * Holds an inflated ad-placeholder item binding for a RecyclerView. It has no bind logic, only a
 * static factory that inflates the layout and wraps it in a holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperAdPlaceholderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class BindingHolder extends RecyclerView.ViewHolder {

    public static final BindingHolderFactory factory = new BindingHolderFactory(null);

    private final WallpaperAdPlaceholderBinding binding;

    public BindingHolder(WallpaperAdPlaceholderBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public static final class BindingHolderFactory {
        private BindingHolderFactory() { }

        public final BindingHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // attachToParent is false because RecyclerView adds item views itself; the parent is
            // passed only so the layout parameters are generated for it.
            WallpaperAdPlaceholderBinding binding = WallpaperAdPlaceholderBinding.inflate(layoutInflater,parent,false);

            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new BindingHolder(binding);
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public BindingHolderFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
