/*
 * Wraps an inflated wallpaper-recommend item binding as a RecyclerView holder. The holder keeps
 * the binding and adds no bind logic, and the static factory builds a holder from a parent.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperRecommendBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class GridItemHolder extends RecyclerView.ViewHolder {

    public static final GridItemHolderFactory factory = new GridItemHolderFactory(null);

    private final WallpaperRecommendBinding binding;

    public GridItemHolder(WallpaperRecommendBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public static final class GridItemHolderFactory {
        private GridItemHolderFactory() {
        }

        public final GridItemHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated against parent for layout parameters but not attached, since RecyclerView
            // attaches item views itself.
            WallpaperRecommendBinding binding = WallpaperRecommendBinding.inflate(layoutInflater, parent,false);

            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new GridItemHolder(binding);
        }

        /**
         * The marker argument is ignored; this constructor only lets the static factory field be
         * created.
         */
        public /* synthetic */ GridItemHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
