/*
 * Base dialog fragment that runs a rewarded-ad flow: startReward shows a blocking wait dialog with
 * an 8-second timeout and asks the ad SDK to load a rewarded ad for getPlacement. A successful
 * load shows the ad and drops the wait dialog, while a load failure or the timeout ends the flow
 * through finishWithCode. Closing the ad reloads it and fires onRewardGranted if a reward arrived.
 * The awaitingReward, dismissed and rewardEarned flags are shared by these callbacks and keep each
 * step from running twice, and subclasses hook in through the empty protected methods and the
 * weakly held RewardCallback.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import ad.reward.AdListener2;

import ads.AdManager;

import dialog.ActionDialog;

public abstract class RewardDialog<T> extends DialogFragment implements View.OnClickListener {
    /**
     * Set by startReward and cleared once the ad is shown or the flow finishes, so a later load
     * callback does not show the ad a second time.
     */
    protected boolean awaitingReward;
    /**
     * Lets finishWithCode act only once per startReward, which resets it.
     */
    private boolean dismissed;
    /**
     * Held weakly so the dialog does not keep its caller alive; every read checks for a cleared
     * reference.
     */
    protected WeakReference listenerRef;
    private Handler handler;
    private Object rewardData;
    private ActionDialog waitDialog;
    /**
     * Set by onReward and consumed in onClosed, so onRewardGranted runs once per earned reward and
     * only after the ad has closed.
     */
    private boolean rewardEarned;

    /**
     * Holds the dialog through a WeakReference so a delayed message still queued does not keep a
     * destroyed dialog reachable; message 100 is the wait timeout posted by showWaitDialog.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference owner;

        TimeoutHandler(RewardDialog owner) {
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardDialog dialog = (RewardDialog) owner.get();
            if (dialog == null) {
                return;
            }
            if (msg.what == 100) {
                dialog.finishWithCode(999);
            }
        }
    }

    public interface RewardCallback {
        boolean shouldDismiss(Object rewardData);

        boolean isReadyToClose(Object rewardData);
    }

    private void fitDialogWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    protected void dismissWaitDialog() {
        // Removing the pending timeout here stops a flow that already got past the wait dialog
        // from being ended later by finishWithCode.
        handler.removeMessages(100);
        if (waitDialog == null) {
            return;
        }
        waitDialog.dismiss();
        waitDialog = null;
    }

    protected String getPlacement() {
        return "apply_reward";
    }

    protected void requestReward() {
        final String placement = getPlacement();
        // With no rewarded-ad component nothing loads, so the wait dialog and its timeout stay and
        // the timeout ends the flow after 8 seconds.
        if (AdManager.instance.getAdSdk().getRewardedAd() == null) {
            return;
        }
        AdManager.instance.getAdSdk().getRewardedAd().loadRewardAd(requireActivity(), placement, new AdListener2() {
            @Override
            public void onClosed(String placementId) {
                super.onClosed(placementId);
                // Loading again right after close keeps an ad ready; the reload uses the same
                // flags, so with awaitingReward already false its load does not reshow the ad.
                requestReward();
                if (rewardEarned) {
                    rewardEarned = false;
                    onRewardGranted();
                }
            }

            @Override
            public void onFailed(String placementId) {
                super.onFailed(placementId);
                finishWithCode(999);
            }

            @Override
            public void onLoaded(String placementId) {
                super.onLoaded(placementId);
                // A successful load is routed to onRewardFailed, which is where the ad actually
                // gets shown.
                onRewardFailed(placementId);
            }

            @Override
            public void onShown(String placementId) {
                super.onShown(placementId);
                // A shown ad is reported through the onRewardCancelled hook.
                onRewardCancelled();
            }

            @Override
            public void onReward(String placementId) {
                super.onReward(placementId);
                rewardEarned = true;
                WeakReference listenerRef = RewardDialog.this.listenerRef;
                if (listenerRef == null) {
                    return;
                }
                RewardCallback listener = (RewardCallback) listenerRef.get();
                if (listener == null) {
                    return;
                }
                // shouldDismiss decides whether the dialog closes as soon as the reward is
                // reported, before the ad itself closes.
                if (listener.shouldDismiss(rewardData)) {
                    dismissAllowingStateLoss();
                }
            }
        }, this);
    }

    /**
     * Acts at most once per startReward. It always drops the wait dialog and timeout, then, only
     * while a reward is still awaited and the callback is alive, lets isReadyToClose decide
     * whether the dialog closes.
     */
    public void finishWithCode(int code) {
        if (dismissed) {
            return;
        }
        this.dismissed = true;
        dismissWaitDialog();
        WeakReference weakReference = listenerRef;
        if (weakReference == null) {
            return;
        }
        RewardCallback listener = (RewardCallback) weakReference.get();
        if (listener == null) {
            return;
        }
        if (!awaitingReward) {
            return;
        }
        if (listener.isReadyToClose(rewardData)) {
            dismissAllowingStateLoss();
        }
        // Cleared only on this path, so any early return above leaves awaitingReward set.
        this.awaitingReward = false;
    }

    protected void onBeforeFinish() {

    }

    /**
     * Shows the ad only on the first call while a reward is awaited; onBeforeFinish runs on every
     * call.
     */
    public void onRewardFailed(String placementId) {
        onBeforeFinish();
        if (awaitingReward) {
            awaitingReward = false;
            showAd(placementId);
            dismissWaitDialog();
        }
    }

    protected void onRewardGranted() {

    }

    protected void onRewardCancelled() {

    }

    public void onToggle(boolean on) {

    }

    /**
     * Stored weakly, so the caller must keep its own reference for the callback to be reached.
     */
    public void setCallback(RewardCallback listener) {
        listenerRef = new WeakReference(listener);
    }

    protected void setRewardData(Object data) {
        rewardData = data;
    }

    protected void showWaitDialog() {
        // Dropping any earlier dialog first keeps one wait dialog and one pending timeout; with no
        // context the method returns with neither.
        dismissWaitDialog();
        Context context = getContext();
        if (context == null) {
            return;
        }
        waitDialog = new ActionDialog.Builder(context)
                .setMessage("Waiting...")
                .setHorizontalProgress(false)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        waitDialog.show();
        // After 8000 ms message 100 reaches TimeoutHandler, which calls finishWithCode(999) unless
        // dismissWaitDialog removed it first.
        handler.sendEmptyMessageDelayed(100, 8000);
    }

    /**
     * Must run after onCreate, since showWaitDialog uses the handler created there.
     */
    protected void startReward() {
        dismissed = false;
        awaitingReward = true;
        showWaitDialog();
        requestReward();
    }

    protected void showAd(String placement) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (AdManager.instance.getAdSdk().getRewardedAd() == null) {
            return;
        }
        // Shows only when the SDK reports an ad ready for this placement; otherwise nothing is
        // shown.
        if (AdManager.instance.getAdSdk().getRewardedAd().isRewardReady(placement)) {
            AdManager.instance.getAdSdk().getRewardedAd().showRewardAd(activity, placement);
        }
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        handler = new TimeoutHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the wait dialog with the view also removes a pending timeout.
        dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by onResume, so stretching it to full width and height is done
        // here.
        fitDialogWindow();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }


}
