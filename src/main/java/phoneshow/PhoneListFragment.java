/*
 * Displays a paged list of wallpapers from WallpaperViewModel2 and opens a call detail screen for
 * the chosen item. The ViewModel comes from the provider classes, which all share one lazy owner
 * that resolves to this fragment. onPostInflate wires up the adapter, load-more and empty layout,
 * and onViewReady observes four LiveData streams that drive the list content, appended pages,
 * selection and load-more state. A load starts when the fragment becomes visible, when the retry
 * button is pressed, or when a matching EventBus message arrives between onStart and onStop. A
 * RESULT_OK from the detail activity finishes the host activity.
 */
package phoneshow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import ads.AnalyticsLogger;

import app.base.BaseBindingFragment;

import basedialog.BaseBottomSheetDialogFragment;

import com.bralerix.model.Wallpaper;
import com.bralerix.phoneshow.activity.PhoneCallDetailActivity;
import com.bralerix.widget.EmptyLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.PhoneListFragmentBinding;

import app.model3.TaggedValue;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import preview.WallpaperAdapter;

import app.util2.VersionedLiveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.debug.EventExtras;

import app.core.StorageUtil;

import app.unlock.ui.WallpaperViewModel2;

import app.loadmore.LoadState;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class PhoneListFragment extends BaseBindingFragment<PhoneListFragmentBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Registered in the constructor, because registerForActivityResult must be called before the
     * fragment is created.
     */
    private final ActivityResultLauncher resultLauncher;

    /**
     * Built on first use through AdapterProvider; the default Kotlin lazy mode is synchronized.
     */
    private final Lazy adapter;

    /**
     * The ViewModel is resolved on the first getViewModel call, not at construction.
     */
    private final Lazy viewModel;

    public PhoneListFragment() {
        final Fragment this_fragment = this;
        final FragmentProvider ownerProducer = new FragmentProvider(this_fragment);
        // NONE mode uses no locking, so concurrent first reads could each run OwnerProvider; here
        // every run yields the same fragment.
        final Lazy vmOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(ownerProducer));
        // The store, extras and factory providers all read vmOwnerLazy, so all three come from
        // this fragment. A null extras producer means the fragment's default extras are used.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this_fragment, Reflection.getOrCreateKotlinClass(WallpaperViewModel2.class), new ViewModelStoreProvider(vmOwnerLazy), new CreationExtrasProvider(null, vmOwnerLazy), new FactoryProvider(this_fragment, vmOwnerLazy));
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult$lambda$0(this, result));
        this.resultLauncher = registerForActivityResult;
        this.adapter = LazyKt.lazy(AdapterProvider.INSTANCE);
    }

    private final WallpaperAdapter getAdapter() {
        return (WallpaperAdapter) this.adapter.getValue();
    }

    private final WallpaperViewModel2 getViewModel() {
        return (WallpaperViewModel2) this.viewModel.getValue();
    }

    /**
     * Called by the load-more module when the list scrolls near its end, and asks the ViewModel
     * for the next page.
     */
    private static final void retry$lambda$3(PhoneListFragment this$0) {
        this$0.getViewModel().loadMoreWallpapers();
    }

    /**
     * Only the position is handed over; the detail screen is launched by the selected-wallpaper
     * observer set up in onViewReady, not here.
     */
    private static final void onItemClick$lambda$5(PhoneListFragment this$0, BaseQuickAdapter baseAdapter, View view, int position) {
        this$0.getViewModel().selectWallpaper(position);
    }

    /**
     * Chooses between a fresh load, a refresh and doing nothing. A null or empty list shows the
     * loading view and calls loadWallpapers. A non-empty list is refreshed only when isRestored()
     * is true, and the flag is cleared first so the refresh happens once. For example, becoming
     * visible twice with data shown and no restored flag does nothing either time.
     */
    private final void updateEmptyState() {
        // The value is null until a load has posted a list.
        Collection collection = (Collection) getViewModel().getWallpapersLiveData().getValue();
        if (collection != null && !collection.isEmpty()) {
            // Data is already shown: reload only when the base fragment asks for it
            if (isRestored()) {
                clearRestoredFlag();
                getBinding().emptyLayoutView.showLoading();
                getViewModel().refreshWallpapers();
                return;
            }
            return;
        }
        getBinding().emptyLayoutView.showLoading();
        getViewModel().loadWallpapers();
    }

    /**
     * Only Activity.RESULT_OK finishes; cancel or any other code leaves the list open. A detached fragment
     * has no activity, so nothing is finished.
     */
    private static final void onActivityResult$lambda$0(PhoneListFragment this$0, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Activity activity = this$0.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
    }

    /**
     * requireFragmentManager throws if the fragment is not attached, and "phone_list_guide" is the
     * tag under which that manager holds the dialog.
     */
    private final void showGuideDialog() {
        BaseBottomSheetDialogFragment dialog = new PhoneGuideDialog();
        FragmentManager fragmentManagerRequireFragmentManager = requireFragmentManager();
        dialog.showDialog(fragmentManagerRequireFragmentManager, "phone_list_guide");
    }

    /**
     * The flag is stored before the dialog is shown, so the guide appears at most once for the
     * stored preferences, even if showing the dialog throws.
     */
    public final void showGuideOnce() {
        if (!StorageUtil.getBoolean("pref_phone_dialog", false)) {
            StorageUtil.putBoolean("pref_phone_dialog", true);
            showGuideDialog();
        }
    }

    @Override
    protected PhoneListFragmentBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return PhoneListFragmentBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    protected void onViewReady() {
        // A non-empty list replaces the adapter's whole content. An empty list only switches to
        // the empty view and leaves the adapter's items as they were.
        final class ListObserver extends Lambda implements Function1 {
            ListObserver() {
                super(1);
            }

            public final void onListChanged(List list) {
                if (list.isEmpty()) {
                    PhoneListFragment.this.getBinding().emptyLayoutView.showEmpty();
                    return;
                }
                PhoneListFragment.this.getBinding().emptyLayoutView.showContent();
                PhoneListFragment.this.getAdapter().setList((Collection) list);
            }

            @Override
            public Object invoke(Object obj) {
                onListChanged((List) obj);
                return Unit.INSTANCE;
            }
        }

        VersionedLiveData<List<Wallpaper>> wallpapersLiveData = getViewModel().getWallpapersLiveData();
        // Each stream is wrapped in FunctionObserver and bound to this fragment's lifecycle, so
        // values are delivered only while the fragment is at least started.
        wallpapersLiveData.observe(this, new FunctionObserver(new ListObserver()));
        final class ListUpdateObserver extends Lambda implements Function1 {
            ListUpdateObserver() {
                super(1);
            }

            /**
             * Appends a page to the items already in the adapter. Empty pages are ignored, and the
             * footer state is left to StateObserver.
             */
            public final void onSuggestionsUpdated(List list) {
                if (list.isEmpty()) {
                    return;
                }
                BaseQuickAdapter wallpaperAdapter = PhoneListFragment.this.getAdapter();
                wallpaperAdapter.addData((Collection) list);
            }

            @Override
            public Object invoke(Object obj) {
                onSuggestionsUpdated((List) obj);
                return Unit.INSTANCE;
            }
        }

        VersionedLiveData<List<Wallpaper>> newWallpapersLiveData = getViewModel().getNewWallpapersLiveData();
        newWallpapersLiveData.observe(this, new FunctionObserver(new ListUpdateObserver()));
        final class WallpaperClickObserver extends Lambda implements Function1 {
            WallpaperClickObserver() {
                super(1);
            }

            /**
             * Logs a call_click event, adding the title under "name" only when it is non-null. It
             * then starts the detail activity through resultLauncher so that the activity's result
             * can finish the host.
             */
            public final void onWallpaperClick(Wallpaper wallpaper) {
                EventExtras.ExtraBundle extra = new EventExtras.ExtraBundle();
                String title = wallpaper.getTitle();
                if (title != null) {
                    extra.putString("name", title);
                }
                AnalyticsLogger.getInstance().logEventWithBundle("call_click", extra.getBundle(), 2);
                ActivityResultLauncher launcher = PhoneListFragment.this.resultLauncher;
                PhoneCallDetailActivity.Companion companion = PhoneCallDetailActivity.Companion;
                Context contextRequireContext = PhoneListFragment.this.requireContext();
                launcher.launch(companion.createIntent(contextRequireContext, wallpaper));
            }

            @Override
            public Object invoke(Object obj) {
                onWallpaperClick((Wallpaper) obj);
                return Unit.INSTANCE;
            }
        }

        VersionedLiveData<Wallpaper> selectedLiveData = getViewModel().getSelectedLiveData();
        selectedLiveData.observe(this, new FunctionObserver(new WallpaperClickObserver()));
        final class StateObserver extends Lambda implements Function1 {
            StateObserver() {
                super(1);
            }

            /**
             * Complete lets the footer load again on the next scroll, while End shows the
             * no-more-data footer, and passing false keeps that end view visible. Any other state
             * is ignored.
             */
            public final void onStateChanged(LoadState loadState) {
                if (loadState == LoadState.Complete) {
                    PhoneListFragment.this.getAdapter().getLoadMoreModule().loadMoreComplete();
                } else if (loadState == LoadState.End) {
                    PhoneListFragment.this.getAdapter().getLoadMoreModule().loadMoreEnd(false);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onStateChanged((LoadState) obj);
                return Unit.INSTANCE;
            }
        }

        VersionedLiveData<LoadState> statusLiveData = getViewModel().getStatusLiveData();
        statusLiveData.observe(this, new FunctionObserver(new StateObserver()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(TaggedValue eventMsg) {
        Activity activity = getActivity();
        // Events arriving after the activity is gone or finishing, or while the fragment is
        // detached, are dropped, so updateEmptyState only runs with a live host.
        if ((activity == null || activity.isFinishing() || !isAdded()) ? false : true) {
            // Event code 45 triggers a reload of the list
            if (eventMsg.value == 45) {
                updateEmptyState();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits deliveries to the started
        // period and avoids a second registration, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostInflate() {
        RecyclerView recyclerView = getBinding().recyclerView;
        WallpaperAdapter adapter = getAdapter();
        final PhoneListFragment phoneListFragment = this;
        // Load-more requests go to retry$lambda$3 and from there to the ViewModel's
        // loadMoreWallpapers.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> retry$lambda$3(phoneListFragment));
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Automatic load-more fires when the end of the list is reached, but not while the first
        // page is too short to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(adapter);
        EmptyLayout emptyLayoutView = getBinding().emptyLayoutView;
        // Only the empty view's button gets behavior; onShow and onHide do nothing.
        emptyLayoutView.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            private static final void onRetryClick$lambda$0(PhoneListFragment this$0, View view) {
                this$0.updateEmptyState();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onEmptyViewCreated(View view) {
                // The empty view may lack the button, hence the null check. A tap reruns
                // updateEmptyState, which loads when the list is still empty.
                View viewFindViewById = view.findViewById(R.id.empty_btn);
                if (viewFindViewById != null) {
                    final PhoneListFragment phoneListFragment2 = PhoneListFragment.this;
                    viewFindViewById.setOnClickListener(v -> onRetryClick$lambda$0(phoneListFragment2, v));
                }
            }
        });
        emptyLayoutView.init();
        // The click listener reuses the phoneListFragment reference captured for the load-more
        // listener above.
        getAdapter().setOnItemClickListener((baseAdapter, view, position) -> onItemClick$lambda$5(phoneListFragment, baseAdapter, view, position));
        Bundle arguments = getArguments();
        // The guide is offered only when the fragment is opened with source "button", as from
        // newInstance("button"). A null source sets no arguments, so the comparison here is false.
        if (Intrinsics.areEqual(arguments != null ? arguments.getString("source") : null, "button")) {
            showGuideOnce();
        }
    }

    @Override
    public void onBecomeVisible() {
        // Each time the base fragment reports this fragment as visible, the list is loaded if
        // empty or refreshed once if it is flagged as restored.
        updateEmptyState();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * A null source leaves the arguments unset, and any non-null source is stored under
         * "source" for onPostInflate to read.
         */
        public final PhoneListFragment newInstance(String source) {
            PhoneListFragment phoneListFragment = new PhoneListFragment();
            if (source != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source", source);
                phoneListFragment.setArguments(bundle);
            }
            return phoneListFragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
