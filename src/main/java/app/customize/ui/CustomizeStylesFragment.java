package app.customize.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import adapters.LightingStyleAdapter;
import app.base.BaseLayoutFragment;
import app.unlock.DiyStyleViewModel;

/**
 * The style page of the DIY theme screen: the LED styles of the "diy_style" config in a grid. The
 * style the view model preselects is applied to the theme being made; the screen's save asks
 * refreshStyles, which reports the chosen style.
 */
public final class CustomizeStylesFragment extends BaseLayoutFragment {
    private LightingStyleAdapter adapter;
    private View emptyView;
    private LottieAnimationView progressView;
    private DiyStyleViewModel viewModel;

    private DiyStyleViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DiyStyleViewModel.class);
        }
        return viewModel;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_customize_led_material;
    }

    @Override
    public void onViewInflated(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);
        progressView = emptyView != null ? emptyView.findViewById(R.id.progress) : null;
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new LightingStyleAdapter();
        recyclerView.setAdapter(adapter);
        getViewModel().getStyles().observe(getViewLifecycleOwner(), styles -> {
            if (progressView != null) {
                progressView.cancelAnimation();
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            adapter.setStyles(styles.getFirst());
            getViewModel().applyStyle(styles.getSecond(), true);
        });
        getViewModel().refreshStyles();
    }

    @Override
    public void onShow() {
        if (progressView != null && (emptyView == null || emptyView.getVisibility() == View.VISIBLE)) {
            progressView.playAnimation();
        }
        getViewModel().refreshStyles();
    }

    /** Called when the theme is saved: the chosen style is reported. */
    public void refreshStyles() {
        getViewModel().saveStyle();
    }
}
