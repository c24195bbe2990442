/*
 * Opens the picture named by the launching intent's Uri, decodes a downsampled copy off the main
 * thread, and shows it in a crop view with a fixed-aspect viewport. onCreate finishes at once
 * without a Uri, sets the viewport ratio from an optional float extra, then starts BitmapLoadTask.
 * The task's callbacks show a non-cancelable progress dialog, then either give the bitmap to the
 * crop view or close the screen on failure. The done button crops, saves through FileUtils and
 * returns the saved file path as the result data, while onDestroy cancels a pending load and
 * dismisses the dialog.
 */
package com.bralerix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Toast;

import com.lyft.android.scissors.CropBorderView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.core.FileUtils;
import app.core.Logger;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ImageScissorActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    private CropBorderView cropView;
    /**
     * The load in flight; it is cancelled before being replaced in onCreate and again in
     * onDestroy.
     */
    private BitmapLoadTask loadTask;
    /**
     * At most one dialog is tracked; it is nulled on dismissal so repeated dismiss calls do
     * nothing.
     */
    private Dialog loadingDialog;

    /** Shows the dialog while the picture loads, in place of one shown before. */
    private void showLoadingDialog(Dialog dialog) {
        dismissLoadingDialog();
        loadingDialog = dialog;
        dialog.show();
    }

    /**
     * Clears the field even when the dialog is no longer showing, so a stale dialog is never
     * dismissed twice.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * BitmapLoadTask calls onLoadStarted before the background work, then exactly one of
     * onLoadFinished or onLoadFailed, all on the main thread; it always passes -1 as the int.
     */
    public interface LoadCallback {
        void onLoadFailed(AsyncTask<?, ?, ?> task);

        void onLoadFinished(AsyncTask<?, ?, ?> task, Bitmap bitmap, int i);

        void onLoadStarted(AsyncTask<?, ?, ?> task);
    }

    public static final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final LoadCallback mCallback;
        private final ContentResolver mContentResolver;
        private final Uri mUri;

        public BitmapLoadTask(ContentResolver contentResolver, Uri uri, LoadCallback callback) {
            this.mContentResolver = contentResolver;
            this.mUri = uri;
            this.mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.mCallback.onLoadStarted(this);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            try {
                return decodeSampledBitmap(this.mUri);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }

        /**
         * Two-pass decode: the first pass reads only the dimensions, the second decodes pixels at
         * a power-of-two sample size. For 4000x3000, 4000 becomes 2000 (sample 2), then 1000
         * (sample 4), giving a 1000x750 bitmap. A null descriptor returns null, which counts as
         * failure.
         */
        private final Bitmap decodeSampledBitmap(Uri uri) throws IOException {
            Bitmap bitmap = null;
            ParcelFileDescriptor openFileDescriptor = this.mContentResolver.openFileDescriptor(uri, "r");
            if (openFileDescriptor != null) {
                try {
                FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                options.inSampleSize = 1;
                // If the bounds pass cannot read the image, both sizes stay negative, the loop is
                // skipped and the sample size remains 1.
                int largestSide = Math.max(options.outWidth, options.outHeight);
                // Raise the sample size until the halved side fits within 1920 px
                while (largestSide > 1920) {
                    largestSide /= 2;
                    options.inSampleSize *= 2;
                }
                // Must be reset, or the second decode would again return only bounds and no
                // bitmap.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                } finally {
                openFileDescriptor.close();
                }
            }
            return bitmap;
        }

        /**
         * Called from onPostExecute on the main thread, so callbacks may touch views directly.
         */
        protected void deliverResult(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                this.mCallback.onLoadFinished(this, bitmap, -1);
            } else {
                this.mCallback.onLoadFailed(this);
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final Intent createIntent(Context context, Uri uri) {
            Intent intent = new Intent(context, ImageScissorActivity.class);
            intent.setData(uri);
            return intent;
        }
    }

    protected int getBackgroundColor() {
        return getResources().getColor(android.R.color.black);
    }

    @Override
    public String getPageName() {
        return "ImageCrop";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_scissor);
        this.cropView = (CropBorderView) findViewById(R.id.crop_view);
        View findViewById = findViewById(R.id.iv_crop_back);
        View findViewById2 = findViewById(R.id.tv_crop_next);
        // The same default ratio is used when the extra is absent and as getFloatExtra's fallback,
        // so both paths agree.
        if (intent.hasExtra("ViewportRatio")) {
            CropBorderView cropBorderView = this.cropView;
            if (cropBorderView != null) {
                cropBorderView.setViewportRatio(intent.getFloatExtra("ViewportRatio", 1.3636364f));
            }
        } else {
            CropBorderView cropBorderView2 = this.cropView;
            if (cropBorderView2 != null) {
                cropBorderView2.setViewportRatio(1.3636364f);
            }
        }
        // Cancels any earlier task before a new one is stored, so only the latest load can deliver
        // to the callbacks.
        BitmapLoadTask bitmapLoadTask = this.loadTask;
        if (bitmapLoadTask != null) {
            bitmapLoadTask.cancel(true);
        }
        this.loadTask = null;
        ContentResolver contentResolver = getContentResolver();
        this.loadTask = new BitmapLoadTask(contentResolver, data, new LoadCallback() {
            @Override
            public void onLoadStarted(AsyncTask<?, ?, ?> asyncTask) {
                // The dialog cannot be dismissed by the user, so the crop screen stays blocked
                // until the load finishes or fails.
                Dialog progressDialog = new ProgressDialog(ImageScissorActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                ImageScissorActivity.this.showLoadingDialog(progressDialog);
            }

            @Override
            public void onLoadFinished(AsyncTask<?, ?, ?> asyncTask, Bitmap bitmap, int i) {
                CropBorderView cropView = ImageScissorActivity.this.cropView;
                if (cropView != null) {
                    cropView.setImageBitmap(bitmap);
                }
                ImageScissorActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onLoadFailed(AsyncTask<?, ?, ?> asyncTask) {
                ImageScissorActivity.this.dismissLoadingDialog();
                ImageScissorActivity.this.finish();
            }
        });
        BitmapLoadTask bitmapLoadTask2 = this.loadTask;
        if (bitmapLoadTask2 != null) {
            // THREAD_POOL_EXECUTOR lets the decode run in parallel instead of queuing behind other
            // AsyncTasks on the default serial executor.
            bitmapLoadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        findViewById2.setOnClickListener(v -> onDoneClick(this, v));
        findViewById.setOnClickListener(v -> onBackClick(this, v));
    }

    /**
     * The analytics event is logged before cropping, even if no result follows. When crop returns
     * null or saving throws, the screen stays open; only a save failure shows a toast. The result
     * Uri is parsed from a plain absolute path, so it carries no scheme.
     */
    private static final void onDoneClick(ImageScissorActivity imageScissorActivity, View view) {
        Uri uri;
        AnalyticsLogger.getInstance().logEvent("diy_photo_done", 2);
        CropBorderView cropBorderView = imageScissorActivity.cropView;
        if (cropBorderView != null) {
            Bitmap croppedBitmap = cropBorderView.crop();
            Uri uri2 = null;
            if (croppedBitmap != null) {
                try {
                    uri = Uri.parse(FileUtils.saveBitmap(imageScissorActivity.getApplicationContext(), croppedBitmap).getAbsolutePath());
                } catch (Exception e) {
                    Logger.logException(e);
                    Toast.makeText(view.getContext(), R.string.error_no_sdcard_permission, Toast.LENGTH_LONG).show();
                    uri = null;
                }
                uri2 = uri;
            }
            if (uri2 != null) {
                imageScissorActivity.setResult(Activity.RESULT_OK, new Intent().setData(uri2));
                imageScissorActivity.supportFinishAfterTransition();
            }
        }
    }

    /**
     * Routes the on-screen back button through onBackPressed so it behaves like the system back
     * key.
     */
    private static final void onBackClick(ImageScissorActivity imageScissorActivity, View view) {
        imageScissorActivity.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        BitmapLoadTask bitmapLoadTask = this.loadTask;
        // Cancels only a task that is not already cancelled; dismissing the dialog before
        // super.onDestroy keeps it from outliving its window.
        if (!(bitmapLoadTask == null || bitmapLoadTask.isCancelled())) {
            BitmapLoadTask bitmapLoadTask2 = this.loadTask;
            if (bitmapLoadTask2 != null) {
                bitmapLoadTask2.cancel(true);
            }
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
