/*
 * Binds a paged wallpaper grid to a WallpaperShuffleViewModel that the constructor wires lazily
 * through the provider classes, with the fragment itself as owner. onPostInflate attaches the
 * adapter, paging and the empty layout's retry button; onViewReady subscribes observers that
 * replace or append the list, open a chosen wallpaper and settle the paging footer. refreshContent
 * is the shared loading entry, reached on becoming visible, from the retry button and from a bus
 * event.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperCardAdapter;
import app.ads2.WallpaperShuffleViewModel;
import app.binding.ParallaxWallpapersFragmentBinding;
import app.core.StorageUtil;
import app.model3.TaggedValue;
import app.util2.VersionedLiveData;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.Wallpaper;
import com.bralerix.shader.GalriLiaWallpaperActivity;
import com.bralerix.widget.EmptyLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.loadmore.LoadState;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of photo wallpapers. Selecting one opens GalriLiaWallpaperActivity, and the first
 * visible resume under the navigation host shows a one-time guide.
 */
public final class PhotoWallpaperFragment extends BaseBindingFragment<ParallaxWallpapersFragmentBinding> {

    /**
     * Created on first getViewModel call; because the owner chain resolves to this fragment, that
     * first access needs the fragment to be attached.
     */
    private final Lazy viewModel$delegate;
    /**
     * Built once per fragment instance, so the same adapter and its data outlive a destroyed view
     * and are rebound to the new RecyclerView in onPostInflate.
     */
    private final Lazy adapter$delegate;

    public PhotoWallpaperFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // One owner lookup shared by the store, extras and factory producers below; NONE mode
        // skips locking, relying on access from a single thread.
        Lazy ownerProducer2 = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new OwnerProvider(ownerProducer));
        KClass viewModelClass$iv = Reflection.getOrCreateKotlinClass(WallpaperShuffleViewModel.class);
        Function0 storeProducer$iv = new ViewModelStoreProvider(ownerProducer2);
        // With a null explicit producer, creation extras fall back to the owner's default extras.
        Function0 extrasProducer$iv = new CreationExtrasProvider(null, ownerProducer2);
        // Nothing is resolved here; the ViewModelProvider lookup runs when the view model is first
        // read.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                viewModelClass$iv, storeProducer$iv, extrasProducer$iv,
                new ViewModelFactoryProvider(this, ownerProducer2));
        this.adapter$delegate = LazyKt.lazy(DefaultAdapterFactory.instance);
    }

    @Override
    protected ParallaxWallpapersFragmentBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager, not the inflater, adds the
        // returned root to the container.
        ParallaxWallpapersFragmentBinding inflate = ParallaxWallpapersFragmentBinding.inflate(
                inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    protected void onViewReady() {
        // All four observers are bound to the fragment's view lifecycle, and each call registers
        // fresh callback instances.
        VersionedLiveData wallpapers = getViewModel().getWallpapers();
        Function1 callback$iv = new WallpaperListObserver();
        FunctionObserver xObserver$iv = new FunctionObserver(callback$iv);
        wallpapers.observe(getViewLifecycleOwner(), xObserver$iv);
        // Values from getLoadState are treated as lists and appended to the grid by
        // ShuffleListObserver.
        VersionedLiveData shuffleList = getViewModel().getLoadState();
        Function1 callback$iv2 = new ShuffleListObserver();
        FunctionObserver xObserver$iv2 = new FunctionObserver(callback$iv2);
        shuffleList.observe(getViewLifecycleOwner(), xObserver$iv2);
        VersionedLiveData selectedWallpaper = getViewModel().getSelectedWallpaper();
        Function1 callback$iv3 = new SelectionObserver();
        FunctionObserver xObserver$iv3 = new FunctionObserver(callback$iv3);
        selectedWallpaper.observe(getViewLifecycleOwner(), xObserver$iv3);
        VersionedLiveData footerState = getViewModel().getFooterState();
        Function1 callback$iv4 = new LoadStateObserver();
        FunctionObserver xObserver$iv4 = new FunctionObserver(callback$iv4);
        footerState.observe(getViewLifecycleOwner(), xObserver$iv4);
    }

    /**
     * Runs on the main thread only while registered between onStart and onStop; it returns early
     * when the activity is gone or finishing, the fragment is not added, or the value differs from
     * 45.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(app.model3.TaggedValue eventMsg) {
        Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isAdded() || eventMsg.value != 45) {
            return;
        }
        refreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        NavigationActivityNew host = activity instanceof NavigationActivityNew ? (NavigationActivityNew) activity : null;
        // Only a NavigationActivityNew host can trigger the guide; under any other activity resume
        // does nothing more.
        if (host == null) {
            return;
        }
        // Null only when the host has a pending prompt not marked handled: handled false or null
        // suppresses the guide, while no pending prompt or handled true lets it through.
        NavigationActivityNew navigationActivityNew = host.hasPendingPrompt() && !Intrinsics.areEqual(host.getPromptHandled().getValue(), Boolean.TRUE)
                ? null
                : host;
        if (navigationActivityNew != null) {
            showPhotoGuideOnce();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so the bus references this fragment only while
        // started; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostInflate() {
        ParallaxWallpapersFragmentBinding viewBinding = getBinding();
        RecyclerView recyclerView = viewBinding.moreRecyclerView;
        WallpaperCardAdapter wallpaperCardAdapter = getAdapter();
        // Load-more requests go to the view model; auto loading fires near the list end, but not
        // while the first page leaves the screen unfilled.
        wallpaperCardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore(this));
        wallpaperCardAdapter.getLoadMoreModule().setAutoLoadMore(true);
        wallpaperCardAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(wallpaperCardAdapter);
        // Only onViewCreated does work, giving the empty view's retry button, when the layout has
        // one, the refreshContent behaviour.
        viewBinding.emptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onViewCreated(View container) {
                Intrinsics.checkNotNullParameter(container, "container");
                View findViewById = container.findViewById(R.id.empty_btn);
                if (findViewById != null) {
                    findViewById.setOnClickListener(v -> refreshContent$lambda$0(PhotoWallpaperFragment.this, v));
                }
            }
        });
        viewBinding.emptyLayout.initialize();
        // Only the position reaches selectWallpaper; the launch happens later in SelectionObserver
        // when the selected-wallpaper stream emits.
        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClicked(this, adapter, view, position));
    }

    @Override
    public void onBecomeVisible() {
        refreshContent();
    }

    // Static accessors used by the observer and listener classes.
    public static final WallpaperCardAdapter access$getAdapter(PhotoWallpaperFragment fragment) {
        return fragment.getAdapter();
    }

    public static final void access$refreshContent(PhotoWallpaperFragment fragment) {
        fragment.refreshContent();
    }

    private static final void onLoadMore(PhotoWallpaperFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().loadMoreWallpapers();
    }

    private static final void onItemClicked(PhotoWallpaperFragment this$0, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        this$0.getViewModel().selectWallpaper(position);
    }

    /**
     * A null or empty list shows the loader and requests the first load; a non-empty list is
     * reshuffled only when isRestored is true, clearing the flag first so one restore gives one
     * reshuffle. Three items and no restore leave the grid untouched.
     */
    private final void refreshContent() {
        Collection collection = (Collection) getViewModel().getWallpapers().getValue();
        if (collection == null || collection.isEmpty()) {
            getBinding().emptyLayout.showLoading();
            getViewModel().loadWallpapers();
            return;
        }
        if (isRestored()) {
            clearRestoredFlag();
            getBinding().emptyLayout.showLoading();
            getViewModel().shuffle();
        }
    }

    private final void showPhotoGuide() {
        GalriLiaDialogFragment dialog = new GalriLiaDialogFragment();
        // requireFragmentManager throws when the fragment has no manager, so calling this from a
        // detached fragment fails instead of skipping the dialog.
        FragmentManager fragmentManager = requireFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireFragmentManager(...)");
        dialog.show(fragmentManager, "photo_guide");
    }

    private final WallpaperCardAdapter getAdapter() {
        return (WallpaperCardAdapter) this.adapter$delegate.getValue();
    }

    private final WallpaperShuffleViewModel getViewModel() {
        return (WallpaperShuffleViewModel) this.viewModel$delegate.getValue();
    }

    public final void showPhotoGuideOnce() {
        // The flag is stored before the dialog is shown, so later calls return here and the guide
        // appears once.
        if (StorageUtil.getBoolean2("PREF_PHOTO_GUIDE")) {
            return;
        }
        StorageUtil.putBoolean("PREF_PHOTO_GUIDE", true);
        showPhotoGuide();
    }

    /**
     * Retry-button handler; goes through the static accessor so a tap re-runs the same
     * load-or-reshuffle decision as visibility changes.
     */
    private static final void refreshContent$lambda$0(PhotoWallpaperFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PhotoWallpaperFragment.access$refreshContent(this$0);
    }

    /**
     * On an empty list shows the empty state and leaves the adapter untouched; otherwise shows the
     * content and replaces the adapter's whole list with the emitted one.
     */
    private class WallpaperListObserver extends Lambda implements Function1 {
        WallpaperListObserver() {
            super(1);
        }

        public final void onWallpapers(List list) {
            if (list.isEmpty()) {
                PhotoWallpaperFragment.this.getBinding().emptyLayout.showEmpty();
            } else {
                PhotoWallpaperFragment.this.getBinding().emptyLayout.showContent();
                PhotoWallpaperFragment.access$getAdapter(PhotoWallpaperFragment.this).setList((Collection) list);
            }
        }

        @Override
        public Object invoke(Object obj) {
            onWallpapers((List) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Appends each non-empty list as another page after the current items; empty lists are
     * ignored, so they neither clear the grid nor switch the empty layout.
     */
    private class ShuffleListObserver extends Lambda implements Function1 {
        ShuffleListObserver() {
            super(1);
        }

        public final void onShuffleList(List list) {
            if (list.isEmpty()) {
                return;
            }
            BaseQuickAdapter adapter = PhotoWallpaperFragment.access$getAdapter(PhotoWallpaperFragment.this);
            Intrinsics.checkNotNull(list);
            adapter.addData((Collection) list);
        }

        @Override
        public Object invoke(Object obj) {
            onShuffleList((List) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Starts GalriLiaWallpaperActivity for each emitted wallpaper; requireContext throws if
     * detached and checkNotNull rejects a null value.
     */
    private class SelectionObserver extends Lambda implements Function1 {
        SelectionObserver() {
            super(1);
        }

        public final void onSelected(Wallpaper wallpaper) {
            GalriLiaWallpaperActivity.Launcher companion = GalriLiaWallpaperActivity.launcher;
            Context requireContext = PhotoWallpaperFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            Intrinsics.checkNotNull(wallpaper);
            companion.start(requireContext, wallpaper);
        }

        @Override
        public Object invoke(Object obj) {
            onSelected((Wallpaper) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps footer states to the load-more module: Complete ends the current round so more can
     * load, End marks paging finished with the end view kept, anything else changes nothing.
     */
    private class LoadStateObserver extends Lambda implements Function1 {
        LoadStateObserver() {
            super(1);
        }

        public final void onLoadState(LoadState loadState) {
            if (loadState == null) {
                return;
            }
            switch (loadState) {
                case Complete:
                    PhotoWallpaperFragment.access$getAdapter(PhotoWallpaperFragment.this).getLoadMoreModule().loadMoreComplete();
                    return;
                case End:
                    PhotoWallpaperFragment.access$getAdapter(PhotoWallpaperFragment.this).getLoadMoreModule().loadMoreEnd(false);
                    return;
                default:
                    return;
            }
        }

        @Override
        public Object invoke(Object obj) {
            onLoadState((LoadState) obj);
            return Unit.INSTANCE;
        }
    }
}
