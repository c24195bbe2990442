/*
 * Shows the items exposed by TalleTorListViewModel in a RecyclerView, with an empty view and a
 * progress animation until the first non-empty list arrives. The constructor wires a lazy view
 * model through the provider classes, using this fragment as store owner; the model is created on
 * the first getViewModel call. onViewInflated builds the views and then observes the LiveData,
 * onShow asks the model to load, and later resumes or reshows refresh the adapter's item types.
 */
package app.talletor.list;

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
import app.download.TalleTorListViewModel;
import app.talletor.TalleTorResAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
public final class TalleTorFragment extends BaseLayoutFragment {
   private RecyclerView recyclerView11;
   private TalleTorResAdapter adapter;
   private View emptyView;
   private LottieAnimationView progressView;
   private final Lazy viewModel$delegate;
   /**
    * False until the first onResume or unhidden change; that first call only sets it, so
    * refreshList runs from the second call on.
    */
   private boolean resumed;

   public TalleTorFragment() {
      ParentFragmentProvider fragmentProvider = new ParentFragmentProvider(this);
      // NONE skips synchronization; the owner is resolved once, on first access.
      Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(fragmentProvider));
      // Creating this lazy does not build the view model; that waits for getViewModel.
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TalleTorListViewModel.class),
            new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy),
            new FactoryProvider(this, ownerLazy));
   }

   /**
    * These static accessors let the local callback class in observeItems read the private views
    * and adapter.
    */
   public static final View access$getEmptyView$p(TalleTorFragment fragment) {
      return fragment.emptyView;
   }

   public static final LottieAnimationView access$getProgressView$p(TalleTorFragment fragment) {
      return fragment.progressView;
   }

   public static final TalleTorResAdapter access$getAdapter$p(TalleTorFragment fragment) {
      return fragment.adapter;
   }

   private final TalleTorListViewModel getViewModel() {
      return (TalleTorListViewModel)this.viewModel$delegate.getValue();
   }

   private final void initViews(View rootView) {
      View emptyView = rootView.findViewById(R.id.empty_view);
      this.emptyView = emptyView;
      // Stays null when the fragment has no context, and the recycler then gets a null adapter.
      TalleTorResAdapter adapter = null;
      // The progress animation sits inside the empty view.
      this.progressView = emptyView != null ? (LottieAnimationView)emptyView.findViewById(R.id.progress) : null;
      this.recyclerView11 = (RecyclerView)rootView.findViewById(R.id.recycler_view);
      LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
      RecyclerView recyclerView = this.recyclerView11;
      if (recyclerView != null) {
         recyclerView.setLayoutManager(manager);
      }

      Context context = this.getContext();
      if (context != null) {
         adapter = new TalleTorResAdapter(context);
      }
      this.adapter = adapter;
      recyclerView = this.recyclerView11;
      if (recyclerView != null) {
         recyclerView.setAdapter(adapter);
      }

   }

   /**
    * Invoked on every onShow; whether it actually reloads is left to the model.
    */
   private final void loadData() {
      this.getViewModel().loadIfEmpty();
   }

   private final void refreshList() {
      TalleTorResAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.updateItemTypes();
      }

   }

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_text_art;
   }

   @Override
   public void onViewInflated(View view) {
      this.initViews(view);
      this.observeItems();
   }

   @Override
   public void onShow() {
      super.onShow();
      this.loadData();
   }

   /**
    * Shares the resumed flag with onResume: for example, a resume sets it, and hiding and then
    * showing again calls refreshList.
    */
   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         if (this.resumed) {
            this.refreshList();
         } else {
            this.resumed = true;
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.resumed) {
         this.refreshList();
      } else {
         this.resumed = true;
      }

   }

   /**
    * Must run after the view exists, since getViewLifecycleOwner throws before then; observing
    * with the view's lifecycle drops the observer when the view is destroyed.
    */
   public final void observeItems() {
      LiveData textArts = this.getViewModel().getTextArts();
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      final class ItemsCallback extends Lambda implements Function1 {
         ItemsCallback() {
            super(1);
         }

         /**
          * A null or empty list changes nothing, so the empty view and progress animation stay as
          * they were; otherwise the animation stops, the empty view is hidden and the adapter
          * receives the list.
          */
         public final void onItems(List list) {
            Collection collection = (Collection)list;
            if (collection != null && !collection.isEmpty()) {
               LottieAnimationView progressView = TalleTorFragment.access$getProgressView$p(TalleTorFragment.this);
               if (progressView != null) {
                  progressView.cancelAnimation();
               }

               View emptyView = TalleTorFragment.access$getEmptyView$p(TalleTorFragment.this);
               if (emptyView != null) {
                  emptyView.setVisibility(View.GONE);
               }

               TalleTorResAdapter adapter = TalleTorFragment.access$getAdapter$p(TalleTorFragment.this);
               if (adapter != null) {
                  adapter.setItems(list);
               }
            }
         }

         @Override
         public Object invoke(Object o) {
            onItems((List)o);
            // Function1 must return a value, so Unit is returned.
            return Unit.INSTANCE;
         }
      }
      ItemsCallback callback = new ItemsCallback();
      textArts.observe(viewLifecycleOwner, new FunctionObserver(callback));
   }
}
