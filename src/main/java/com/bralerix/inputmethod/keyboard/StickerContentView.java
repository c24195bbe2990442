/*
 * Shows one sticker group as a grid inside the keyboard, either from a group passed in with its
 * stickers or by fetching the group by key from the sticker series API in the current language. A
 * long press on a cell opens a full-width preview popup over the keyboard. Dragging then switches
 * the preview to whichever cell is under the finger, until the finger lifts. The preview state is
 * shared between showPreview, dispatchTouchEvent and the begin/release pair: previewActive,
 * previewPopup, previewUrl and previewBounds. Drag tracking needs the grid manager that
 * setSticker2Group installs, so that call should come before previews are used.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.api.ApiCallback;
import app.api.NetworkModule;
import app.core.BitmapUtils;
import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import ads.StickerManager;
import listener.StickerListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class StickerContentView extends SearchBaseView {

    /**
     * Group whose stickers are shown. It is set only when setSticker2Group gets a group with
     * stickers, or when a fetch succeeds. It is passed to the adapter and to click tracking.
     */
    private Sticker2.StickerGroup stickerGroup;
    /**
     * Key of the last requested group, kept so loadData can fetch it again.
     */
    private String groupKey;
    /**
     * Assigned only in setSticker2Group. While it is null, dispatchTouchEvent cannot map the
     * finger to cells and only ends the preview.
     */
    private GridLayoutManager layoutManager;
    /**
     * True from beginPreviewTouch until releasePreviewTouch. While it is set, this view consumes
     * touches and the parent may not intercept them.
     */
    private boolean previewActive;
    private PopupWindow previewPopup;
    /**
     * URL in the open popup, compared so that a repeated request for the same sticker does not
     * reload the image.
     */
    private String previewUrl;
    /**
     * Edges of the cell last matched by hitChild, zeroed when a preview starts. Moves inside it
     * are swallowed without another long-click.
     */
    private final Rect previewBounds;
    /**
     * Default sticker drawable tinted with the secondary text color, used by Glide as both
     * placeholder and error image.
     */
    private final Drawable placeholder;
    /**
     * Weak reference to the group click listener, so this view does not keep the listener
     * reachable. It is replaced by setOnTrackCallback.
     */
    WeakReference trackCallbackRef;
    /**
     * Pending series request, kept so detachAdapter can cancel it.
     */
    Call request;

    /**
     * Sticker adapter that sets the base english flag to false and uses the no-title content item
     * layout.
     */
    private static class ContentStickerAdapter extends StickerAdapter {

        public ContentStickerAdapter(int color, Sticker2.StickerGroup group, StickerAdapter.OnStickerClickListener listener, StickerListener stickerListener) {
            super(color, group, listener, stickerListener);
            english = false;
            customLayoutRes = R.layout.item_view_sticker2_content_no_title;
        }
    }

    /**
     * Runs StickerManager.updateGroup for a group off the main thread. It holds the context weakly
     * and yields FALSE when that context has been cleared.
     */
    private static class LoadStickerTask extends AsyncTask<Void, Void, Boolean> {

        Sticker2.StickerGroup group;
        WeakReference contextRef;

        LoadStickerTask(Context context, Sticker2.StickerGroup group) {
            this.group = group;
            contextRef = new WeakReference(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Context context = null;
            if (contextRef != null)
                context = (Context) contextRef.get();
            if (context != null)
                return StickerManager.getInstance().updateGroup(context, group);
            else
                return Boolean.FALSE;
        }
    }

    /**
     * The preview starts with no popup, no URL and an empty bounds rect.
     */
    public StickerContentView(Context context) {
        super(context);
        previewPopup = null;
        previewActive = false;
        previewUrl = null;
        previewBounds = new Rect(0, 0, 0, 0);
        placeholder = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    /**
     * Tests whether (x, y) lies in the child's rect, built from its left/top plus its measured
     * size, with edges inclusive. For example, left 100, top 0 and size 80×80 give a hit for x
     * from 100 to 180 and y from 0 to 80. On a hit the rect is copied into previewBounds.
     */
    private boolean hitChild(View child, int x, int y) {
        if (child == null)
            return false;
        int left = child.getLeft();
        int top = child.getTop();
        int right = left + child.getMeasuredWidth();
        int bottom = top + child.getMeasuredHeight();
        if (y < top || y > bottom || x < left || x > right) {
            return false;
        } else {
            previewBounds.left = left;
            previewBounds.right = right;
            previewBounds.top = top;
            previewBounds.bottom = bottom;
            return true;
        }
    }

    /**
     * Entry point for preview requests that come from the adapter's StickerListener.
     */
    private void onPreviewRequested(String url, int position) {
        showPreview(url);
    }

    /**
     * Does nothing without a keyboard view, because the popup is sized from and anchored to it. It
     * enters preview touch mode first so the following drag stays with this view.
     */
    private void showPreview(String url) {
        View keyboardView = KeyboardUtils.getKeyboardView();
        if (keyboardView == null)
            return;
        beginPreviewTouch();
        // A popup is already open, so it is kept and only its image is swapped.
        if (previewPopup != null && previewPopup.isShowing()) {
            // The same non-empty URL keeps the current image. An empty URL always reloads.
            if(!TextUtils.isEmpty(url) && url.equals(previewUrl))
                return;
            previewUrl = url;
            View popupContentView = previewPopup.getContentView();
            // Rebuilds the content view if the open popup has lost it.
            if (popupContentView == null) {
                popupContentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
                previewPopup.setContentView(popupContentView);
            }
            ImageView imageView = popupContentView.findViewById(R.id.iv_sticker_preview);
            Glide.with(this).load(url).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(placeholder).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).error(placeholder)).into(imageView);
            return;
        }
        // No popup is open: build one as wide as the parent and as tall as the keyboard view is at
        // this moment.
        previewUrl = url;
        View popupContentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
        ImageView imageView = popupContentView.findViewById(R.id.iv_sticker_preview);
        Glide.with(this).load(url).apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(placeholder).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).error(placeholder)).into(imageView);
        previewPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
        // The popup never pulls up or resizes for the input
        // method.
        previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // With no focus and no touch, events keep reaching the keyboard, which is what lets
        // dispatchTouchEvent follow the drag under the popup.
        previewPopup.setFocusable(false);
        previewPopup.setTouchable(false);
        previewPopup.setOutsideTouchable(false);
        int keyboardViewPos[] = new int[2];
        keyboardView.getLocationInWindow(keyboardViewPos);
        // The y value lifts the popup by the keyboard's total offset, less
        // half the status bar height and a further 4dp.
        previewPopup.showAtLocation(keyboardView, Gravity.BOTTOM, 0, KeyboardUtils.getTotalOffset() - KeyboardUtils.getStatusBarHeight() / 2 - DensityUtils.dpToPx(keyboardView.getContext(), 4F));
    }

    /**
     * Does nothing unless a preview is active. It lets the parent intercept touches again and
     * closes the popup. It runs on up/cancel, detach, loss of visibility and endPreview.
     */
    private void releasePreviewTouch() {
        if (!previewActive)
            return;
        previewActive = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        dismissPreview();
    }

    /**
     * Idempotent. It clears the old cell bounds and stops the parent from taking over the gesture
     * while the preview is open.
     */
    private void beginPreviewTouch() {
        if (previewActive)
            return;
        previewActive = true;
        previewBounds.left = 0;
        previewBounds.top = 0;
        previewBounds.right = 0;
        previewBounds.bottom = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Nulling the field makes the next showPreview build a fresh popup. If dismiss throws, the
     * exception is dropped and the field stays set.
     */
    private void dismissPreview() {
        try {
            if (previewPopup != null) {
                previewPopup.dismiss();
                previewPopup = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Shows progress, then queues the request so that detachAdapter can cancel it. Every error
     * callback runs its base handling and then shows the load error.
     */
    private void loadStickerGroup(String key) {
        showProgress();
        request = NetworkModule.INSTANCE.getApiService().getStickerSeries(key, LanguageSettings.getInstance().getCurrentLocale().getLanguage());
        request.enqueue(new ApiCallback() {
            @Override
            public void onRequestError(Response response, com.bralerix.request.Error error, String message) {
                super.onRequestError(response, error, message);
                StickerContentView.this.showLoadError();
            }

            @Override
            public void onNetworkError(IOException e) {
                super.onNetworkError(e);
                StickerContentView.this.showLoadError();
            }

            @Override
            public void onServerError(Response response, String message) {
                super.onServerError(response, message);
                StickerContentView.this.showLoadError();
            }

            @Override
            public void onSuccess(Response response, Object result) {
                handleResult(response, (ResultData) result);
            }

            @Override
            public void onResponseFailure(Response response) {
                super.onResponseFailure(response);
                StickerContentView.this.showLoadError();
            }

            @Override
            public void onUnexpectedError(Throwable e) {
                super.onUnexpectedError(e);
                StickerContentView.this.showLoadError();
            }

            // Hides progress, then casts data to Sticker2.Stickers. A null or empty list shows the
            // error. Otherwise group 0 is stored, refreshed in the background, put into the
            // adapter and shown, and a click is reported.
            public void handleResult(Response response, ResultData result) {
                StickerContentView.this.hideProgress();
                Object data = result.data;
                if (data != null && ((Sticker2.Stickers) data).stickers != null
                        && !((Sticker2.Stickers) data).stickers.isEmpty()) {
                    stickerGroup = ((Sticker2.Stickers) result.data).getTargetStickerGroup(0);
                    // The task receives the application context rather than the view's context.
                    new LoadStickerTask(StickerContentView.this.getContext().getApplicationContext(), stickerGroup).execute();
                    StickerContentView.this.hideProgress();
                    StickerContentView.this.getAdapter().setGroup(stickerGroup);
                    StickerContentView.this.getAdapter().replaceItems(stickerGroup.stickers);
                    StickerContentView.this.getRecyclerView().setVisibility(View.VISIBLE);
                    StickerContentView.this.showContent();
                    StickerContentView.this.reportStickerClick();
                } else {
                    StickerContentView.this.showLoadError();
                }
            }
        });
    }

    /**
     * Inclusive on every edge, matching hitChild.
     */
    private boolean isInPreviewBounds(int x, int y) {
        return y >= previewBounds.top && y <= previewBounds.bottom && x >= previewBounds.left && x <= previewBounds.right;
    }

    /**
     * Reports a "click" on the current group with this view's layout tag. Nothing happens if no
     * listener was set or it has been collected.
     */
    void trackClick() {
        OnStickerGroupClickListener listener = null;
        if (trackCallbackRef != null) {
            listener = (OnStickerGroupClickListener) trackCallbackRef.get();
        }
        if (listener != null) {
            listener.onGroupClick(this, stickerGroup, getKAELayout(), "click");
        }
    }

    public void endPreview() {
        releasePreviewTouch();
    }

    /**
     * Called after a group fetched by key is shown.
     */
    void reportStickerClick() {
        trackClick();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {}

    // While a preview is shown, dragging over another sticker long-clicks it to switch the preview.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a preview is active, every event is consumed here, so the grid neither scrolls nor
        // clicks.
        if (previewActive) {
            // No grid manager yet: only end the preview on up or cancel, and let the event through
            // normally.
            if (layoutManager == null) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    releasePreviewTouch();
                return super.dispatchTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The finger is still in the matched cell, so swallow the move without firing
                // another long-click.
                if (isInPreviewBounds((int) event.getX(), (int) event.getY()))
                    return true;
                // Scans visible cells; position minus the first visible position gives the child
                // index. For example, first 8 and last 19 check children 0 to 11.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View child = layoutManager.getChildAt(i - firstPosition);
                    if (hitChild(child, (int) event.getX(), (int) event.getY())) {
                        // Runs the cell's own long-click handling, as if it had been pressed
                        // directly, which moves the preview to it.
                        child.performLongClick();
                        return true;
                    }
                }
            } else
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                releasePreviewTouch();
            // Down and other actions are consumed as well while the preview is open.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds the adapter with the current color and group, which may still be null. Taps go to a
     * StickerClickHandler tagged with getKAELayout, and preview requests go to onPreviewRequested.
     */
    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        final StickerContentView self = this;
        return new ContentStickerAdapter(
                color
                , stickerGroup
                , new StickerAdapter.StickerClickHandler(
                        context.getApplicationContext()
                        , getKAELayout()
                )
                , new StickerListener() {
                    @Override
                    public void onPreviewRequested(String s, int i) {
                        self.onPreviewRequested(s, i);
                    }
                }
        );
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Five columns in the wide layout, otherwise four; orientation 1 is vertical and the
        // layout is not reversed.
        if (KeyboardPrefs.isWideLayout())
            return new GridLayoutManager(getContext(), 5, 1, false);
        else
            return new GridLayoutManager(getContext(), 4, 1, false);
    }

    /**
     * Fixed tag passed to the click handler and to group click tracking.
     */
    @Override
    protected String getKAELayout() {
        return "kb_sticker_content";
    }

    /**
     * Fetches again with the key stored by setSticker2GroupKey.
     */
    @Override
    protected void loadData() {
        loadStickerGroup(groupKey);
    }

    @Override
    public void attachAdapter() {
        // 4dp above and below the grid; with clipping off, items scroll through that padding.
        recyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 4F), 0, DensityUtils.dpToPx(getContext(), 4F));
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void detachAdapter() {
        // Stops a fetch still in flight when the adapter is detached.
        if (request != null)
            request.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any preview first so its popup does not stay over the keyboard after this view
        // leaves.
        releasePreviewTouch();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both end the preview.
        if (visibility != VISIBLE)
            releasePreviewTouch();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Passes the same color value on to the adapter's setRatio.
        getAdapter().setRatio(color);
    }

    public void setOnTrackCallback(OnStickerGroupClickListener listener) {
        trackCallbackRef = new WeakReference(listener);
    }

    /**
     * Installs a new grid on each call, which drag tracking needs. Then an empty key shows the
     * error, a group without stickers is fetched by its key, and otherwise the stickers are shown
     * and the grid scrolls to the top.
     */
    public void setSticker2Group(@NonNull Sticker2.StickerGroup stickerGroup) {
        hideProgress();
        int spanCount = KeyboardPrefs.isWideLayout() ? 5 : 4;
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // Every item spans exactly one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        getRecyclerView().setLayoutManager(layoutManager);
        if (TextUtils.isEmpty(stickerGroup.key))
            showLoadError();
        else
        if (stickerGroup.stickers == null || stickerGroup.stickers.size() == 0)
            setSticker2GroupKey(stickerGroup.key);
        else {
            this.stickerGroup = stickerGroup;
            getAdapter().setGroup(stickerGroup);
            getAdapter().replaceItems(stickerGroup.stickers);
            getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Stores the key for loadData and fetches at once.
     */
    public void setSticker2GroupKey(@NonNull String key) {
        groupKey = key;
        loadStickerGroup(key);
    }

    @Override
    public void reset() {
        // Empties the list only; group, key and preview state are untouched.
        getAdapter().clearItems();
    }

    @Override
    public ContentStickerAdapter getAdapter() {
        return (ContentStickerAdapter) super.getAdapter();
    }

}
