package app.customize.ui;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import adapters.SoundAdapter;
import ads.AnalyticsLogger;
import app.base.BaseLayoutFragment;
import app.debug.EventExtras;
import app.unlock.SoundViewModel;
import listener.SoundSelectionListener;

/**
 * The sound page of the DIY theme screen: the key sounds on the device and from the server. A
 * picked sound is downloaded when it must be and set on the theme being made; the screen's save
 * asks saveSound, which reports the chosen sound.
 */
public final class CustomizeMaterialFragment extends BaseLayoutFragment implements SoundSelectionListener {
    private SoundAdapter adapter;
    private View emptyView;
    private LottieAnimationView progressView;
    private SoundViewModel viewModel;

    private SoundViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SoundViewModel.class);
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
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new SoundAdapter(this);
        recyclerView.setAdapter(adapter);
        SoundViewModel model = getViewModel();
        model.getSoundListLiveData().observe(getViewLifecycleOwner(), sounds -> {
            if (sounds == null || sounds.isEmpty()) {
                return;
            }
            if (progressView != null) {
                progressView.cancelAnimation();
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            adapter.replaceSounds(sounds);
        });
        model.getSelectedPositionLiveData().observe(getViewLifecycleOwner(), adapter::selectItem);
        model.getDownloadingPositionLiveData().observe(getViewLifecycleOwner(), adapter::refreshItem);
        model.getErrorLiveData().observe(getViewLifecycleOwner(), failed -> {
            if (Boolean.TRUE.equals(failed)) {
                Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
            }
        });
        model.loadSounds();
    }

    @Override
    public void onShow() {
        if (progressView != null && (emptyView == null || emptyView.getVisibility() == View.VISIBLE)) {
            progressView.playAnimation();
        }
        getViewModel().loadSounds();
    }

    @Override
    public void onSoundSelected(Sound sound, int position, boolean fromUser) {
        adapter.setPreselectedPosition(position);
        getViewModel().downloadSound(sound, position);
    }

    /** Called when the theme is saved: the chosen sound is reported. */
    public void saveSound() {
        Sound sound = adapter != null ? adapter.getSelectedSound() : null;
        if (sound == null) {
            return;
        }
        EventExtras.ExtraBundle bundle = new EventExtras.ExtraBundle();
        if (sound.name != null) {
            bundle.putString("name", sound.name);
        }
        AnalyticsLogger.getInstance().logEventWithBundle("diy_sound_save", bundle.getBundle(), 2);
    }
}
