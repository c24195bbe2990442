/*
 * Feeds a mixed home-screen list into a RecyclerView. Each Item in the shared list is mapped to a
 * layout resource id that also serves as its view type, onCreateViewHolder turns that id back into
 * a holder, and onBindViewHolder fills the holder and wires its clicks. Clicks are forwarded to
 * hooks that a subclass overrides: onWallpaperClick must be supplied, while the photo, retry and
 * banner hooks do nothing by default. The adapter keeps the home native ad holder so that
 * loadHomeNativeAd can rebind it later, and setThemeData must be called before any theme row is
 * created.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.NativeAdViewModel4;
import app.ui.holder.BannerHolder;
import app.ui.holder.BannerHolder2;
import app.ui.holder.BindingHolder;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.GradientTextHolder;
import app.ui.holder.GridItemHolder;
import app.ui.holder.NativeAdHolder;
import app.ui.holder.NativeAdViewHolder;
import app.ui.holder.PlainBindingHolder;
import app.ui.holder.SectionHolder;
import app.ui.holder.BottomProgressViewHolder;
import app.ui.holder.WallpaperTypeHolder;

import clicks.DebouncedClickListener;

import com.bralerix.model.AdPlaceholderItem;
import com.bralerix.model.HomeNativeAdItem;
import com.bralerix.model.HomeThemeBannerItem;
import com.bralerix.model.Item;
import com.bralerix.model.LoadingItem;
import com.bralerix.model.NativeAdItem;
import com.bralerix.model.NoNetworkItem;
import com.bralerix.model.PhotoAlbum;
import com.bralerix.model.PhotoCamera;
import com.bralerix.model.ThemeItem;
import com.bralerix.model.ThemeTitleItem;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperItem;
import com.bralerix.model.WallpaperNoNetWorkItem;
import com.bralerix.model.WallpaperRecommendItem;
import com.bralerix.model.WallpaperSuccessItem;
import com.bralerix.model.WallpaperTitleItem;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import terms.holder.TermsHolder;
import terms.holder.TermsResHolder;
import terms.holder.TermsSubHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as plain ViewHolder and each bind branch
 * checks the holder's class before casting it.
 */
public abstract class HomeItemAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case native ad rows are left unbound and no home ad holder is ever
     * cached.
     */
    private final NativeAdViewModel4 adSource;

    /**
     * Held by reference, not copied, so the caller edits this same list and must notify the
     * adapter. getItemCount and both position lookups read it directly.
     */
    private final List items;

    /**
     * Holds the last BannerHolder bound for a ThemeItem and is replaced on every such bind.
     */
    private BannerHolder themeViewHolder;
    /**
     * Set once, by the first bind of a HomeNativeAdItem while adSource is non-null. Later binds of
     * that item do not call bindAd again; only loadHomeNativeAd does.
     */
    private NativeAdHolder homeNativeAdViewHolder;
    /**
     * Banner data handed to each BannerHolder when it is created; it stays null until setThemeData
     * runs.
     */
    private ArrayList themeData;

    public HomeItemAdapter(NativeAdViewModel4 adSource, List items, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");

        this.adSource = adSource;
        this.items = items;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Passed to the home native ad holder's bindAd, and its Lifecycle is passed to each theme
     * BannerHolder.
     */
    private final LifecycleOwner lifecycleOwner;

    /**
     * Required hook, called with the wallpaper of a tapped WallpaperItem row.
     */
    public abstract void onWallpaperClick(Wallpaper wallpaper);

    /**
     * This and the empty hooks below are optional, and a subclass overrides only the ones it
     * needs.
     */
    public void onPhotoAlbumClick() {
    }

    public void onPhotoCameraClick() {
    }

    /**
     * Called by both retry buttons after they switch their row to its loading state.
     */
    public void onRetry() {
    }

    /**
     * Called from the theme banner and from both "more" controls of the theme title row.
     */
    public void onBannerClick() {
    }

    /**
     * 为已缓存的首页原生广告 holder 重新绑定广告
     */
    public final void loadHomeNativeAd() {
        // Does nothing until a home native ad row has been bound. A holder is cached only while
        // adSource is non-null, and that field is final, so the check below passes whenever it is
        // reached.
        NativeAdHolder holder = homeNativeAdViewHolder;
        if (holder != null) {
            NativeAdViewModel4 viewModel4 = adSource;
            Intrinsics.checkNotNull(viewModel4);
            holder.bindAd(viewModel4, lifecycleOwner);
        }
    }

    /**
     * Must run before the first ThemeItem row is created, or onCreateViewHolder throws. The list
     * is kept by reference and is read here only when a theme holder is created.
     */
    public final void setThemeData(ArrayList list) {
        Intrinsics.checkNotNullParameter(list, "list");
        themeData = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a layout resource id as the view type so that onCreateViewHolder can switch on the
     * same constants. Branches are tested in order and the first match wins, so an item that is an
     * instance of two listed classes gets the earlier layout. An item of no listed class falls
     * back to the progress bar layout, the same as LoadingItem.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = (Item) items.get(position);

        if (item instanceof LoadingItem) {
            return R.layout.bottom_progress_bar;
        } else if (item instanceof WallpaperSuccessItem) {
            return R.layout.wallpaper_success;
        } else if (item instanceof WallpaperRecommendItem) {
            return R.layout.wallpaper_recommend;
        } else if (item instanceof NoNetworkItem) {
            return R.layout.wallpaper_empty_process;
        } else if (item instanceof NativeAdItem) {
            return R.layout.ad_frame_layout;
        } else if (item instanceof WallpaperItem) {
            return R.layout.home_static_wallpaper;
        } else if (item instanceof HomeThemeBannerItem) {
            return R.layout.home_theme_banner;
        } else if (item instanceof ThemeTitleItem) {
            return R.layout.theme_title;
        } else if (item instanceof ThemeItem) {
            return R.layout.theme_layout;
        } else if (item instanceof WallpaperTitleItem) {
            return R.layout.wallpaper_home_title;
        } else if (item instanceof HomeNativeAdItem) {
            return R.layout.home_native_ad;
        } else if (item instanceof AdPlaceholderItem) {
            // This layout has no branch in onCreateViewHolder, so an AdPlaceholderItem row is
            // created by its final else as a BindingHolder and is then left unbound.
            return R.layout.wallpaper_ad_placeholder_item;
        } else if (item instanceof PhotoAlbum) {
            return R.layout.photo_album_item;
        } else if (item instanceof PhotoCamera) {
            return R.layout.photo_camera_item;
        } else if (item instanceof WallpaperNoNetWorkItem) {
            return R.layout.wallpaper_no_network;
        }
        return R.layout.bottom_progress_bar;
    }

    /**
     * Matches on the item first, then checks the holder's class before casting, so a holder of an
     * unexpected class is left untouched instead of throwing. LoadingItem, WallpaperSuccessItem,
     * WallpaperRecommendItem, WallpaperTitleItem and AdPlaceholderItem rows have no branch and are
     * shown as they were created. Listeners are set again on every bind, which replaces those left
     * from a recycled holder's previous row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Item item = (Item) items.get(position);

        if (item instanceof WallpaperItem) {
            if (holder instanceof WallpaperTypeHolder) {
                ((WallpaperTypeHolder) holder).bindWallpaper(((WallpaperItem) item).getWallpaper());
                // The click wrapper takes a Kotlin function, so the lambda returns Unit.INSTANCE;
                // the photo rows use the same wrapper.
                holder.itemView.setOnClickListener(new DebouncedClickListener(it -> {
                    // The item is captured at each bind, so a recycled holder reports the
                    // wallpaper of its current row.
                    onWallpaperClick(((WallpaperItem) item).getWallpaper());
                    return Unit.INSTANCE;
                }));
            }
        } else if (item instanceof NoNetworkItem) {
            if (holder instanceof BindingViewHolder) {
                ((BindingViewHolder) holder).getBinding().retryButton.setOnClickListener(view -> {
                    onNoNetworkRetryClick(holder, this, view);
                });
            }
        } else if (item instanceof NativeAdItem) {
            if (holder instanceof NativeAdViewHolder) {
                NativeAdViewModel4 viewModel4 = adSource;
                // Without an ad source the ad frame stays empty.
                if (viewModel4 != null) {
                    ((NativeAdViewHolder) holder).bindAd(viewModel4, (NativeAdItem) item);
                }
            }
        } else if (item instanceof HomeNativeAdItem) {
            NativeAdHolder nativeAdHolder = homeNativeAdViewHolder;
            // The first NativeAdHolder bound while an ad source exists becomes the cached holder.
            // Once a holder is cached, any other holder later bound to a HomeNativeAdItem is not
            // given an ad here.
            if (nativeAdHolder == null && holder instanceof NativeAdHolder) {
                NativeAdViewModel4 viewModel4 = adSource;
                if (viewModel4 != null) {
                    ((NativeAdHolder) holder).bindAd(viewModel4, lifecycleOwner);
                    homeNativeAdViewHolder = (NativeAdHolder) holder;
                }
            }
        } else if (item instanceof HomeThemeBannerItem) {
            if (holder instanceof BannerHolder2) {
                BannerHolder2 bannerViewHolder = (BannerHolder2) holder;
                bannerViewHolder.bindBanner();
                bannerViewHolder.getBinding().homeBanner.setOnClickListener(view -> {
                    onThemeBannerClick(this, view);
                });
            }
        } else if (item instanceof ThemeTitleItem) {
            if (holder instanceof SectionHolder) {
                SectionHolder sectionHolder = (SectionHolder) holder;
                // The text and the icon both lead to the same banner hook as the theme banner.
                sectionHolder.getBinding().tvMore.setOnClickListener(view -> {
                    onThemeTitleLeftClick(this, view);
                });
                sectionHolder.getBinding().ivMore.setOnClickListener(view -> {
                    onThemeTitleRightClick(this, view);
                });
            }
        } else if (item instanceof ThemeItem) {
            if (holder instanceof BannerHolder) {
                // setupBanner runs on every bind, and the field keeps only the latest holder.
                themeViewHolder = (BannerHolder) holder;
                themeViewHolder.setupBanner();
            }
        } else if (item instanceof PhotoAlbum) {
            if (holder instanceof TermsHolder) {
                ((TermsHolder) holder).getBinding().getRoot().setOnClickListener(new DebouncedClickListener(it -> {
                    onPhotoAlbumClick();
                    return Unit.INSTANCE;
                }));
            }
        } else if (item instanceof PhotoCamera) {
            if (holder instanceof TermsResHolder) {
                ((TermsResHolder) holder).getBinding().getRoot().setOnClickListener(new DebouncedClickListener(it -> {
                    onPhotoCameraClick();
                    return Unit.INSTANCE;
                }));
            }
        } else if (item instanceof WallpaperNoNetWorkItem) {
            if (holder instanceof TermsSubHolder) {
                ((TermsSubHolder) holder).getBinding().emptyButton.setOnClickListener(view -> {
                    onWallpaperNoNetworkRetryClick(holder, this, view);
                });
            }
        }
    }

    /**
     * Works as the inverse of getItemViewType, with each layout id mapped to one holder factory.
     * Any id without a branch gets a BindingHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        if (viewType == R.layout.bottom_progress_bar) {
            return BottomProgressViewHolder.factory.createViewHolder(parent);
        } else if (viewType == R.layout.wallpaper_success) {
            return GradientTextHolder.Companion.create(parent);
        } else if (viewType == R.layout.wallpaper_recommend) {
            return GridItemHolder.factory.create(parent);
        } else if (viewType == R.layout.wallpaper_empty_process) {
            return BindingViewHolder.factory.createViewHolder(parent);
        } else if (viewType == R.layout.home_static_wallpaper) {
            return WallpaperTypeHolder.Companion.create(parent);
        } else if (viewType == R.layout.home_theme_banner) {
            return BannerHolder2.Companion.create(parent);
        } else if (viewType == R.layout.theme_title) {
            return SectionHolder.factory.create(parent);
        } else if (viewType == R.layout.theme_layout) {
            ArrayList data = themeData;
            // Throws when setThemeData has not run yet, so a theme row can never be created
            // without its data.
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("themeData");
            }
            // Uses the Lifecycle of the owner given to the constructor, not one taken from the
            // parent view.
            return BannerHolder.factory.create(parent, data, lifecycleOwner.getLifecycle());
        } else if (viewType == R.layout.wallpaper_home_title) {
            return PlainBindingHolder.Companion.create(parent);
        } else if (viewType == R.layout.home_native_ad) {
            return NativeAdHolder.Companion.create(parent);
        } else if (viewType == R.layout.photo_album_item) {
            return TermsHolder.factory.create(parent);
        } else if (viewType == R.layout.photo_camera_item) {
            return TermsResHolder.factory.create(parent);
        } else if (viewType == R.layout.wallpaper_no_network) {
            return TermsSubHolder.factory.create(parent);
        } else if (viewType == R.layout.ad_frame_layout) {
            return NativeAdViewHolder.factory.createViewHolder(parent);
        } else {
            return BindingHolder.factory.create(parent);
        }
    }

    /**
     * Switches this row to its loading state by showing and starting the progress animation and
     * hiding the empty layout. INVISIBLE keeps that layout's space, so the row keeps its size. It
     * then asks the subclass to retry. The cast holds because this listener is only set on a
     * TermsSubHolder.
     */
    private static final void onWallpaperNoNetworkRetryClick(RecyclerView.ViewHolder holder, HomeItemAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        TermsSubHolder termsSubHolder = (TermsSubHolder) holder;
        termsSubHolder.getBinding().progressAnimation.setVisibility(View.VISIBLE);
        termsSubHolder.getBinding().progressAnimation.playAnimation();
        termsSubHolder.getBinding().emptyLayout.setVisibility(View.INVISIBLE);
        adapter.onRetry();
    }

    /**
     * The left and right controls of the theme title row both end in onBannerClick.
     */
    private static final void onThemeTitleLeftClick(HomeItemAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onBannerClick();
    }

    private static final void onThemeTitleRightClick(HomeItemAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onBannerClick();
    }

    private static final void onThemeBannerClick(HomeItemAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onBannerClick();
    }

    /**
     * Follows the same sequence for the BindingViewHolder row: the loading view is shown and
     * started, the error content is hidden but keeps its space, and then onRetry is called. The
     * cast holds because the listener is only set after an instanceof check.
     */
    private static final void onNoNetworkRetryClick(RecyclerView.ViewHolder holder, HomeItemAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        bindingViewHolder.getBinding().loadingView.setVisibility(View.VISIBLE);
        bindingViewHolder.getBinding().loadingView.playAnimation();
        bindingViewHolder.getBinding().errorContent.setVisibility(View.INVISIBLE);
        adapter.onRetry();
    }
}
