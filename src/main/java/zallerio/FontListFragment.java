/*
 * Shows a font list backed by ZalleRioListViewModel, reached through a chain of lazy providers
 * rooted at this fragment. Once the layout is inflated, it binds the views and observes the font
 * LiveData. Each onShow asks the view model to load fonts. When a non-empty list arrives, the
 * observer fills the adapter, stops the progress animation and hides the empty view. A
 * resumedBefore flag turns the first resume or unhide into a no-op, while later ones refresh the
 * adapter's added state.
 */
package zallerio;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseLayoutFragment;
import app.sticker.ZalleRioListViewModel;
import zallerio.ui.ZalleRioStoreAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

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

/**
 * Font list page driven by ZalleRioListViewModel: shows fonts once the view model publishes a
 * non-empty list.
 */
public final class FontListFragment extends BaseLayoutFragment {
   private final Lazy viewModel;
   private LottieAnimationView progressView;
   private View emptyView;
   private RecyclerView recyclerView2;
   private ZalleRioStoreAdapter adapter;
   private boolean resumedBefore;

   public FontListFragment() {
       // NONE mode skips synchronization, so this lazy must be read on one thread; it resolves to
       // this fragment.
       final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(new FragmentProvider(this)));
      
       // The store, extras and factory providers share the one owner lazy, and the null producer
       // sends extras to the owner's defaults. The view model is created only when getViewModel
       // first reads this lazy.
       this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ZalleRioListViewModel.class), new ViewModelStoreProvider(owner), new CreationExtrasProvider((Function0)null, owner), new FactoryProvider(this, owner));
   }

   /**
    * These static accessors let the local callback class in observeFonts reach the private view
    * fields.
    */
   public static final ZalleRioStoreAdapter getAdapter(FontListFragment fragment) {
      return fragment.adapter;
   }

   public static final View getEmptyView(FontListFragment fragment) {
      return fragment.emptyView;
   }

   public static final LottieAnimationView getProgressView(FontListFragment fragment) {
      return fragment.progressView;
   }

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_cool_font;
   }

   @Override
   public void onViewInflated(View rootView) {
      Intrinsics.checkNotNullParameter(rootView, "rootView");
      // Binding runs first so the views and adapter exist before observed values arrive; the
      // callback still null-checks each of them.
      this.bindViews(rootView);
      this.observeFonts();
   }

   private final ZalleRioListViewModel getViewModel() {
      return (ZalleRioListViewModel)this.viewModel.getValue();
   }

   private final void bindViews(View rootView) {
       this.emptyView = rootView.findViewById(R.id.empty_view);
      View inflatedEmptyView = this.emptyView;
      // The progress animation is looked up inside the empty view, so it is null whenever the
      // empty view is missing.
      this.progressView = inflatedEmptyView != null ? (LottieAnimationView)inflatedEmptyView.findViewById(R.id.progress) : null;
      this.recyclerView2 = rootView.findViewById(R.id.recycler_view);
       LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      RecyclerView recyclerView = this.recyclerView2;
      if (recyclerView != null) {
         recyclerView.setLayoutManager(layoutManager);
      }

      Context context = this.getContext();
      ZalleRioStoreAdapter newAdapter;
      // Without a context no adapter is built, and later setItems and refresh calls are skipped.
      if (context != null) {
          newAdapter = new ZalleRioStoreAdapter(context);
      } else {
         newAdapter = null;
      }

      this.adapter = newAdapter;
      recyclerView = this.recyclerView2;
      if (recyclerView != null) {
         recyclerView.setAdapter(this.adapter);
      }

   }

   @Override
   public void onShow() {
      super.onShow();
      // Every show starts a new load; its results arrive through the observer registered in
      // observeFonts.
      this.loadData();
   }

   private final void loadData() {
      this.getViewModel().loadFonts();
   }

   public final void observeFonts() {
       final LiveData liveData = this.getViewModel().getCoolFonts();
       final class FontsCallback extends Lambda implements Function1 {
           FontsCallback() {
               super(1);
           }

           public final void apply(List<?> fonts) {
               Collection<?> collection = fonts;
               boolean isNullOrEmpty;
               // A null or empty list changes nothing, so an empty first emission leaves the
               // progress and empty views showing.
               if (collection != null && !collection.isEmpty()) {
                   isNullOrEmpty = false;
               } else {
                   isNullOrEmpty = true;
               }

               if (!isNullOrEmpty) {
                   LottieAnimationView progress = FontListFragment.getProgressView(FontListFragment.this);
                   if (progress != null) {
                       progress.cancelAnimation();
                   }

                   View empty = FontListFragment.getEmptyView(FontListFragment.this);
                   if (empty != null) {
                       empty.setVisibility(View.GONE);
                   }

                   ZalleRioStoreAdapter fontAdapter = FontListFragment.getAdapter(FontListFragment.this);
                   if (fontAdapter != null) {
                       fontAdapter.setItems(fonts);
                   }
               }

           }

           @Override
           public Unit invoke(Object o) {
               this.apply((List<?>)o);
               return Unit.INSTANCE;
           }
       }

       // Observing through the view lifecycle owner needs the view to exist, which is why this is
       // called from onViewInflated. LiveData then drops the observer when the view is destroyed.
       liveData.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new FontsCallback()));
   }

   private final void refreshAdapter() {
      if (this.adapter != null) {
         this.adapter.refreshAddedState();
      }

   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         // This flag is shared with onResume, so whichever event comes first only sets it. Each
         // later one refreshes the adapter's added state.
         if (this.resumedBefore) {
            this.refreshAdapter();
         } else {
            this.resumedBefore = true;
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.resumedBefore) {
         this.refreshAdapter();
      } else {
         this.resumedBefore = true;
      }

   }
}
