/*
 * Shows a list of terms in a RecyclerView, taking them from a TermsListViewModel that is created
 * lazily and scoped to this fragment through the store, extras and factory providers. After
 * inflation, setupViews wires the views and adapter, and observeTexts starts watching the terms
 * LiveData; onShow asks the view model to load. A non-empty list stops the progress animation,
 * hides the empty view and hands the items to the adapter. The resumed flag skips the refresh on
 * the first resume or unhide, so that later ones call updateTypes.
 */
package app.talletor.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.base.BaseLayoutFragment;
import app.download3.TermsListViewModel;
import app.talletor.adapter.TermsResAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import java.util.Collection;
import java.util.List;

public final class TalleTorFragment extends BaseLayoutFragment {

    private View emptyView;
    private LottieAnimationView progressView;
    private RecyclerView recyclerView10;
    private TermsResAdapter adapter;

    /**
     * Stays false until the first resume or unhide; after that, each resume or unhide refreshes
     * the adapter.
     */
    private boolean resumed = false;

    private final Lazy viewModel$delegate;

    public TalleTorFragment() {
        // NONE mode adds no synchronization. The resolved owner is this fragment, and one Lazy is
        // shared by the store, extras and factory providers.
        Lazy storeOwnerLazy = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new StoreOwnerProvider(new FragmentProvider(this)));
        // The extras provider gets null, so extras come from the owner's defaults, or Empty when
        // it has none.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TermsListViewModel.class), new ViewModelStoreProvider(storeOwnerLazy), new CreationExtrasProvider(null, storeOwnerLazy), new FactoryProvider(this, storeOwnerLazy));
    }

    /**
     * Static accessors used by the TextsCallback class inside observeTexts.
     */
    public static final View getEmptyView(TalleTorFragment fragment) {
        return fragment.emptyView;
    }

    public static final LottieAnimationView getProgressView(TalleTorFragment fragment) {
        return fragment.progressView;
    }

    public static final TermsResAdapter getAdapter(TalleTorFragment fragment) {
        return fragment.adapter;
    }

    private final TermsListViewModel getViewModel() {
        return (TermsListViewModel) this.viewModel$delegate.getValue();
    }

    private void setupViews(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);

        // 获取progressView
        if (emptyView != null) {
            // The progress animation sits inside the empty view, so it is looked up there and
            // stays null when the empty view is missing.
            progressView = emptyView.findViewById(R.id.progress);
        } else {
            progressView = null;
        }

        // 获取RecyclerView
        recyclerView10 = rootView.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (recyclerView10 != null) {
            recyclerView10.setLayoutManager(layoutManager);
        }

        Context context = getContext();
        // Without an attached context, no adapter is created and the RecyclerView is given a null
        // adapter.
        if (context != null) {
            adapter = new TermsResAdapter(context);
        } else {
            adapter = null;
        }

        if (recyclerView10 != null) {
            recyclerView10.setAdapter(adapter);
        }

    }

    private void requestData() {
        getViewModel().loadTerms();
    }

    private void refreshAdapter() {
        TermsResAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.updateTypes();
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        this.requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The first unhide only sets the flag; onResume shares this flag, so whichever of the
            // two comes first skips the refresh.
            if (this.resumed) {
                this.refreshAdapter();
            } else {
                this.resumed = true;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.resumed) {
            this.refreshAdapter();
        } else {
            this.resumed = true;
        }

    }

    public final void observeTexts() {
        LiveData dataSource = getViewModel().getTerms();

        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        final class TextsCallback extends Lambda implements Function1 {
            TextsCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onTextsChanged((List) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void onTextsChanged(List list) {
                Collection collection = (Collection) list;
                // A null or empty list changes nothing, so the progress and empty views stay as
                // they were.
                if (collection != null && !collection.isEmpty()) {
                    LottieAnimationView progress = getProgressView(TalleTorFragment.this);
                    if (progress != null) {
                        progress.cancelAnimation();
                    }

                    View empty = getEmptyView(TalleTorFragment.this);
                    if (empty != null) {
                        empty.setVisibility(View.GONE);
                    }

                    TermsResAdapter termsAdapter = getAdapter(TalleTorFragment.this);
                    if (termsAdapter != null) {
                        Intrinsics.checkNotNull(list);
                        termsAdapter.setItems(list);
                    }
                }
            }
        }
        TextsCallback callback = new TextsCallback();

        dataSource.observe( viewLifecycleOwner, new ObserverWrapper(callback));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_text_art;
    }

    @Override
    public void onViewInflated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.setupViews(rootView);
        this.observeTexts();

    }

}
