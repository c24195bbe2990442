package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.effect2.TaldaLiaViews;
import app.model3.TaggedValue;
import app.view.binding.ViewBinder;
import sylatec.FunFragment;
import sylatec.StickerFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.EnumMap;
import java.util.Map;

/**
 * The content area of the fun panel: one page per fun type (emoji, sticker, emoticon, text art,
 * terms), made on first selection and kept until release. The shown page hears onRefresh when
 * it appears and onHide when it goes.
 */
public class FunContainerView extends FrameLayout {

    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunModel.FunType oldType, FunModel.FunType newType);
    }

    /** Implemented by the binder of a page. */
    public interface PageListener {
        void onRefresh();

        void onHide();
    }

    private static class Page {
        final View view;
        final ViewBinder binder;
        final PageListener listener;

        Page(View view, ViewBinder binder, PageListener listener) {
            this.view = view;
            this.binder = binder;
            this.listener = listener;
        }
    }

    private final Map<FunModel.FunType, Page> pages = new EnumMap<>(FunModel.FunType.class);
    private FunModel.FunType currentType;
    private OnFunTypeChangedListener onFunTypeChangedListener;
    private Intent intent;

    public FunContainerView(Context context) {
        super(context);
    }

    public FunContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        this.onFunTypeChangedListener = listener;
    }

    /** The intent the sticker page is made with. */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** Keeps the start intent and shows the emoji page, which the bottom bar marks (event 25). */
    public void initialize(Intent intent) {
        this.intent = intent;
        selectFunType(FunModel.FunType.FUN_TYPE_EMOJI);
        EventBus.getDefault().post(new TaggedValue(25, FunModel.FunType.FUN_TYPE_EMOJI));
    }

    public void selectFunType(FunModel.FunType type) {
        selectFunType(type, true);
    }

    /**
     * Shows the page of the type. With reuse false an existing page of that type is made again,
     * so that it takes the current intent.
     */
    public void selectFunType(FunModel.FunType type, boolean reuse) {
        if (type == null || type == FunModel.FunType.FUN_TYPE_ALPHA || type == FunModel.FunType.FUN_TYPE_DELETE) {
            return;
        }
        if (!reuse) {
            releasePage(type);
        }
        FunModel.FunType oldType = currentType;
        Page oldPage = oldType == null ? null : pages.get(oldType);
        Page page = pages.get(type);
        if (page == null) {
            page = createPage(type);
            pages.put(type, page);
            addView(page.view);
        }
        if (oldPage != null && oldPage != page) {
            oldPage.view.setVisibility(GONE);
            oldPage.listener.onHide();
        }
        page.view.setVisibility(VISIBLE);
        currentType = type;
        page.listener.onRefresh();
        if (oldType != type && onFunTypeChangedListener != null) {
            onFunTypeChangedListener.onFunTypeChanged(oldType, type);
        }
    }

    private Page createPage(FunModel.FunType type) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (type == FunModel.FunType.FUN_TYPE_STICKER) {
            FunContentView view = new FunContentView(getContext());
            view.setLayoutParams(params);
            StickerFragment fragment = new StickerFragment();
            fragment.setIntent(intent);
            ViewBinder binder = new ViewBinder(view).bind(fragment);
            binder.dispatchBind(null);
            return new Page(view, binder, fragment);
        }
        FunContentView view = (FunContentView) LayoutInflater.from(getContext())
                .inflate(R.layout.fun_content_view, this, false);
        FunFragment fragment = new FunFragment();
        ViewBinder binder = new ViewBinder(view).bind(fragment);
        binder.dispatchBind(TaldaLiaViews.getFunContentModels().get(type));
        return new Page(view, binder, fragment);
    }

    private void releasePage(FunModel.FunType type) {
        Page page = pages.remove(type);
        if (page == null) {
            return;
        }
        if (type == currentType) {
            page.listener.onHide();
            currentType = null;
        }
        page.binder.dispatchUnbind();
        removeView(page.view);
    }

    /** The shown page hides. */
    public void pause() {
        Page page = currentType == null ? null : pages.get(currentType);
        if (page != null) {
            page.listener.onHide();
        }
    }

    /** The shown page refreshes. */
    public void resume() {
        Page page = currentType == null ? null : pages.get(currentType);
        if (page != null) {
            page.listener.onRefresh();
        }
    }

    /** Unbinds and drops every page. */
    public void release() {
        for (FunModel.FunType type : pages.keySet().toArray(new FunModel.FunType[0])) {
            releasePage(type);
        }
    }
}
