package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.api.NetworkModule;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import sticker.dialog.BaseDialogFragment;
import sticker.dialog.StickerGuideFragment;
import sticker.dialog.UploadWaitingFragment;

/**
 * The user's own stickers, opened from the popular sticker page: a guide, then photos picked one by
 * one and cropped square, then all of them uploaded while a waiting dialog shows. The upload config
 * says how many photos one upload takes.
 */
public class Sticker2CreateStickerActivity extends BaseActivity {

    private final ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImageCropped);

    private static final String STATE_STICKERS = "stickers";

    private final List<File> stickers = new ArrayList<>();
    private int maxCount = 1;
    private TextView statusView;
    private View addButton;
    private View uploadButton;
    private Call<ResultData<Sticker2.UploadStickers>> uploadCall;

    public static Intent newIntent(Context context) {
        return new Intent(context, Sticker2CreateStickerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker2_create_sticker);
        statusView = findViewById(R.id.status);
        addButton = findViewById(R.id.add_button);
        uploadButton = findViewById(R.id.upload_button);
        addButton.setOnClickListener(v -> pickImage());
        uploadButton.setOnClickListener(v -> upload());
        // a turned phone's new instance keeps the photos picked so far and answers the guide put back
        if (savedInstanceState != null) {
            for (String path : savedInstanceState.getStringArrayList(STATE_STICKERS)) {
                stickers.add(new File(path));
            }
        }
        showCount();
        loadConfig();
        UploadWaitingFragment restoredWaiting = savedInstanceState == null ? null
                : (UploadWaitingFragment) getSupportFragmentManager().findFragmentByTag("sticker_upload_waiting");
        if (restoredWaiting != null) {
            restoredWaiting.dismissAllowingStateLoss();
            upload();
        }
        StickerGuideFragment guide = savedInstanceState == null ? StickerGuideFragment.newInstance()
                : (StickerGuideFragment) getSupportFragmentManager().findFragmentByTag("sticker_guide");
        if (guide != null) {
            guide.setButtonListener(new BaseDialogFragment.ButtonListener() {
                @Override
                public void onPositive() {
                    pickImage();
                }

                @Override
                public void onNegative() {
                }
            });
            if (savedInstanceState == null) {
                guide.show(getSupportFragmentManager(), "sticker_guide");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> paths = new ArrayList<>();
        for (File file : stickers) {
            paths.add(file.getPath());
        }
        outState.putStringArrayList(STATE_STICKERS, paths);
    }

    private void loadConfig() {
        RequestBody body = RequestBody.create("{}", MediaType.parse("application/json"));
        NetworkModule.INSTANCE.getApiService().getUploadStickersConfig(body).enqueue(
                new ApiCallback<ResultData<Sticker2.UploadStickersConfig>>() {
                    @Override
                    public void onSuccess(Response<ResultData<Sticker2.UploadStickersConfig>> response,
                                          ResultData<Sticker2.UploadStickersConfig> data) {
                        if (data.data != null && data.data.maxCount > 0) {
                            maxCount = data.data.maxCount;
                            showCount();
                        }
                    }
                });
    }

    private void showCount() {
        statusView.setText(getString(R.string.sticker2_create_count, stickers.size(), maxCount));
        addButton.setEnabled(stickers.size() < maxCount);
        uploadButton.setEnabled(!stickers.isEmpty());
    }

    private void pickImage() {
        if (stickers.size() >= maxCount) {
            return;
        }
        try {
            pickLauncher.launch(new Intent(Intent.ACTION_PICK, null)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"));
        } catch (Exception e) {
            // no gallery: the screen stays as it is
        }
    }

    private void onImagePicked(ActivityResult result) {
        Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
        if (uri != null) {
            // stickers are square
            cropLauncher.launch(ImageScissorActivity.Companion.createIntent(this, uri).putExtra("ViewportRatio", 1f));
        }
    }

    /** The cropper hands back the saved file's path as a Uri. */
    private void onImageCropped(ActivityResult result) {
        Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
        if (uri != null && uri.getPath() != null) {
            stickers.add(new File(uri.getPath()));
            showCount();
        }
    }

    private void upload() {
        if (stickers.isEmpty()) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : stickers) {
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("image/png"))));
        }
        final UploadWaitingFragment waiting = UploadWaitingFragment.newInstance();
        waiting.setButtonListener(new BaseDialogFragment.ButtonListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                if (uploadCall != null) {
                    uploadCall.cancel();
                }
            }
        });
        waiting.show(getSupportFragmentManager(), "sticker_upload_waiting");
        uploadCall = NetworkModule.INSTANCE.getApiService().uploadStickers(parts);
        uploadCall.enqueue(new ApiCallback<ResultData<Sticker2.UploadStickers>>() {
            @Override
            public void onSuccess(Response<ResultData<Sticker2.UploadStickers>> response,
                                  ResultData<Sticker2.UploadStickers> data) {
                waiting.dismissAllowingStateLoss();
                stickers.clear();
                showCount();
                statusView.setText(R.string.sticker2_create_upload_success);
            }

            @Override
            public void onFailure() {
                waiting.dismissAllowingStateLoss();
                statusView.setText(R.string.sticker2_create_upload_failed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }
}
