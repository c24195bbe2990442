/*
 * Hosts a sticker panel inside a FunContentView. onBind builds a Sticker2ContainerLayout from the
 * intent set earlier through setIntent, so setIntent must come before onBind to reach it.
 * onRefresh shows the container and starts background save tasks for installed sticker groups.
 * onHide hides the container and drops the pending intent. onUnbind clears the StickerAdapter
 * cache and releases the container.
 */
package sylatec;

import android.content.Intent;

import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.StickerAdapter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.model.Sticker2;

import ads.StickerManager;

import app.core.ColorArrays;
import app.core.PackageUtil;
import app.core.StorageUtil;
import app.effect2.KeyboardUtils;
import app.view.KeyboardLoader;
import app.util2.ThreadPools;
import app.view.binding.ViewBinding;

import com.bralerix.application.AppContext;

public class StickerFragment extends ViewBinding
        implements FunContainerView.PageListener, StickerManager.GroupActionListener {

    private Sticker2ContainerLayout stickerContainer;
    private FunContentView contentView;
    /**
     * Set by setIntent, passed to the container at bind time, checked on refresh and cleared on
     * hide.
     */
    private Intent pendingIntent;

    @Override
    public void onGroupSaved(Sticker2.StickerGroup group) {
    }

    @Override
    public void onGroupFailed(Sticker2.StickerGroup group) {
    }

    @Override
    public void onRefresh() {
        // While an intent is pending, the keyboard presenter is set inactive before the stickers
        // are shown.
        if (pendingIntent != null) {
            KeyboardLoader loader = KeyboardUtils.getBoardPresenter();
            if (loader != null) {
                loader.setActive(false);
            }
        }
        if (stickerContainer != null) {
            stickerContainer.onShow();
        }

        String[] allGroupName = ColorArrays.getStickerGroupNames(AppContext.getInstance().getContext());
        // A null or empty name list stops here, after the container has already been shown.
        if (allGroupName == null || allGroupName.length <= 0) {
            return;
        }

        // Save every installed sticker group that is not marked with state 1
        for (String name : allGroupName) {
            if (StorageUtil.getInt(name, 0) != 1 &&
                    PackageUtil.isPackageInstalled(AppContext.getInstance().getContext(), name)) {
                // Each qualifying group gets its own task on the async executor. A refresh that
                // comes before a group is marked may start another task for that same group.
                StickerManager.SaveGroupTask maker =
                        new StickerManager.SaveGroupTask(AppContext.getInstance().getContext(), name, this);
                maker.executeOnExecutor(ThreadPools.getAsyncExecutor());
            }
        }
    }

    @Override
    public void onHide() {
        if (stickerContainer != null) {
            stickerContainer.onHide();
        }
        pendingIntent = null;
    }

    public void setIntent(Intent startIntent) {
        pendingIntent = startIntent;
    }

    @Override
    protected void onBind(Object model) {
        stickerContainer = new Sticker2ContainerLayout(KeyboardUtils.getContext(), pendingIntent);
        contentView = (FunContentView) helper.getView();
        contentView.addView(stickerContainer);
    }

    @Override
    protected void onUnbind() {
        // The cache is cleared even when no container was created.
        StickerAdapter.clearCache();
        if (stickerContainer != null) {
            stickerContainer.clear();
            stickerContainer.release();
        }
    }
}
