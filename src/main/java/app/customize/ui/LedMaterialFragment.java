/*
 * Shows a three-column grid of LED materials from MaterialViewModel and lets the user add an image
 * of their own as an LED icon. onViewInflated builds the grid and adapter and subscribes to the
 * view model. onShow starts the loading animation and requests the materials, and the first
 * non-empty list stops the animation and fills the adapter. A custom image flows through
 * openImagePicker and the pick launcher to onImagePicked, which opens the cropper; onImageCropped
 * then hands the cropped URI to the view model.
 */
package app.customize.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BackgroundAdapter;
import app.base.BaseLayoutFragment;
import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import listener.BackgroundSelectionListener;
import unlock.MaterialViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.customize.model.Background;
import com.bralerix.ui.GridSpacingDecoration;
import com.bralerix.ui.ImageScissorActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class LedMaterialFragment extends BaseLayoutFragment implements BackgroundSelectionListener {
    /**
     * Number of grid columns; it is also the span a full-row item takes and the span count passed
     * to the spacing decoration.
     */
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Item margin and padding in dp, converted to pixels with DensityUtils.dpToPx when the
     * decoration is built.
     */
    private static final float ITEM_MARGIN = 5f;
    private static final float PADDING = 4f;

    private LottieAnimationView loadingView;
    private View emptyView;
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    private BackgroundAdapter adapter;
    /**
     * Resolved on the first getViewModel call. The library reads the fragment's ViewModelStore at
     * that point, which requires the fragment to be attached.
     */
    private final Lazy viewModel;
    private final ActivityResultLauncher<Intent> pickLauncher;
    private final ActivityResultLauncher<Intent> cropLauncher;

    public LedMaterialFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // One owner Lazy feeds the store, extras and factory providers, so the view model lives in
        // this fragment's own store. NONE mode adds no locking, so the owner must be read from a
        // single thread.
        Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelStoreOwnerProvider(fragmentProvider));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(MaterialViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                new ViewModelFactoryProvider(this, ownerLazy));
        // Both launchers are registered in the constructor because the Activity Result API
        // requires registration before the fragment reaches the CREATED state.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked);
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onImageCropped);
    }

    private MaterialViewModel getViewModel() {
        return (MaterialViewModel) viewModel.getValue();
    }

    /**
     * Opens the picked image in the cropper.
     */
    private void onImagePicked(ActivityResult result) {
        // A cancelled pick, or a result with no data, no URI or no attached activity, ends here
        // without opening the cropper.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent cropIntent = ImageScissorActivity.Companion.createIntent(activity, uri);
                    // The cast makes this a float division: a bottom height of 600 and a total
                    // offset of 800 give 0.75, where integer division would give 0.
                    float ratio = (float) KeyboardUtils.getKeyboardBottomHeight() / KeyboardUtils.getTotalOffset();
                    cropIntent.putExtra("ViewportRatio", ratio);
                    cropLauncher.launch(cropIntent);
                }
            }
        }
    }

    private void onImageCropped(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            Uri resultUri = data.getData();
            if (resultUri != null) {
                // Only a successful crop that returns a URI reaches the view model.
                getViewModel().selectLedIcon(resultUri);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_customize_led_material;
    }

    @Override
    public void onViewInflated(View rootView) {
        // The grid and adapter are set up before observing, so values delivered to the observers
        // find the adapter already in place.
        initRecyclerView(rootView);
        initObservers();
    }

    private void initObservers() {
        // All four observers are bound to the view's lifecycle. They stop when the view is
        // destroyed and are registered again when a new view is inflated.
        getViewModel().getMaterialsLiveData().observe(getViewLifecycleOwner(),
                new FunctionObserver<List>(list -> {
                    // A null or empty list changes nothing, so the loading animation keeps playing
                    // and the empty view stays as it is.
                    if (list != null && !list.isEmpty()) {
                        if (loadingView != null) {
                            loadingView.cancelAnimation();
                        }
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            adapter.setData(list);
                        }
                    }
                    return Unit.INSTANCE;
                }));
        getViewModel().getSelectionChangedLiveData().observe(getViewLifecycleOwner(),
                new FunctionObserver<Integer>(value -> {
                    if (adapter != null) {
                        adapter.setSelectedPosition(value);
                    }
                    return Unit.INSTANCE;
                }));
        getViewModel().getDownloadFailureLiveData().observe(getViewLifecycleOwner(),
                new FunctionObserver<Boolean>(DownloadFailureHandler.INSTANCE));
        getViewModel().getUndeployedIconLiveData().observe(getViewLifecycleOwner(),
                new FunctionObserver<Integer>(value -> {
                    if (adapter != null) {
                        adapter.refreshItem(value);
                    }
                    return Unit.INSTANCE;
                }));
    }

    private void initRecyclerView(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);
        // Without an empty view there is no loading view either, and the null checks skip every
        // later call on it.
        loadingView = emptyView != null ? (LottieAnimationView) emptyView.findViewById(R.id.progress) : null;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take the whole row.
                if (adapter != null && adapter.getItemViewType(position) == 0) {
                    return GRID_SPAN_COUNT;
                }
                // Every other item takes one column, so three fit in a row. Before the adapter
                // exists, every item takes one column.
                return 1;
            }
        });
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // On a recreated view the decoration built earlier is reused. It is built only the first
        // time, with 5 dp margins, 4 dp padding and 10 dp spacing over three columns.
        RecyclerView.ItemDecoration decoration = itemDecoration;
        if (decoration == null) {
            int margin = DensityUtils.dpToPx(getContext(), ITEM_MARGIN);
            int padding = DensityUtils.dpToPx(getContext(), PADDING);
            GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(margin, margin, padding, padding);
            spacingDecoration.setSpacing(DensityUtils.dpToPx(getContext(), 10f), GRID_SPAN_COUNT);
            decoration = spacingDecoration;
        }
        // The old decoration is removed before being added again, so the list never holds it
        // twice.
        if (itemDecoration != null && recyclerView != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = decoration;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter = new BackgroundAdapter(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onShow() {
        // Each call restarts the animation and requests the materials again; the animation stops
        // only when the observer receives a non-empty list.
        if (loadingView != null) {
            loadingView.playAnimation();
        }
        getViewModel().getMaterials();
    }

    @Override
    public void openImagePicker() {
        // Picks from external image content with any image type. If the launch throws, for example
        // when no app handles ACTION_PICK, the exception is swallowed and nothing opens.
        try {
            pickLauncher.launch(
                    new Intent(Intent.ACTION_PICK, null).setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                    )
            );
        } catch (Exception e) {
            // ignored.
        }
    }

    @Override
    public void onBackgroundSelected(Background background, int bitmapSize, boolean applyAllScreen) {
        getViewModel().selectKbBackground(background, bitmapSize);
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        getViewModel().resetSelection();
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        super.onDestroyView();
    }
}
