package com.bralerix.sound.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import app.ads2.AdSlotSourceFactory;
import app.ads2.NativeAdViewModel2;
import app.binding.SoundContentBinding;
import app.sound.detail.IntentViewModelFactory;
import app.sound.detail.SoundDetailViewModel;
import app.sound.detail.WallpaperState;

/**
 * The detail of one key sound (opened from the sound list with the sound under
 * SoundDetailViewModel.KEY_SOUND): its icon or preview, and one action button that follows the
 * view model's status: download, apply, or applied. Applying opens the try page; the delete icon
 * removes a downloaded sound.
 */
public class SoundContentActivity extends AppCompatActivity implements View.OnClickListener {
    private SoundContentBinding binding;
    private SoundDetailViewModel viewModel;
    private WallpaperState status;

    public static Intent newIntent(Activity activity, Sound sound) {
        Intent intent = new Intent(activity, SoundContentActivity.class);
        intent.putExtra(SoundDetailViewModel.KEY_SOUND, sound);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sound_content);
        viewModel = new ViewModelProvider(this, new IntentViewModelFactory(getIntent()))
                .get(SoundDetailViewModel.class);
        Sound sound = getIntent().getParcelableExtra(SoundDetailViewModel.KEY_SOUND);
        binding.setText(sound == null ? null : sound.name);
        binding.setClickListener(this);
        binding.secondActionText.setText(R.string.sound_try);
        binding.appliedText.setText(R.string.sound_applied);
        binding.appliedText.setVisibility(View.GONE);
        binding.setVisible(false);

        viewModel.getUnavailable().observe(this, unavailable -> {
            if (Boolean.TRUE.equals(unavailable)) {
                finish();
            }
        });
        NativeAdViewModel2 ads = new ViewModelProvider(this, new AdSlotSourceFactory("themeNativeBanner", "sound")).get(NativeAdViewModel2.class);
        viewModel.getShowAd().observe(this, showAd -> {
            if (Boolean.TRUE.equals(showAd)) {
                ads.attachContainer(binding.adContainer, this);
            } else {
                binding.adContainer.setVisibility(View.GONE);
            }
        });
        viewModel.getIcon().observe(this, binding.soundIcon::setImageDrawable);
        viewModel.getPreview().observe(this, url -> Glide.with(this).load(url).into(binding.previewBackground));
        viewModel.getProgress().observe(this, progress -> binding.setProgress(progress == null ? 0 : progress));
        viewModel.getBought().observe(this, bought ->
                binding.secondActionIcon.setVisibility(Boolean.TRUE.equals(bought) ? View.VISIBLE : View.GONE));
        viewModel.getStatus().observe(this, this::showStatus);
        viewModel.getApplied().observe(this, applied -> {
            if (Boolean.TRUE.equals(applied)) {
                startActivity(KeyboardSoundTryActivity.newIntent(this));
            }
        });
    }

    private void showStatus(WallpaperState state) {
        status = state;
        binding.setVisible(state == WallpaperState.DOWNLOADING);
        binding.appliedText.setVisibility(state == WallpaperState.APPLIED ? View.VISIBLE : View.GONE);
        binding.downloadCompleteIcon.setVisibility(state == WallpaperState.APPLIED ? View.VISIBLE : View.GONE);
        int label;
        switch (state) {
            case DOWNLOAD:
                label = R.string.sound_download;
                break;
            case DOWNLOADING:
                label = R.string.sound_downloading;
                break;
            case APPLY:
                label = R.string.sound_apply;
                break;
            default:
                label = R.string.sound_applied;
                break;
        }
        binding.firstActionText.setText(label);
        binding.firstActionText.setEnabled(state == WallpaperState.DOWNLOAD || state == WallpaperState.APPLY);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.firstActionText) {
            if (status == WallpaperState.DOWNLOAD) {
                viewModel.onDownloadClicked();
            } else if (status == WallpaperState.APPLY) {
                viewModel.applySound();
            }
        } else if (view == binding.secondActionText || view == binding.thirdActionIcon) {
            startActivity(KeyboardSoundTryActivity.newIntent(this));
        } else if (view == binding.secondActionIcon) {
            viewModel.deleteSound();
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

}
