/*
 * Gives keyboard popups a shared show/hide lifecycle. show records the parent, then attachView
 * inflates the content view once through createView, binds the data, moves the view into the
 * parent, plays any show animation and calls onShown. hide reverses this: it detaches the view at
 * once, after the hide animation's duration, or after delayMillis, and calls onHidden around that
 * removal. Subclasses supply the layout id and bindData, and can hook into onPreCreate,
 * onViewCreated, onShown, onHidden and onConfigurationChanged. The steps share the shown flag,
 * contentView and parentView, and the inflated view is reused across shows.
 */
package app.popup2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.effect2.KeyboardUtils;

public abstract class BasePopup implements Popup {
    /**
     * Set true at the end of attachView and false only in removeView2, so with a posted removal it
     * stays true until the view is really detached.
     */
    private boolean shown = false;
    private boolean interactive = true;
    private boolean focusable = true;
    /**
     * At its value of 0 here, the delayed show posts with no wait and hide takes its immediate
     * branch.
     */
    private int delayMillis = 0;
    /**
     * Both animations start null, and while null, attachView and hide skip their animation
     * branches.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Null until the first attach; once inflated it is kept and re-added on later shows.
     */
    protected View contentView;
    protected ViewGroup parentView;

    @Override
    public final boolean isShown() {
        return this.shown;
    }

    @Override
    public final void applyConfiguration(Configuration newConfiguration) {
        // Final, so subclasses react to configuration changes only through onConfigurationChanged.
        onConfigurationChanged(newConfiguration);
    }

    protected void onConfigurationChanged(Configuration newConfiguration) {
    }

    protected boolean shouldDelayShow() {
        return false;
    }

    /**
     * Returns true to attach the popup to the pop container instead of the keyboard container.
     */
    @Override
    public boolean usesRootView() {
        return false;
    }

    @Override
    public void release() {
        //do nothing
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public boolean isFocusable() {
        return focusable;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Attaches the popup to the given parent, after a delay if shouldDelayShow() returns true.
     */
    @Override
    public final void show(ViewGroup customParent, PopupData data) {
        // A null parent makes show a no-op, leaving parentView and shown as they were.
        if (customParent == null) {
            return;
        }
        // Replaced on every show; a later hide detaches from whichever parent holds the view.
        parentView = customParent;
        // The posted runnable reads parentView when it runs, not when it was posted, and this
        // branch does not check shown first.
        if (shouldDelayShow()) {
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachView(data);
                }
            }, delayMillis);
        } else {
            // On the immediate path a repeat show while shown does nothing, so bindData is not
            // called with the new data.
            if (shown) {
                return;
            }

            attachView(data);
        }
    }

    private void attachView(PopupData data) {
        if (parentView == null) {
            return;
        }
        KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
        // When a keyboard view exists it is told to prepare before the popup view is added over
        // it.
        if (keyboardView != null) {
            keyboardView.prepareForPopup();
        }

        // Inflation happens only on the first attach, so onPreCreate and onViewCreated run once
        // per instance.
        if (contentView == null) {
            createView(parentView.getContext());
        }
        bindData(data);

        // A view that already has a parent makes addView throw, so it is first removed from
        // wherever it sits.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        parentView.addView(contentView);

        if (showAnimation != null) {
            // Clearing first stops any animation still running, such as a hide animation, before
            // the show animation restarts.
            contentView.clearAnimation();
            contentView.startAnimation(showAnimation);
        }
        // Set before onShown so subclass hooks already see isShown() as true.
        shown = true;
        onShown(parentView, contentView, data);
    }

    protected void onShown(ViewGroup parentView, View contentView, PopupData data) {
    }

    /**
     * Detaches the popup, after the hide animation or the delay if one is set.
     */
    @Override
    public final void hide(final Bundle data) {
        // hide does nothing when not shown or before any view was created.
        if (!shown || parentView == null || contentView == null) {
            return;
        }
        if (hideAnimation != null) {
            contentView.clearAnimation();
            contentView.startAnimation(hideAnimation);
            // Removal waits the animation's length so the view stays attached while it plays; with
            // a 200 ms animation, removeView2 and onHidden both run 200 ms later.
            long dur = hideAnimation.getDuration();
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView2();
                    onHidden(data);
                }
            }, dur);
        } else {
            // Here onHidden runs at once and the view detaches only after delayMillis, unlike the
            // other branches, where onHidden follows removal.
            if (delayMillis > 0) {
                onHidden(data);
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeView2();
                    }
                }, delayMillis);
            } else {
                removeView2();
                onHidden(data);
            }
        }
    }

    protected void onHidden(Bundle data) {
    }

    /**
     * Hides with a null Bundle, so onHidden overrides must accept null.
     */
    public final void dismiss() {
        hide(null);
    }


    abstract protected int getLayoutId();

    protected final void createView(Context ctx) {
        onPreCreate(ctx);

        // Passing false uses parentView only for layout parameters and leaves the view unattached;
        // attachView adds it.
        contentView = LayoutInflater.from(ctx).inflate(getLayoutId(), parentView, false);

        onViewCreated(ctx);
    }

    protected void onPreCreate(Context ctx) {
        //do nothing
    }


    protected void onViewCreated(Context ctx) {
        //do nothing
    }

    /**
     * Detaches from whatever parent currently holds the view, not necessarily parentView, then
     * clears shown.
     */
    private void removeView2() {
        contentView.clearAnimation();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        shown = false;
    }

    /**
     * Only changes what isInteractive returns; subclasses call it from onViewCreated.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

}
