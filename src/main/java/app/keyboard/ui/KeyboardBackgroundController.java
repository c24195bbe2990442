/*
 * Switches the keyboard background between a static themed drawable, a blurred copy in a bottom
 * ImageView, a looping video, a live camera preview and a motion-driven parallax surface. Each of
 * the three show methods for video, preview and parallax first removes the views of the other two
 * and then adds its own; preview and parallax go just above the background image view. onBind
 * reloads the theme's drawable and video URI, drops the blur cache and tears down every layer,
 * while onUnbind destroys the lifecycle. The class is its own LifecycleOwner, so camera binding
 * follows onBind, startLifecycle, stopLifecycle and onUnbind. Blurring runs on a ThreadPools
 * worker, and its result is posted back to the view.
 */
package app.keyboard.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;

import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.bralerix.application.AppContext;
import com.bralerix.widget.VideoPlayer;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.google.common.util.concurrent.ListenableFuture;

import app.view.binding.ViewBinding;

import app.util2.ThreadPools;

import app.core.BitmapUtils;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.effect2.KeyboardUtils;

import app.core.DensityUtils;

import app.gl2.GlUtilsKt;

import app.theme.ThemeManager;

import motion.MotionTracker;

import parallax.ParallaxController;
import parallax.ParallaxPresenter;

import video.VideoScaleType;

public class KeyboardBackgroundController extends ViewBinding
        implements LifecycleOwner
{
    /**
     * Driven only by this class: onBind moves it to CREATED, startLifecycle to RESUMED,
     * stopLifecycle back to CREATED and onUnbind to DESTROYED. CameraX use cases are bound against
     * it, and updateParallaxImage checks it for DESTROYED.
     */
    private final LifecycleRegistry lifecycleRegistry;
    private VideoPlayer videoPlayer;
    private ParallaxSurfaceView parallaxView;
    private ParallaxController parallaxController;
    /**
     * Written by createBlurredBackground on a worker thread and read on the main thread, so
     * volatile makes the worker's write visible there; null means no cached blur yet.
     */
    private volatile BitmapDrawable blurredDrawable;
    /**
     * Theme drawable loaded in onBind; it is both the static background and the source the blur is
     * drawn from.
     */
    private Drawable backgroundDrawable;
    private Uri videoUri;
    /**
     * Shared by prepareVideo and resumeVideo, so every preparation ends in looping playback.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;

    private PreviewView previewView;
    /**
     * Set by onCameraReady and cleared by onUnbind; together with analysisUseCase it is what
     * showPreviewBackground rebinds when the lifecycle is back at CREATED.
     */
    private CameraSelector previewUseCase;
    private Preview analysisUseCase;

    /**
     * The registry takes this object as its owner, which is why the class can be passed straight
     * to bindToLifecycle.
     */
    public KeyboardBackgroundController() {
        this.onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        };
        this.lifecycleRegistry = new LifecycleRegistry(this);
    }

    /**
     * Releases the controller before removing its surface view, and nulls both so that a later
     * showParallaxBackground, which returns early while parallaxView is set, builds a fresh pair.
     * With no parallax layer it does nothing.
     */
    private void removeParallaxView() {
        if (this.parallaxController != null) {
            this.parallaxController.release();
            this.parallaxController = null;
        }
        if (this.parallaxView != null) {
            ((ViewGroup) this.view).removeView(this.parallaxView);
            this.parallaxView = null;
        }
    }

    /**
     * Finds the image by id in the helper's container and builds one only when it is absent. Its
     * height is the suggestion-strip dimension passed through KeyboardUtils.adjustForOffset, it is
     * aligned to the parent bottom with a 3 dp bottom margin, and a black bar exactly 3 dp tall
     * fills that margin.
     */
    private ImageView getOrCreateBackgroundView() {
        ImageView bgImage = this.helper.getContainerView().findViewById(R.id.keyboard_bg_imageview);
        if (bgImage != null) {
            return bgImage;
        }

        int h = KeyboardUtils.adjustForOffset(
                this.helper.getHostContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height)
        );

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int bottomM = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 3.0F);
        imgParams.bottomMargin = bottomM;

        // Black strip under the image, as tall as the image's bottom margin
        RelativeLayout.LayoutParams blackBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomM
        );
        blackBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View blackBar = new View(this.view.getContext());
        blackBar.setBackground(new ColorDrawable(Color.BLACK));
        blackBar.setLayoutParams(blackBarParams);

        bgImage = new ImageView(this.view.getContext());
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImage.setLayoutParams(imgParams);
        // This id is what the lookup at the top of the method finds on later calls, so those calls
        // reuse the image instead of adding another pair.
        bgImage.setId(R.id.keyboard_bg_imageview);

        this.helper.insertView(bgImage, 0);
        this.helper.insertView(blackBar, 0);
        return bgImage;
    }

    /**
     * This runs on a ThreadPools worker from refreshBackground. The result is cached until
     * resetBackgroundHeight or onBind clears it. Only bitmap and nine-patch drawables are blurred; any other
     * kind, or no drawable, leaves blurredDrawable null.
     */
    private void createBlurredBackground() {
        if (this.blurredDrawable != null) {
            return;
        }
        Drawable drawable = this.backgroundDrawable;
        if (drawable == null) {
            return;
        }
        if (!(drawable instanceof BitmapDrawable
                || drawable instanceof NinePatchDrawable)) {
            return;
        }

        int w = this.view.getWidth();
        int h = this.view.getHeight();
        // Before layout the view's size is zero, so the keyboard bottom height and total offset
        // from KeyboardUtils are used as width and height.
        if (w == 0 || h == 0) {
            w = KeyboardUtils.getKeyboardBottomHeight();
            h = KeyboardUtils.getTotalOffset();
        }

        // Render at a third of the size before blurring
        float scale = 0.33333334F;
        // The float is slightly above one third, so a 1080 by 600 view gives a 360 by 200 bitmap.
        // A side under 3 pixels truncates to 0, createBitmap then throws, and the catch leaves the
        // cache null.
        int scaledW = (int)((float) w * scale);
        int scaledH = (int)((float) h * scale);

        try {
            Bitmap temp = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            // A copy is drawn offscreen so the displayed drawable's bounds and callback stay as
            // they are.
            Drawable copy = drawable.getConstantState().newDrawable(this.view.getResources());
            // The bounds cover the whole small canvas, so the drawable is squeezed to the scaled
            // size rather than cropped.
            copy.setBounds(0, 0,
                    canvas.getWidth(), canvas.getHeight());
            copy.draw(canvas);

            // The radius argument is 25. The small blurred bitmap is stretched back over the image
            // view when it is set as that view's background.
            Bitmap blurred = BitmapUtils.blur(this.view.getContext(), temp, 25.0F);
            this.blurredDrawable = new BitmapDrawable(this.view.getResources(), blurred);

            // The temporary bitmap is recycled only when blur returned a different object; if blur
            // returned the same bitmap, that bitmap now backs blurredDrawable and must stay alive.
            if (temp != blurred) {
                temp.recycle();
            }
        } catch (Exception ex) {
            // On any failure the cache stays null, so the next refreshBackground schedules the
            // blur again.
            ex.printStackTrace();
        }
    }

    /**
     * Sets the data source, FIT_XY scaling and the error handler, then prepares asynchronously
     * with the shared listener. Any exception is swallowed and leaves the player unprepared, and
     * resumeVideo can try again.
     */
    private void prepareVideo() {
        try {
            this.videoPlayer.setDataSource(this.view.getContext(), this.videoUri);
            this.videoPlayer.setScalableType(VideoScaleType.FIT_XY);
            this.videoPlayer.setOnErrorListener(
                    (mp, what, extra) -> this.onVideoError(mp, what, extra)
            );
            this.videoPlayer.prepareAsync(this.onPreparedListener);
        } catch (Exception ignored) {}
    }


    /**
     * Runs on a ThreadPools worker, so the lifecycle is checked both before and after the theme
     * lookup in case onUnbind destroys it in between. A theme without a parallax image has the
     * layer removed through view.post, because view changes belong on the main thread. Otherwise
     * the image goes to the current controller, which is read once into a local so a concurrent
     * removeParallaxView cannot null it between the check and the call.
     */
    private void updateParallaxImage() {
        Lifecycle.State currentState = this.lifecycleRegistry.getCurrentState();

        if (currentState == Lifecycle.State.DESTROYED) {
            return;
        }

        Parallax parallaxImage = ThemeManager.getInstance().getCurrent().getParallaxImage();
        if (parallaxImage == null) {
            this.view.post(this::removeParallaxView);
            return;
        }

        if (this.lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        ParallaxPresenter bind = this.parallaxController;
        if (bind != null) {
            bind.setImage(parallaxImage);
        }
    }

    /**
     * Runs on the main executor after the provider future completes, so get() returns without
     * waiting. A selector requiring lens-facing value 1 is built, and unbindAll drops earlier
     * bindings before the selector and a new Preview are bound to this lifecycle. Only then is the
     * Preview's surface provider pointed at previewView, and any failure is printed.
     */
    private void onCameraReady(ListenableFuture providerFuture) {
        try {
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerFuture.get();
            this.previewUseCase = new CameraSelector.Builder().requireLensFacing(1).build();
            this.analysisUseCase = new Preview.Builder().build();
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle(this, this.previewUseCase, this.analysisUseCase);
            this.analysisUseCase.setSurfaceProvider(this.previewView.getSurfaceProvider());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called through previewView.post after the preview view has been added, so onCameraReady can
     * hand its surface provider to CameraX.
     */
    private void startCamera() {
        ListenableFuture providerFuture =
                ProcessCameraProvider.getInstance(this.view.getContext());
        providerFuture.addListener(
                () -> this.onCameraReady(providerFuture),
                ContextCompat.getMainExecutor(this.view.getContext())
        );
    }

    /**
     * Hides the player on any playback error so the layers beneath show through; returning false
     * reports the error as not handled.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        // The player is hidden and stays in the hierarchy.
        this.videoPlayer.setVisibility(View.GONE);
        return false;
    }

    /**
     * Removes video and preview, then returns if a parallax layer already exists. Nothing is added
     * without the required GL version or a sensor service. Otherwise the surface view is added
     * right after the background image view's index, the controller ties it to a MotionTracker
     * over the sensor manager, and updateParallaxImage loads the image on a worker.
     */
    public void showParallaxBackground() {

        if (this.videoPlayer != null) {
            ((ViewGroup) this.view).removeView(this.videoPlayer);
            this.videoPlayer = null;
        }
        if (this.previewView != null) {
            ((ViewGroup) this.view).removeView(this.previewView);
            this.previewView = null;
        }
        if (this.parallaxView != null) {
            return;
        }

        Context ctx = this.view.getContext();
        if (!GlUtilsKt.isGlVersionSupported(ctx)) {
            return;
        }

        Object sensorService = ctx.getSystemService(Context.SENSOR_SERVICE);
        if (sensorService == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) sensorService;
        MotionTracker tracker = new MotionTracker(sensorManager);

        ViewGroup parent = (ViewGroup) this.view;
        if (parent == null) {
            return;
        }

        this.parallaxView = new ParallaxSurfaceView(ctx);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int bgIndex = parent.indexOfChild(this.getOrCreateBackgroundView());
        parent.addView(this.parallaxView, bgIndex + 1, lp);

        this.parallaxController = new ParallaxController(this.parallaxView, tracker, ctx);
        ThreadPools.execute2(this::updateParallaxImage);
    }

    /**
     * The first call, while previewView is null, creates the preview view above the background
     * image and posts startCamera. Later calls only rebind: when both use cases exist and the
     * lifecycle sits at CREATED, as after stopLifecycle, the provider is fetched with a blocking
     * get(). The pair is then bound again unless the Preview is already bound.
     */
    public void showPreviewBackground() {
        ViewGroup parent;
        int bgIdx;

        if (this.videoPlayer != null) {
            ((ViewGroup) this.view).removeView(this.videoPlayer);
            this.videoPlayer = null;
        }
        this.removeParallaxView();

        if (this.previewView == null) {
            this.previewView = new PreviewView(this.view.getContext());
            this.previewView.setScaleType(PreviewView.ScaleType.FILL_START);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent = (ViewGroup) this.view;
            bgIdx = parent.indexOfChild(this.getOrCreateBackgroundView());
            parent.addView(this.previewView, bgIdx + 1, lp);
            this.previewView.post(this::startCamera);
            return;
        }

        if (this.previewUseCase != null && this.analysisUseCase != null) {
            if (this.lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
                try {
                    ListenableFuture providerFuture = ProcessCameraProvider.getInstance(this.view.getContext());
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerFuture.get();
                    if (!cameraProvider.isBound(this.analysisUseCase)) {
                        cameraProvider.bindToLifecycle(this, this.previewUseCase, this.analysisUseCase);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes preview and parallax; with no theme video URI nothing more happens. The player is
     * created and prepared only once between onBind calls, appended as the last child so it draws
     * over the other layers, and tagged on every call.
     */
    public void showVideoBackground() {
        if (this.previewView != null) {
            ((ViewGroup) this.view).removeView(this.previewView);
            this.previewView = null;
        }
        this.removeParallaxView();
        if (this.videoUri == null) {
            return;
        }

        if (this.videoPlayer == null) {
            this.videoPlayer = new VideoPlayer(this.view.getContext());
            this.videoPlayer.setSoundEffectsEnabled(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) this.view).addView(this.videoPlayer, lp);
            this.videoPlayer.setVisibility(View.VISIBLE);
            this.prepareVideo();
        }

        this.videoPlayer.setTag("video_background");
    }

    /**
     * Moves the registry to RESUMED; CameraX runs bound use cases only while their owner is at
     * least STARTED, so a bound camera preview starts here.
     */
    public void startLifecycle() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /**
     * Drops the registry back to CREATED, which stops bound camera use cases without unbinding
     * them; showPreviewBackground checks for exactly this state.
     */
    public void stopLifecycle() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Reads the controller once into a local and does nothing without a parallax layer;
     * resumeParallax follows the same pattern.
     */
    public void pauseParallax() {
        ParallaxController controller = this.parallaxController;
        if (controller != null) {
            controller.pause();
        }
    }


    /**
     * Sets the image height to the adjusted strip height minus 3 dp. If the adjusted height is 150
     * px and dpToPx gives 9 px for 3 dp, the image becomes 141 px tall. The blur cache is dropped
     * because its size no longer fits, so the next refreshBackground redraws it.
     */
    public void resetBackgroundHeight() {
        ImageView bgImage = this.getOrCreateBackgroundView();
        if (bgImage != null) {
            int h = KeyboardUtils.adjustForOffset(
                    this.helper.getHostContext().getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height)
            );
            ViewGroup.LayoutParams lp = bgImage.getLayoutParams();
            ((RelativeLayout.LayoutParams)lp).height = h
                    - DensityUtils.dpToPx(AppContext.getInstance().getContext(), 3.0F);
            bgImage.setLayoutParams(lp);
        }
        this.blurredDrawable = null;
    }

    public void resumeParallax() {
        ParallaxController controller = this.parallaxController;
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * No-op without a URI or player, or while playing. If there is no MediaPlayer, the source is
     * set first; an existing MediaPlayer is started directly. An IllegalStateException from
     * prepareAsync is swallowed, and playback is left as it was.
     */
    public void resumeVideo() {
        if (this.videoUri == null || this.videoPlayer == null) {
            return;
        }
        if (this.videoPlayer.isPlaying()) {
            return;
        }
        if (this.videoPlayer.getMediaPlayer() == null) {
            this.prepareVideo();
        } else {
            try {
                this.videoPlayer.getMediaPlayer().start();
                return;
            } catch (IllegalStateException ignored) {}
        }
        // Reached after prepareVideo, or when starting the existing MediaPlayer threw
        // IllegalStateException.
        try {
            this.videoPlayer.prepareAsync(this.onPreparedListener);
        } catch (IllegalStateException ignored) {}
    }

    /**
     * Only pauses a player that is playing, so with no player or a stopped one it does nothing.
     */
    public void pauseVideo() {
        if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
        }
    }

    /**
     * If the image and root view heights differ, the height is reset, which also clears the cache.
     * A cached blur is applied at once. Otherwise a worker builds it and posts back to the view,
     * where the image is looked up again and given the blur only if blurring succeeded.
     */
    public void refreshBackground() {
        ImageView bgImage = this.getOrCreateBackgroundView();
        if (bgImage.getHeight() != this.view.getHeight()) {
            this.resetBackgroundHeight();
        }
        if (this.blurredDrawable != null) {
            bgImage.setBackground(this.blurredDrawable);
        } else {
            // Blur off the main thread, then apply the result on it
            ThreadPools.execute2(new Runnable() {
                @Override
                public void run() {
                    KeyboardBackgroundController.this.createBlurredBackground();
                    KeyboardBackgroundController.this.view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (KeyboardBackgroundController.this.blurredDrawable != null) {
                                KeyboardBackgroundController.this.getOrCreateBackgroundView()
                                        .setBackground(KeyboardBackgroundController.this.blurredDrawable);
                            }
                        }
                    });
                }
            });
        }
    }

    public void showStaticBackground() {
        // Puts the theme drawable on the root view itself, not on the bottom image view that
        // onBind fills.
        this.view.setBackground(this.backgroundDrawable);
    }

    /**
     * Hands CameraX the registry that this class drives by hand.
     */
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    /**
     * ON_CREATE comes first so the lifecycle is CREATED before any later camera binding. The
     * theme's video URI and background drawable replace the previous ones, and the stale blur is
     * dropped. All three dynamic layers are removed, and the static drawable is shown in the
     * bottom image view.
     */
    @Override
    protected void onBind(Object context) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        this.videoUri = ThemeManager.getInstance().getUri("keyboardBackgroundVideo");
        this.backgroundDrawable =
                ThemeManager.getInstance().getDrawable2("keyboardBackground");
        this.blurredDrawable = null;

        if (this.videoPlayer != null) {
            ((ViewGroup) this.view).removeView(this.videoPlayer);
            this.videoPlayer = null;
        }
        if (this.previewView != null) {
            ((ViewGroup) this.view).removeView(this.previewView);
            this.previewView = null;
        }
        this.removeParallaxView();

        this.getOrCreateBackgroundView().setBackground(this.backgroundDrawable);
    }

    /**
     * DESTROYED makes CameraX unbind this owner's use cases and stops updateParallaxImage from
     * acting. The use cases are forgotten so showPreviewBackground cannot rebind them, and the
     * parallax layer is released.
     */
    @Override
    protected void onUnbind() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        this.previewUseCase = null;
        this.analysisUseCase = null;
        this.removeParallaxView();
    }
}
