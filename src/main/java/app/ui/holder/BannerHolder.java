/*
 * Hosts a banner carousel row in a RecyclerView. The constructor builds a WallpaperBannerAdapter2
 * over the given items, keeps the indicator and banner views from the binding and sets the spacing
 * between pages. The pager gets no adapter until setupBanner runs, so it must be called after
 * construction. setupBanner wires the indicator, the lifecycle, the adapter and the colors, then
 * calls create(items). The factory inflates the layout and forwards the items and the lifecycle to
 * the holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import app.adapter.WallpaperBannerAdapter2;
import app.binding.ThemeLayoutBinding;

import app.core.DensityUtils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class BannerHolder extends RecyclerView.ViewHolder {

    public static final BannerHolderFactory factory = new BannerHolderFactory(null);

    private final ThemeLayoutBinding binding;
    private final List items;
    /**
     * Handed to the pager in setupBanner so the pager can observe the owning lifecycle.
     */
    private final Lifecycle lifecycle;
    private final WallpaperBannerAdapter2 bannerAdapter;

    private BannerViewPager bannerView;
    private IndicatorView indicatorView;

    public BannerHolder(ThemeLayoutBinding binding, List items, Lifecycle lifecycle) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

        this.binding = binding;
        this.items = items;
        this.lifecycle = lifecycle;
        this.bannerAdapter = new WallpaperBannerAdapter2(items);

        IndicatorView indicatorView = binding.indicatorView;
        Intrinsics.checkNotNullExpressionValue(indicatorView, "indicatorView");
        this.indicatorView = indicatorView;

        BannerViewPager bannerView = binding.bannerView;
        Intrinsics.checkNotNullExpressionValue(bannerView, "bannerView");
        this.bannerView = bannerView;
        // The item decoration and the page margin both use 8dp converted to pixels, so the spacing
        // keeps the same physical size across screens.
        this.bannerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(8.0F)));
        this.bannerView.setPageMargin(DensityUtils.dpToPx(8.0F));
    }

    public final void setupBanner() {
        // Every call chains on the same pager, and create(items) comes last, after all settings.
        // The indicator slider gap is 3dp. The colors are given unselected first, then selected.
        // The items reach the pager both through the adapter built in the constructor and through
        // create.
        this.bannerView.setIndicatorView(this.indicatorView).setIndicatorSliderGap(DensityUtils.dpToPx(3.0F)).setLifecycleRegistry(this.lifecycle).setAdapter(bannerAdapter).setIndicatorSliderColor(
                this.binding.bannerView.getContext().getResources().getColor(R.color.indicator_unselected_color),
                this.binding.bannerView.getContext().getResources().getColor(R.color.indicator_selected_color)).create(items);
    }


    public static final class BannerHolderFactory {
        private BannerHolderFactory() {
        }

        public final BannerHolder create(ViewGroup parent, List items, Lifecycle lifecycle) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ThemeLayoutBinding binding = ThemeLayoutBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new BannerHolder(binding, items, lifecycle);
        }

        public /* synthetic */ BannerHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
