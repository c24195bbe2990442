/*
 * Plays a Lottie animation centred on screen points and keeps a small pool of views for reuse.
 * setPath clears the current composition and starts an asynchronous load from a URL or an asset.
 * The load listener stores the result only if that path is still current, sizing it so that its
 * longer side equals defaultSize. playAt and playOnTouch each take a pooled or new view, size it,
 * centre it on a point and start it. When the animation ends, recycleView detaches the view and
 * returns it to the pool. Until a composition has loaded, both play methods do nothing.
 */
package app.effect2;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bralerix.application.IMEApplication;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LottieEffectPool {

    private final List pool = new ArrayList();
    /**
     * Null while nothing is loaded; both play methods read it once into a local and skip work when
     * it is null.
     */
    private volatile LottieComposition composition;

    /**
     * Path of the latest setPath call, compared by the load listener to drop results that are out
     * of date.
     */
    private String currentPath = "";

    /**
     * 150 dp converted to pixels in the instance initializer; the longer side of every loaded
     * composition is set to this.
     */
    private final int defaultSize;
    private int height;
    private long lastTouchTime;
    private int width;

    private final void loadComposition(String path) {
        // Remote paths load from the network, anything else from assets
        (StringsKt.startsWith(path, "http", false)
                ? LottieCompositionFactory.fromUrl(IMEApplication.getInstance(), path, null)
                : LottieCompositionFactory.fromAsset(IMEApplication.getInstance(), path, path))
                .addListener(result -> {
                    // A load started before a later setPath call finishes with a different path
                    // and is dropped, so an older composition cannot replace a newer one.
                    if (path.equals(this.currentPath)) {
                        onCompositionLoaded(this, result);
                    }
                });
    }

    private static final void onCompositionLoaded(LottieEffectPool this$0, LottieComposition composition) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int compWidth = composition.getBounds().width();
        int compHeight = composition.getBounds().height();

        if (compWidth > 0 && compHeight > 0) {
            // Fits the longer side to defaultSize and rounds the other up; for example, bounds of
            // 300x150 with defaultSize 450 give a width of 450 and a height of ceil(0.5 × 450) =
            // 225.
            if (compWidth > compHeight) {
                this$0.width = this$0.defaultSize;
                this$0.height = (int) ((float) Math.ceil(((float) compHeight / compWidth) * this$0.width));
            } else {
                this$0.height = this$0.defaultSize;
                this$0.width = (int) ((float) Math.ceil(((float) compWidth / compHeight) * this$0.height));
            }
        } else {
            // Empty or zero-size bounds fall back to a square of defaultSize.
            this$0.height = this$0.defaultSize;
            this$0.width = this$0.defaultSize;
        }

        // Assigned after the size fields, so a play call that sees the new composition also sees
        // its size.
        this$0.composition = composition;
    }

    private final void reset() {
    }

    public final void setPath(String path) {
        this.currentPath = path;
        // Cleared before loading, so play calls made between setPath and the end of the load do
        // nothing.
        this.composition = null;
        reset();
        // A null path only clears the current animation, without starting a load.
        if (path != null) {
            loadComposition(path);
        }
    }

    public final LottieAnimationView obtainView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When the pool is empty a new view is created; otherwise the oldest pooled view is taken
        // from the front.
        if (this.pool.size() < 1) {
            return new LottieAnimationView(context);
        }
        Object removeAt = this.pool.remove(0);
        return (LottieAnimationView) removeAt;
    }

    public final void playAt(ViewGroup parent, int centerX, int centerY) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LottieComposition comp = this.composition;
        if (comp == null) {
            return;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LottieAnimationView view = obtainView(context);
        view.setComposition(comp);
        view.setMinimumHeight(this.height);
        view.setMaxHeight(this.height);
        view.setMinimumWidth(this.width);
        view.setMaxWidth(this.width);
        // Added with explicit layout size, then positioned by translation so its centre lands on
        // the point; for example, a width of 200 and centreX 500 give x = 400.
        parent.addView(view, this.width, this.height);
        view.setX(centerX - (this.width / 2.0f));
        view.setY(centerY - (this.height / 2.0f));
        view.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                // Only the end callback returns the view; start, repeat and cancel do nothing.
                recycleView(parent, view);
            }

            public void onAnimationRepeat(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        });
        view.playAnimation();
    }

    public final void playOnTouch(ViewGroup parent, int downX, int downY, int upX, int upY) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        long now = System.currentTimeMillis();
        // Calls within 50 ms of the previous one are ignored; the timestamp is updated before the
        // distance check, so a rejected swipe still starts a new 50 ms window.
        if (now - this.lastTouchTime < 50) {
            return;
        }
        this.lastTouchTime = now;
        // A touch that moved more than 150 px is treated as a drag and shows nothing; for example,
        // down at (0,0) and up at (120,100) give about 156.2 and are skipped.
        if (Math.hypot(upX - downX, upY - downY) > 150.0) {
            return;
        }
        LottieComposition comp = this.composition;
        if (comp == null) {
            return;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LottieAnimationView view = obtainView(context);
        view.setComposition(comp);
        view.setMinimumHeight(this.height);
        view.setMaxHeight(this.height);
        view.setMinimumWidth(this.width);
        view.setMaxWidth(this.width);
        parent.addView(view, this.width, this.height);
        // Unlike playAt, the effect is centred on the release point.
        view.setX(upX - (this.width / 2.0f));
        view.setY(upY - (this.height / 2.0f));
        view.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                recycleView(parent, view);
            }

            public void onAnimationRepeat(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        });
        view.playAnimation();
    }

    public final void recycleView(ViewGroup parent, LottieAnimationView lottieAnimationView) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lottieAnimationView, "lottieAnimationView");
        parent.removeView(lottieAnimationView);
        // Listeners are cleared so that a reused view does not carry an old end listener that
        // would recycle it a second time.
        lottieAnimationView.removeAllAnimatorListeners();
        // The pool holds at most five views; views beyond that are detached and dropped.
        if (this.pool.size() < 5) {
            this.pool.add(lottieAnimationView);
        }
    }

    {
        this.defaultSize = DensityUtils.dpToPx(150.0f);
    }
}
