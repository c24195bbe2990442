/*
 * Shows lighting effects and styles in a twelve-column grid whose span lookup gives each item type
 * its own width, backed by a LedViewModel from this fragment's ViewModel store and its default
 * factory. onViewInflated builds the list and adapter, then observes three LiveData streams on the
 * view lifecycle. The effect list fills the adapter and ends the loading state, and the two index
 * streams move the selected effect and the selected style. Taps go straight to the view model
 * through onEffectSelected.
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
import com.raltanor.model.LightingEffect;
import com.raltanor.model.LightingEffectTitle;
import com.bralerix.ui.GridSpacingDecoration;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import adapters.LightingEffectAdapter;
import app.adapter.IndexHolder;
import app.base.BaseLayoutFragment;
import app.core.DensityUtils;
import listener.LedSelectionListener;
import app.unlock.LedViewModel;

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

public final class LedCustomizeFragment extends BaseLayoutFragment implements LedSelectionListener {
    private LightingEffectAdapter adapter;
    private View emptyView;
    private RecyclerView.ItemDecoration itemDecoration;
    private LottieAnimationView progressView;
    private RecyclerView recyclerView;
    private final Lazy viewModel;

    /**
     * No factory producer is given here, so ViewModelFactorySupplier provides the fragment's
     * default factory.
     */
    public LedCustomizeFragment() {
        // All producers share one lazily resolved store owner (this fragment).
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerSupplier(new FragmentSupplier(this)));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LedViewModel.class), new ViewModelStoreSupplier(owner), new CreationExtrasSupplier(null, owner), new ViewModelFactorySupplier(this, owner));
    }

    /**
     * Returns the fragment it captured; it is the start of the owner chain.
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
     * Turns the producer's result into a ViewModelStoreOwner by casting it, which a Fragment
     * satisfies.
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
     * Resolves the shared owner lazily and returns its store.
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
     * Uses the producer's extras when it returns non-null; otherwise it uses the owner's default
     * extras, or empty extras if the owner has no default factory. With the null producer passed
     * in, the fragment's defaults apply.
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
     * Returns the owner's default factory, or the fragment's own default factory when the owner
     * has none or returns null.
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
         * Two observers wrapping equal functions are equal, and hashCode uses the same delegate so
         * it agrees with equals.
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
     * Must run after the view exists because observers use getViewLifecycleOwner; each callback
     * reads adapter at call time and skips its work while adapter is null.
     */
    private final void observeViewModel() {
        final class EffectsCallback extends Lambda implements Function1 {
            EffectsCallback() {
                super(1);
            }

            public final void onEffectsChanged(List list) {
                LottieAnimationView progressView;
                View emptyView;
                LightingEffectAdapter adapter;
                LightingEffectAdapter adapter2;
                Collection collection = (Collection) list;
                // Null or empty lists leave the animation and empty view untouched.
                if (collection == null || collection.isEmpty()) {
                    return;
                }
                progressView = LedCustomizeFragment.this.progressView;
                if (progressView != null) {
                    progressView.cancelAnimation();
                }
                emptyView = LedCustomizeFragment.this.emptyView;
                if (emptyView != null) {
                    // GONE, so the empty view stops taking layout space once effects
                    // arrive.
                    emptyView.setVisibility(View.GONE);
                }
                // populateStyles is called before setLightingEffects, and this order is kept
                // whenever a non-empty list arrives.
                adapter = LedCustomizeFragment.this.adapter;
                if (adapter != null) {
                    adapter.populateStyles();
                }
                adapter2 = LedCustomizeFragment.this.adapter;
                if (adapter2 != null) {
                    Intrinsics.checkNotNull(list);
                    adapter2.setLightingEffects(list);
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onEffectsChanged((List) obj);
                return Unit.INSTANCE;
            }
        }
        // A non-empty effect list ends the loading state and refills the adapter.
        getViewModel().getLightingEffects().observe(getViewLifecycleOwner(), new FunctionObserver(new EffectsCallback()));
        final class SelectedEffectCallback extends Lambda implements Function1 {
            SelectedEffectCallback() {
                super(1);
            }

            /**
             * Passes the effect index to the adapter; a null value fails checkNotNull.
             */
            public final void onSelectedEffect(Integer index) {
                LightingEffectAdapter adapter;
                adapter = LedCustomizeFragment.this.adapter;
                if (adapter != null) {
                    Intrinsics.checkNotNull(index);
                    adapter.selectEffect(index.intValue());
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onSelectedEffect((Integer) obj);
                return Unit.INSTANCE;
            }
        }
        getViewModel().getSelectedEffectIndex().observe(getViewLifecycleOwner(), new FunctionObserver(new SelectedEffectCallback()));
        final class SelectedStyleCallback extends Lambda implements Function1 {
            SelectedStyleCallback() {
                super(1);
            }

            /**
             * Passes the style index to the adapter; a null value fails checkNotNull.
             */
            public final void onSelectedStyle(Integer index) {
                LightingEffectAdapter adapter;
                adapter = LedCustomizeFragment.this.adapter;
                if (adapter != null) {
                    Intrinsics.checkNotNull(index);
                    adapter.selectStyle(index.intValue());
                }
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                onSelectedStyle((Integer) obj);
                return Unit.INSTANCE;
            }
        }
        // This fragment calls selectEffect and selectStyle on the adapter only from these two
        // observers.
        getViewModel().getSelectedStyleIndex().observe(getViewLifecycleOwner(), new FunctionObserver(new SelectedStyleCallback()));
    }

    /**
     * Each call returns the single LedViewModel held by the lazy.
     */
    public final LedViewModel getViewModel() {
        return (LedViewModel) this.viewModel.getValue();
    }

    /**
     * Finds the views, then attaches the spacing decoration, a twelve-column grid with a per-type
     * span lookup and a new LightingEffectAdapter that reports taps back to this fragment.
     */
    private final void setupRecyclerView(View view) {
        View findViewById = view.findViewById(R.id.empty_view);
        this.emptyView = findViewById;
        // The progress view is searched only within the empty view, so a missing empty view leaves
        // it null.
        this.progressView = findViewById != null ? (LottieAnimationView) findViewById.findViewById(R.id.progress) : null;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The decoration is created once and kept, so later setups reuse the same object.
        RecyclerView.ItemDecoration decoration = this.itemDecoration;
        if (decoration == null) {
            int dpToPx = DensityUtils.dpToPx(getContext(), 5.0f);
            int dpToPx2 = DensityUtils.dpToPx(getContext(), 4.0f);
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(dpToPx, dpToPx, dpToPx2, dpToPx2);
            // The header count is 12, the same as the grid's span count below.
            gridSpacingDecoration.setHeaderSpacing(DensityUtils.dpToPx(getContext(), 10.0f), 12);
            decoration = gridSpacingDecoration;
        } else {
            Intrinsics.checkNotNull(decoration);
        }
        // Removing before adding keeps the decoration attached at most once, even if setup runs
        // again on the same RecyclerView.
        RecyclerView.ItemDecoration oldDecoration = this.itemDecoration;
        if (oldDecoration != null) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.removeItemDecoration(oldDecoration);
            }
        }
        this.itemDecoration = decoration;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(decoration);
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<?> items;
                LightingEffectAdapter adapter = LedCustomizeFragment.this.adapter;
                Object item = null;
                // position must be a valid index into getItemList, otherwise get throws.
                if (adapter != null && (items = adapter.getItemList()) != null) {
                    item = items.get(position);
                }
                return item instanceof LightingEffect ? 3 : item instanceof LightingEffectTitle ? 12 : item instanceof IndexHolder ? 4 : 3;
            }
        };
        // The lookup reads this.adapter only when it is asked for a span, so it sees the adapter
        // assigned just below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(gridLayoutManager);
        }
        LightingEffectAdapter lightingEffectAdapter = new LightingEffectAdapter(this);
        this.adapter = lightingEffectAdapter;
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(lightingEffectAdapter);
        }
    }

    @Override // app.listener.LedSelectionListener
    public void onEffectSelected(Object effect, int position, boolean isClickEvent) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        getViewModel().selectEffect(effect, position);
    }

    @Override // app.base.BaseLayoutFragment
    public int getLayoutResId() {
        // Shares its layout resource with FontCustomizeFragment.
        return R.layout.fragment_customize_led_material;
    }

    @Override // app.base.BaseLayoutFragment
    public void onViewInflated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        setupRecyclerView(rootView);
        observeViewModel();
    }

    /**
     * Runs on each show. The view model keeps the picks, so a page made again (the phone turned)
     * marks them anew.
     */
    @Override // app.base.BaseLayoutFragment
    public void onShow() {
        // Only restarts the animation; no load is requested from the view model here.
        LottieAnimationView lottieAnimationView = this.progressView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Asks the adapter to track save events, and does nothing before the view has been set up.
     */
    public final void refreshAdapter() {
        LightingEffectAdapter lightingEffectAdapter = this.adapter;
        if (lightingEffectAdapter != null) {
            lightingEffectAdapter.trackSaveEvents();
        }
    }
}
