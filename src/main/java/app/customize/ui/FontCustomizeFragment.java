/*
 * Shows fonts in a five-column grid and keeps it in step with a FontViewModel obtained lazily from
 * this fragment's ViewModel store and built by the "theme" factory from ThemeFactorySupplier.
 * onViewInflated builds the list and adapter first, then subscribes to five LiveData streams tied
 * to the view lifecycle. Those streams put local fonts at the front of the list, add online fonts
 * at the end, move the selection, refresh single items and raise error toasts. onShow restarts the
 * loading animation and asks the view model to load fonts, and taps come back through
 * onFontSelected.
 */
package app.customize.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.font.FontInfo;
import com.bralerix.ui.GridSpacingDecoration;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import adapters.FontAdapter;
import app.base.BaseLayoutFragment;
import app.core.DensityUtils;
import listener.FontSelectionListener;
import app.unlock.FontViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FontCustomizeFragment extends BaseLayoutFragment implements FontSelectionListener {
    private FontAdapter adapter;
    private View emptyView;
    private RecyclerView.ItemDecoration itemDecoration;
    private LottieAnimationView progressView;
    private RecyclerView recyclerView;
    private final Lazy viewModel;

    public FontCustomizeFragment() {
        // Holds ThemeFactorySupplier.INSTANCE, which supplies the factory that creates
        // FontViewModel on first access.
        Function0 factoryProducer = ThemeFactorySupplier.INSTANCE;
        // All producers share one lazily resolved store owner (this fragment).
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerSupplier(new FragmentSupplier(this)));
        // factoryProducer holds ThemeFactorySupplier.INSTANCE, so the view model comes from that
        // factory, while the store and the creation extras both come from the owner resolved
        // through the shared lazy.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FontViewModel.class), new ViewModelStoreSupplier(owner), new CreationExtrasSupplier(null, owner), factoryProducer == null ? new ViewModelFactorySupplier(this, owner) : factoryProducer);
    }

    /**
     * Innermost producer in the owner chain; it returns the fragment it was built with.
     */
    public final class FragmentSupplier extends Lambda implements Function0 {
        final Fragment $this_viewModels;

        public FragmentSupplier(Fragment fragment) {
            super(0);
            this.$this_viewModels = fragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Fragment invoke() {
            return this.$this_viewModels;
        }
    }

    /**
     * Casts the producer's result to ViewModelStoreOwner; an androidx Fragment is one, so the cast
     * holds for FragmentSupplier.
     */
    public final class StoreOwnerSupplier extends Lambda implements Function0 {
        final Function0 $ownerProducer;

        public StoreOwnerSupplier(Function0 ownerProducer) {
            super(0);
            this.$ownerProducer = ownerProducer;
        }

        @Override // kotlin.jvm.functions.Function0
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) this.$ownerProducer.invoke();
        }
    }

    /**
     * Reads the store from the shared owner lazy, which resolves the owner on its first use.
     */
    public final class ViewModelStoreSupplier extends Lambda implements Function0 {
        final Lazy $owner$delegate;

        public ViewModelStoreSupplier(Lazy lazy) {
            super(0);
            this.$owner$delegate = lazy;
        }

        @Override // kotlin.jvm.functions.Function0
        public final ViewModelStore invoke() {
            return ((ViewModelStoreOwner) this.$owner$delegate.getValue()).getViewModelStore();
        }
    }

    /**
     * Chooses extras in this order: the producer's result if the producer exists and returns
     * non-null, then the owner's default extras if the owner offers a default factory, otherwise
     * empty extras. The constructor passes a null producer, so the fragment's default extras are
     * used.
     */
    public final class CreationExtrasSupplier extends Lambda implements Function0 {
        final Lazy $owner$delegate;
        final Function0 $this_viewModels;

        public CreationExtrasSupplier(Function0 extrasProducer, Lazy lazy) {
            super(0);
            this.$this_viewModels = extrasProducer;
            this.$owner$delegate = lazy;
        }

        @Override // kotlin.jvm.functions.Function0
        public final CreationExtras invoke() {
            CreationExtras creationExtras;
            Function0 extrasProducer = this.$this_viewModels;
            if (extrasProducer != null) {
                creationExtras = (CreationExtras) extrasProducer.invoke();
                if (creationExtras != null) {
                    return creationExtras;
                }
            }
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (factoryOwner != null) {
                creationExtras = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
                creationExtras = CreationExtras.Empty.INSTANCE;
            }
            return creationExtras;
        }
    }

    /**
     * Prefers the owner's default factory and falls back to the fragment's own default factory
     * when the owner has none or it returns null.
     */
    public final class ViewModelFactorySupplier extends Lambda implements Function0 {
        final Lazy $owner$delegate;
        final Fragment $this_viewModels;

        public ViewModelFactorySupplier(Fragment fragment, Lazy lazy) {
            super(0);
            this.$this_viewModels = fragment;
            this.$owner$delegate = lazy;
        }

        @Override // kotlin.jvm.functions.Function0
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory;
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            return (factoryOwner == null || (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) == null) ? this.$this_viewModels.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory;
        }
    }

    // Adapts a Kotlin function to a LiveData observer.
    public final class FunctionObserver implements Observer, FunctionAdapter {
        /**
         * The Kotlin function that receives each LiveData value; it must be non-null.
         */
        private final Function1 function;

        FunctionObserver(Function1 function) {
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            this.function.invoke(obj);
        }

        /**
         * Equality and hashCode both follow the wrapped function, so two wrappers around one
         * function compare equal and hash alike.
         */
        public final boolean equals(Object obj) {
            if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            }
            return false;
        }

        @Override // kotlin.jvm.internal.FunctionAdapter
        public final Function<?> getFunctionDelegate() {
            return this.function;
        }

        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Observers are bound to getViewLifecycleOwner, so this must run after the view exists, and
     * delivery stops when the view is destroyed. Each callback reads adapter and views at call
     * time and skips any that are null.
     */
    private final void observeViewModel() {
        final class FontsPrependCallback extends Lambda implements Function1 {
            FontsPrependCallback() {
                super(1);
            }

            /**
             * A null or empty list returns early, so the animation keeps running and the empty
             * view stays visible until fonts actually arrive. Otherwise it stops the animation,
             * hides the empty view and puts the fonts at the front of the adapter.
             */
            public final void onFontsPrepended(List list) {
                LottieAnimationView progressView;
                View emptyView;
                FontAdapter adapter;
                Collection collection = (Collection) list;
                if (collection == null || collection.isEmpty()) {
                    return;
                }
                progressView = FontCustomizeFragment.this.progressView;
                if (progressView != null) {
                    progressView.cancelAnimation();
                }
                emptyView = FontCustomizeFragment.this.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                adapter = FontCustomizeFragment.this.adapter;
                if (adapter != null) {
                    Intrinsics.checkNotNull(list);
                    adapter.prependFonts(list);
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onFontsPrepended((List) obj);
                return Unit.INSTANCE;
            }
        }
        // Values from getFonts go to the front of the list.
        getViewModel().getGetFonts().observe(getViewLifecycleOwner(), new FunctionObserver(new FontsPrependCallback()));
        final class FontsAppendCallback extends Lambda implements Function1 {
            FontsAppendCallback() {
                super(1);
            }

            /**
             * Same guard as the prepend path, but it leaves the progress animation running; it
             * hides the empty view and adds the fonts at the end of the adapter.
             */
            public final void onFontsAppended(List list) {
                View emptyView;
                FontAdapter adapter;
                Collection collection = (Collection) list;
                if (collection == null || collection.isEmpty()) {
                    return;
                }
                emptyView = FontCustomizeFragment.this.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                adapter = FontCustomizeFragment.this.adapter;
                if (adapter != null) {
                    Intrinsics.checkNotNull(list);
                    adapter.appendFonts(list);
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onFontsAppended((List) obj);
                return Unit.INSTANCE;
            }
        }
        // Values from getOnlineFonts go to the end of the list.
        getViewModel().getOnlineFonts().observe(getViewLifecycleOwner(), new FunctionObserver(new FontsAppendCallback()));
        final class SelectItemCallback extends Lambda implements Function1 {
            SelectItemCallback() {
                super(1);
            }

            /**
             * The position is handed to the adapter unchanged; a null value fails checkNotNull
             * with an exception.
             */
            public final void onSelectItem(Integer position) {
                FontAdapter fontAdapter;
                fontAdapter = FontCustomizeFragment.this.adapter;
                if (fontAdapter != null) {
                    Intrinsics.checkNotNull(position);
                    fontAdapter.selectItem(position.intValue());
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onSelectItem((Integer) obj);
                return Unit.INSTANCE;
            }
        }
        getViewModel().getSelectedPositionLiveData().observe(getViewLifecycleOwner(), new FunctionObserver(new SelectItemCallback()));
        final class RefreshItemCallback extends Lambda implements Function1 {
            RefreshItemCallback() {
                super(1);
            }

            /**
             * Asks the adapter to redraw one position; a null value fails checkNotNull just as in
             * the selection callback.
             */
            public final void onRefreshItem(Integer position) {
                FontAdapter fontAdapter;
                fontAdapter = FontCustomizeFragment.this.adapter;
                if (fontAdapter != null) {
                    Intrinsics.checkNotNull(position);
                    fontAdapter.refreshItem(position.intValue());
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onRefreshItem((Integer) obj);
                return Unit.INSTANCE;
            }
        }
        getViewModel().getFontPositionLiveData().observe(getViewLifecycleOwner(), new FunctionObserver(new RefreshItemCallback()));
        // Error values go to the shared DownloadErrorHandler, which shows a toast only for true.
        getViewModel().getFontErrorLiveData().observe(getViewLifecycleOwner(), new FunctionObserver(DownloadErrorHandler.INSTANCE));
    }

    /**
     * Every call returns the one instance held by the lazy, which is created on first access.
     */
    public final FontViewModel getViewModel() {
        return (FontViewModel) this.viewModel.getValue();
    }

    /**
     * Finds the empty view, the progress animation inside it and the list, then installs a
     * five-column grid, the spacing decoration and a new FontAdapter that reports taps back to
     * this fragment.
     */
    private final void setupRecyclerView(View view) {
        View findViewById = view.findViewById(R.id.empty_view);
        this.emptyView = findViewById;
        // The progress view is looked up only inside the empty view; without an empty view it
        // stays null and the animation calls are skipped.
        this.progressView = findViewById != null ? (LottieAnimationView) findViewById.findViewById(R.id.progress) : null;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Five columns, which matches the count passed to setHeaderSpacing below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        RecyclerView.ItemDecoration decoration = this.itemDecoration;
        // The decoration is built once and kept in itemDecoration, so a later call, such as for a
        // rebuilt view, reuses the stored object.
        if (decoration == null) {
            // The gaps are converted from dp to pixels here so they scale with screen density.
            int dpToPx = DensityUtils.dpToPx(getContext(), 5.0f);
            int dpToPx2 = DensityUtils.dpToPx(getContext(), 4.0f);
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(dpToPx, dpToPx, dpToPx2, dpToPx2);
            // Header spacing of 10 dp with a count of 5, the same count as the grid's columns.
            gridSpacingDecoration.setHeaderSpacing(DensityUtils.dpToPx(getContext(), 10.0f), 5);
            decoration = gridSpacingDecoration;
        } else {
            Intrinsics.checkNotNull(decoration);
        }
        // Removing the stored decoration before adding it means that a second setup on the same
        // RecyclerView still attaches it only once.
        RecyclerView.ItemDecoration oldDecoration = this.itemDecoration;
        if (oldDecoration != null) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.removeItemDecoration(oldDecoration);
            }
        }
        this.itemDecoration = decoration;
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.addItemDecoration(decoration);
        }
        // A new adapter is made for each setup, and the callbacks read this.adapter when they run,
        // so they always reach the newest one.
        FontAdapter fontAdapter = new FontAdapter(this);
        this.adapter = fontAdapter;
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(fontAdapter);
        }
    }

    /**
     * Asks the view model to load fonts and changes no state in this fragment.
     */
    private final void clearSelection() {
        getViewModel().loadFonts();
    }

    @Override // app.base.BaseLayoutFragment
    public int getLayoutResId() {
        // The same layout resource as LedCustomizeFragment; it must contain empty_view, progress
        // and recycler_view for setupRecyclerView.
        return R.layout.fragment_customize_led_material;
    }

    @Override // app.base.BaseLayoutFragment
    public void onViewInflated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        setupRecyclerView(rootView);
        observeViewModel();
    }

    @Override // app.base.BaseLayoutFragment
    public void onShow() {
        LottieAnimationView lottieAnimationView = this.progressView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
        clearSelection();
    }

    @Override // app.listener.FontSelectionListener
    public void onFontSelected(FontInfo fontInfo, int position, boolean fromUser) {
        Intrinsics.checkNotNullParameter(fontInfo, "fontInfo");
        FontAdapter fontAdapter = this.adapter;
        if (fontAdapter != null) {
            fontAdapter.setPreselectedPosition(position);
        }
        getViewModel().selectFont(fontInfo, position);
    }

    /**
     * Asks the adapter to report the saved font, and does nothing before the view has been set up.
     */
    public final void refreshAdapter() {
        FontAdapter fontAdapter = this.adapter;
        if (fontAdapter != null) {
            fontAdapter.reportSavedFont();
        }
    }
}
