package com.bralerix.zallerio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.bralerix.ui.KeyboardTryActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.ads2.AdSlotSourceFactory;
import app.ads2.NativeAdViewModel2;
import app.binding.ActivityZalleRioContentBinding;
import app.sticker.StickerState;
import app.sticker.StickerViewModelFactory;
import app.sticker.ZalleRioDetailViewModel;
import app.util2.ShareUtils;
import app.util2.StatusBarStyler;
import base.BaseBindActivity;
import lanberen.ZalleRioManager;

/**
 * Detail page of one cool font from the font store: the sample text in that font, and one action
 * at a time (add, apply, delete) driven by ZalleRioDetailViewModel's button state. Add runs the
 * view model's download, apply switches the keyboard to the font and opens the try screen, delete
 * asks first; the share mark shares the sample text.
 */
public final class ZalleRioContentActivity extends BaseBindActivity<ActivityZalleRioContentBinding>
        implements View.OnClickListener {

    /** The extra ZalleRioDetailViewModel reads the font from. */
    public static final String KEY_RESOURCE = "key_resource";

    private ZalleRioDetailViewModel viewModel;

    public static Intent newIntent(Context context, ZalleRioResouce resource) {
        Intent intent = new Intent(context, ZalleRioContentActivity.class);
        intent.putExtra(KEY_RESOURCE, resource);
        return intent;
    }

    @Override
    public ActivityZalleRioContentBinding createBinding() {
        return ActivityZalleRioContentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {
        return "ZalleRioContentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new StickerViewModelFactory(getIntent())).get(ZalleRioDetailViewModel.class);
        getBinding().primaryText.setText(R.string.zallerio_content_add);
        getBinding().subtitleText.setText(R.string.zallerio_content_apply);
        getBinding().secondaryText.setText(R.string.zallerio_content_delete);
        getBinding().titleText.setText(R.string.zallerio_content_applied);
        getBinding().setClickListener(this);
        viewModel.getInvalidResource().observe(this, invalid -> {
            if (invalid) {
                finish();
            }
        });
        viewModel.getPreviewText().observe(this, text -> getBinding().textContent.setText(text));
        viewModel.getProgress().observe(this, progress -> {
            getBinding().setPosition(progress);
            getBinding().setTitle(progress + "%");
        });
        NativeAdViewModel2 ads = new ViewModelProvider(this, new AdSlotSourceFactory("themeNativeBanner", "zallerio")).get(NativeAdViewModel2.class);
        viewModel.getShowAd().observe(this, show -> {
            if (show) {
                ads.attachContainer(getBinding().adContainer, this);
            } else {
                getBinding().adContainer.setVisibility(View.GONE);
            }
        });
        viewModel.getButtonState().observe(this, this::showState);
        viewModel.getDialogVisible().observe(this, visible -> {
            if (visible) {
                confirmDelete();
            }
        });
    }

    private void showState(StickerState state) {
        getBinding().setExpanded(state == StickerState.DOWNLOADING);
        getBinding().primaryText.setVisibility(state == StickerState.ADD ? View.VISIBLE : View.GONE);
        getBinding().subtitleText.setVisibility(state == StickerState.APPLY ? View.VISIBLE : View.GONE);
        getBinding().secondaryText.setVisibility(state == StickerState.DELETE ? View.VISIBLE : View.GONE);
        getBinding().titleText.setVisibility(state == StickerState.APPLIED ? View.VISIBLE : View.GONE);
        getBinding().iconDownload.setVisibility(state == StickerState.APPLY ? View.VISIBLE : View.INVISIBLE);
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.zallerio_content_delete_confirm)
                .setPositiveButton(R.string.zallerio_content_delete, (dialog, which) -> viewModel.addZalleRio())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View view) {
        if (view == getBinding().iconBack) {
            finish();
        } else if (view == getBinding().primaryText) {
            viewModel.startDownload();
        } else if (view == getBinding().subtitleText) {
            ZalleRioResouce resource = (ZalleRioResouce) getIntent().getSerializableExtra(KEY_RESOURCE);
            ZalleRioManager.getInstance().applyFont(this, resource);
            startActivity(KeyboardTryActivity.TryIntentFactory.createIntent(this, "zallerio", true));
            finish();
        } else if (view == getBinding().secondaryText) {
            viewModel.resetState();
        } else if (view == getBinding().iconShare) {
            ShareUtils.shareText(this, getBinding().textContent.getText().toString());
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
