package app.customize.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.raltanor.model.LightStyleItem;
import com.raltanor.model.LightingStyle;
import com.raltanor.model.StyleItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LightingStyleAdapter;
import app.base.BaseLayoutFragment;
import app.unlock.DiyStyleViewModel;
import listener.LightingStyleListener;

/**
 * The style page of the DIY theme screen: the LED styles of the "diy_style" config in a grid. The
 * style the view model preselects, and then each style tapped, is applied to the theme being made;
 * the screen's save asks refreshStyles, which reports the chosen style.
 */
public final class CustomizeStylesFragment extends BaseLayoutFragment implements LightingStyleListener {
    private final List<StyleItem> items = new ArrayList<>();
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
        adapter = new LightingStyleAdapter(this, items);
        recyclerView.setAdapter(adapter);
        getViewModel().getStyles().observe(getViewLifecycleOwner(), styles -> {
            if (progressView != null) {
                progressView.cancelAnimation();
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            items.clear();
            for (LightingStyle style : styles.getFirst()) {
                items.add(new LightStyleItem(style));
            }
            adapter.notifyDataSetChanged();
            // a page rebuilt (the phone turned) keeps the style picked before
            if (getViewModel().getSelectedIndex().getValue() == null) {
                getViewModel().applyStyle(styles.getSecond(), true);
            }
        });
        // after the styles observer, so an index kept over a turn finds the list filled
        getViewModel().getSelectedIndex().observe(getViewLifecycleOwner(), adapter::setSelectedPosition);
        getViewModel().refreshStyles();
    }

    @Override
    public void onStyleSelected(LightingStyle style, int position, boolean isLocked) {
        getViewModel().applyStyle(position, true);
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
