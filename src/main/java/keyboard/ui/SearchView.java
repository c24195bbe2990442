/*
 * Shows a keyboard search strip: a RelativeLayout that inflates a search layout into itself, sends
 * its button clicks, editor actions and text changes to a SearchPresenter, and lists the
 * presenter's words in a RecyclerView. The presenter is built in the constructor and drives the
 * view back through the SearchBar methods. The geometry that expand computes (searchWidth,
 * scaleRatio) is shared by requestFocus2 and by the hide and submit animations. These shrink or
 * restore the search container by scaling it horizontally and shifting it left by half the width
 * it loses. The child view fields are set only by show or collapse, so one of them must run before
 * any method that touches those fields.
 */
package keyboard.ui;

import app.theme.ThemeManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.inputmethod.keyboard.search.SearchWord;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunEntryView;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;
import com.bralerix.widget.SearchEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.input.InputManager;

import app.util2.RtlUtils;

import app.effect2.SuggestionViews;
import app.effect2.KeyboardUtils;

import app.search.SearchPresenter;
import search.SearchBar;
import board.module.BoardInputModule;
import app.panel.PanelType;
import ime.keyboard.InputSession;
import app.core.BitmapUtils;
import app.core.DensityUtils;

public class SearchView extends RelativeLayout implements SearchBar, TextView.OnEditorActionListener, TextWatcher {
    private SearchEditText searchEditText;
    private AppCompatImageView backButton;
    private AppCompatImageView clearButton;
    private AppCompatImageView enterButton;
    private AppCompatImageView searchIcon;
    private SearchHistoryAdapter historyAdapter;
    private RecyclerView historyRecyclerView;
    private RelativeLayout searchContainerBg;
    /**
     * Created once in the constructor and kept through show, collapse and clear, so presenter
     * state outlives each inflated layout.
     */
    private SearchPresenter presenter;

    /**
     * Container scale while the clear and enter buttons are visible; expand sets it to finalWidth
     * / searchWidth, and it stays 0 until expand runs.
     */
    private float scaleRatio;
    private int containerWidth;
    /**
     * Unscaled container width in pixels from expand; every translation in the animations is
     * derived from it.
     */
    private int searchWidth;

    /**
     * Only the presenter is created here; no child views exist until show or collapse inflates a
     * layout into this view.
     */
    public SearchView(Context context) {
        super(context);
        presenter = new SearchPresenter(getContext(), this, new FunctionSearchModel());
    }

    @Override
    public void reset() {
        // Needs show or collapse first, because clearButton is only assigned there.
        clearButton.setVisibility(GONE);
    }

    @Override
    public void show() {
        // Each call inflates the layout again into this view, adding its children; clear removes
        // them with removeAllViews.
        SuggestionViews.applyBackground(this);
        // With a non-null root, inflate attaches the layout to it and returns that root, so
        // contentView is this view and the lookups search the newly added children.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.function_search_view, this);
        // The layout is forced left-to-right whatever the locale; collapse uses the separate RTL
        // layout instead.
        contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        ImageView blurBg = contentView.findViewById(R.id.blur_bg);
        // getBlurBackground may return null, in which case the image is cleared.
        blurBg.setImageDrawable(getBlurBackground());
        searchContainerBg = contentView.findViewById(R.id.search_container_bg);
        searchIcon = contentView.findViewById(R.id.search_icon);
        searchEditText = contentView.findViewById(R.id.search_edit_text);
        backButton = contentView.findViewById(R.id.search_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClick();
            }
        });
        clearButton = contentView.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearSearchState();
            }
        });
        enterButton = contentView.findViewById(R.id.search_enter);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchClick();
            }
        });
        historyRecyclerView = contentView.findViewById(R.id.history_rv);
    }

    @Override
    public void hide() {
        // Shrinks the container over 100 ms from scale 1 toward 1 - 0.115 = 0.885, then snaps it
        // to scaleRatio and reveals the clear and enter buttons.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                clearButton.setVisibility(View.VISIBLE);
                enterButton.setVisibility(View.VISIBLE);
                searchContainerBg.setScaleX(scaleRatio);
                float wd = searchWidth * scaleRatio;
                float tranX = (searchWidth - wd) / 2;
                searchContainerBg.setTranslationX(-tranX);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearButton.setVisibility(View.VISIBLE);
                enterButton.setVisibility(View.VISIBLE);
                searchContainerBg.setScaleX(scaleRatio);
                float wd = searchWidth * scaleRatio;
                float tranX = (searchWidth - wd) / 2;
                searchContainerBg.setTranslationX(-tranX);
            }


            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from scale 1 and no shift, which the update formula assumes at value 0.
                super.onAnimationStart(animation);
                searchContainerBg.setScaleX(1f);
                searchContainerBg.setTranslationX(0);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Example: value 0.5 gives scale 0.9425; with searchWidth 876 the scaled width is
                // about 825.6, so tranX is about 25.2 and the container moves 25.2 px left.
                float wholeScaleValue = 1 - value * 0.115f;
                float wd = searchWidth * wholeScaleValue;
                float tranX = (searchWidth - wd) / 2;
                searchContainerBg.setScaleX(wholeScaleValue);
                searchContainerBg.setTranslationX(-tranX);
            }
        });
        animator.start();
    }

    @Override
    public void collapse() {
        // Alternative to show that inflates the RTL layout variant; unlike show it does not assign
        // searchIcon or enterButton and does not force a layout direction.
        SuggestionViews.applyBackground(this);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.function_search_view_rtl, this);
        ImageView blurBg = contentView.findViewById(R.id.blur_bg);
        blurBg.setImageDrawable(getBlurBackground());
        searchContainerBg = contentView.findViewById(R.id.search_container_bg);
        searchEditText = contentView.findViewById(R.id.search_edit_text);
        backButton = contentView.findViewById(R.id.search_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClick();
            }
        });
        clearButton = contentView.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearSearchState();
            }
        });
        historyRecyclerView = contentView.findViewById(R.id.history_rv);
    }

    @Override
    public void requestFocus2() {
        // Empty text gives the full-width container with no buttons; otherwise the same shrunk
        // state that hide ends in is applied directly, without animation.
        if (TextUtils.isEmpty(searchEditText.getText())) {
            clearButton.setVisibility(GONE);
            enterButton.setVisibility(GONE);
            searchContainerBg.setTranslationX(0);
            searchContainerBg.setScaleX(1);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.VISIBLE);
            searchContainerBg.setScaleX(scaleRatio);
            float wd = searchWidth * scaleRatio;
            float tranX = (searchWidth - wd) / 2;
            searchContainerBg.setTranslationX(-tranX);
        }
        // The edit field is made visible only after the current UI message finishes, so the
        // geometry above is applied first.
        post(new Runnable() {
            @Override
            public void run() {
                searchEditText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showKeyboard() {
        // Scale 0 collapses the container to nothing, and the shift moves it a full searchWidth to
        // the left.
        searchContainerBg.setTranslationX(-searchWidth);
        searchContainerBg.setScaleX(0);
    }

    /**
     * 前置工作
     */
    @Override
    public void hideKeyboard() {
        // The input session is restarted and pointed at the search field so typed keys go there;
        // dismiss later removes the watcher and editor listener added in this method.
        InputSession.getInstance().restartInput();
        InputSession.getInstance().attachSearchEditor(searchEditText);
        searchEditText.addTextChangedListener(this);
        // Focus, a synthetic click on the field and the editor-action listener are applied 200 ms
        // later on the field's message queue.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                searchEditText.callOnClick();
                searchEditText.setOnEditorActionListener(SearchView.this);
            }
        }, 200);
    }

    /**
     * For bitmap or nine-patch theme backgrounds, draws the theme drawable into a small bitmap,
     * shrinks it to a quarter, flips it vertically and blurs it with radius 10; a ColorDrawable is
     * returned as a copy, and any other type or any exception yields null.
     */
    public Drawable getBlurBackground() {
        Drawable drawable = ThemeManager.getInstance().getDrawable2("keyboardBackground");
        if (drawable != null && (drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable)) {
            int width = getWidth();
            int height = getHeight();
            // Before layout the view measures 0, so fallback sizes come from KeyboardUtils.
            if (width == 0 || height == 0) {
                width = KeyboardUtils.getKeyboardBottomHeight();
                height = KeyboardUtils.getTotalOffset();
            }
            try {
                // The bitmap is always as tall as the strip dimension, while the drawable bounds
                // use the keyboard height, so whatever falls outside the bitmap is clipped.
                Bitmap bitmap = Bitmap.createBitmap(width, getContext().getResources().getDimensionPixelSize(R.dimen.strip_search_view_height), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                Matrix matrix = new Matrix();
                // Negative sy flips the image top to bottom around its centre; the quarter scale
                // means the blur works on 1/16 of the pixels, e.g. 1080 x 150 becomes about 270 x
                // 38.
                float sx = 1.0f / 4f;
                float sy = -1.0f / 4f;
                matrix.postScale(sx, sy, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                Bitmap blurImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                Bitmap blur = BitmapUtils.blur(getContext(), blurImage, 10);
                BitmapDrawable blurDrawable = new BitmapDrawable(getResources(), blur);
                // The intermediate bitmaps are released after the blurred result is wrapped; a
                // failure here is ignored and the drawable is still returned.
                try {
                    blurImage.recycle();
                    bitmap.recycle();
                } catch (Exception e) {
                }
                return blurDrawable;
            } catch (Exception e) {
            }
        } else if (drawable instanceof ColorDrawable) {
            // A mutated copy from the constant state can be changed without touching the theme's
            // shared drawable state.
            return drawable.getConstantState().newDrawable().mutate();
        }
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.onSearchClick();
            return true;
        }
        return false;
    }

    @Override
    public void setSearchHint(String hintStr) {
        searchEditText.setHint(hintStr);
    }

    @Override
    public String getHintString() {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        // A null locale gives an empty tag and falls through to the default "Search".
        String tag = locale != null ? locale.getLanguage() : "";
        String hintText = "Search";
        if ("in".equals(tag)) {
            hintText = "Cari";
        } else if ("es".equals(tag)) {
            hintText = "B\u00fasqueda";
        } else if ("pt".equals(tag)) {
            hintText = "Pesquisar";
        } else if ("ru".equals(tag)) {
            hintText = "\u043F\u043E\u0438\u0441\u043A";
        }
        return hintText;
    }

    @Override
    public void setSearchContent(String content) {
        searchEditText.setText(content);
    }

    @Override
    public String getSearchContent() {
        return searchEditText.getText().toString();
    }

    @Override
    public void setSelection(int position) {
        // EditText throws IndexOutOfBoundsException when the position is beyond the current text
        // length.
        searchEditText.setSelection(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // clear makes the same presenter call after removing the children.
        presenter.toggleHistoryPanel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the presenter's queued work so none of it runs against this view after it is
        // detached.
        presenter.cancelPendingMessages();
    }

    @Override
    public void setSuggestions(List suggestions) {
        // Does nothing until show or collapse has supplied the RecyclerView.
        if (historyRecyclerView == null) return;

        // The adapter and layout manager are created once; later calls only replace the items,
        // until clear drops the adapter so the next call binds a new one.
        if (this.historyAdapter == null) {
            this.historyAdapter = new SearchHistoryAdapter(new SearchHistoryListener() {
                @Override
                public void onItemClick(SearchWord item) {
                    presenter.onHistoryWordClick(item);
                }

                @Override
                public void onItemRemove(SearchWord item, int index) {
                    presenter.onHistoryItemRemove(item);
                }

                @Override
                public void onItemCopy(SearchWord item) {
                    // The row's copy action goes to the presenter's suggestion handler.
                    presenter.onSuggestionClick(item);
                }
            });
            this.historyAdapter.setItems(suggestions);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            historyRecyclerView.setLayoutManager(linearLayoutManager);
            historyRecyclerView.setAdapter(historyAdapter);
        } else {
            this.historyAdapter.setItems(suggestions);
        }
    }

    @Override
    public void submit() {
        // Reverses hide: it starts at scaleRatio with the buttons hidden, grows by 0.115 over 100
        // ms, then snaps to full width. For example, scaleRatio 0.885 reaches 1.0 exactly, while
        // 0.849 reaches 0.964 before the snap.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                searchContainerBg.setScaleX(1);
                searchContainerBg.setTranslationX(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchContainerBg.setScaleX(1);
                searchContainerBg.setTranslationX(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                clearButton.setVisibility(View.GONE);
                enterButton.setVisibility(View.GONE);
                searchContainerBg.setScaleX(scaleRatio);
                searchContainerBg.setTranslationX(0);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float wholeScaleValue = scaleRatio + value * 0.115f;
                float wd = searchWidth * wholeScaleValue;
                float tranX = (searchWidth - wd) / 2;
                searchContainerBg.setScaleX(wholeScaleValue);
                searchContainerBg.setTranslationX(-tranX);
            }
        });
        animator.start();
    }

    @Override
    public void expand() {
        // Uses the current width, so it gives useful numbers only after layout; the left padding
        // defaults to 56 dp unless the function strip's entry view supplies its search icon
        // padding.
        int margin = DensityUtils.dpToPx(getContext(), 5f);
        int paddingLeft = DensityUtils.dpToPx(getContext(), 56f);
        BoardInputModule boardInputModule = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
        if (boardInputModule != null && boardInputModule.getFunctionStripView() != null) {
            FunEntryView funEntryView = boardInputModule.getFunctionStripView().getFunEntryView();
            if (funEntryView != null) {
                paddingLeft = funEntryView.getSearchIconLeftPadding();
            }
        }
        ((LayoutParams) searchContainerBg.getLayoutParams()).leftMargin = paddingLeft;
        // The icon sits 5 dp inside the container's left edge, and the clear button's right margin
        // mirrors that minus 11 dp.
        int iconLeftMargin = paddingLeft + margin;
        ((LayoutParams) searchIcon.getLayoutParams()).leftMargin = iconLeftMargin;
        int padding = DensityUtils.dpToPx(getContext(), 11f);
        ((LayoutParams) clearButton.getLayoutParams()).rightMargin = iconLeftMargin - padding;
        searchWidth = getWidth() - paddingLeft - DensityUtils.dpToPx(getContext(), 12f);
        int finalWidth = getWidth() - paddingLeft * 2;
        // Example at 3x density with width 1080 and default padding 168: searchWidth = 1080 - 168
        // - 36 = 876, finalWidth = 1080 - 336 = 744, so scaleRatio is about 0.849.
        scaleRatio = (float) finalWidth / (float) searchWidth;
        containerWidth = finalWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit notifies the presenter, which reads the text back through getSearchContent.
        if (s == null) return;
        presenter.onSearchTextChanged();
    }

    @Override
    public void cancel() {
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to this view's own visibility, not its ancestors'; VISIBLE refreshes,
        // INVISIBLE closes, and GONE triggers neither.
        if (changedView.equals(this)) {
            if (visibility == View.VISIBLE) {
                presenter.refresh();
            } else if (visibility == View.INVISIBLE) {
                presenter.onSearchClosed();
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Reports whether RtlUtils treats the current locale as right-to-left; the view's
        // visibility is not consulted.
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        return RtlUtils.isRtlLocale(getContext(), locale);
    }

    @Override
    public void dismiss() {
        InputSession.getInstance().restartInput();
        // The watcher is removed before the text is cleared, so clearing does not reach
        // afterTextChanged; this block is skipped when no layout has been inflated.
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(null);
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText(null);
        }
        // Reads up to 1024 characters before the cursor in the target app; for "hello" both
        // touch-down values become 5, then pending input is cancelled and suggestions refresh. A
        // null read skips all three.
        final CharSequence textBeforCursor = InputManager.getInstance().getConnection().getTextBeforeCursor(1024, 0);
        if (textBeforCursor != null) {
            InputManager.getInstance().setTouchDown(textBeforCursor.length(), textBeforCursor.length());
            InputManager.getInstance().cancelInput();
            InputManager.getInstance().refreshSuggestions();
        }
    }

    @Override
    public void clear() {
        // Field references to the removed children remain until show or collapse assigns new ones.
        removeAllViews();
        historyAdapter = null;
        presenter.toggleHistoryPanel();
    }

    /**
     * Keeps its own list, which setItems clears and refills before a full refresh; newItems must
     * be non-null, because addAll throws on null.
     */
    private class SearchHistoryAdapter extends RecyclerView.Adapter {
        private SearchHistoryListener itemListener;
        private ArrayList items = new ArrayList();
        /**
         * Captured once at construction and used only to mirror the copy icon in new rows.
         */
        private boolean isRtl;

        private SearchHistoryAdapter(SearchHistoryListener itemListener) {
            this.itemListener = itemListener;
            Locale locale = LanguageSettings.getInstance().getCurrentLocale();
            isRtl = RtlUtils.isRtlLocale(getContext(), locale);
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_view_search_view_history_item, parent, false);
            return new HistoryViewHolder(view, isRtl);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only HistoryViewHolder.
            bindItem((HistoryViewHolder) holder, position);
        }

        public void bindItem(HistoryViewHolder holder, int position) {
            Locale locale = LanguageSettings.getInstance().getCurrentLocale();
            // Layout direction is recomputed on every bind, so recycled rows follow the current
            // locale.
            boolean isRtl = RtlUtils.isRtlLocale(holder.itemView.getContext(), locale);
            holder.itemView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            holder.bind((SearchWord) items.get(position), position, itemListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Row callbacks that setSuggestions maps onto presenter actions.
     */
    private interface SearchHistoryListener {
        void onItemClick(SearchWord item);

        void onItemRemove(SearchWord item, int index);

        void onItemCopy(SearchWord item);
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView historyText;
        private LinearLayout historyContent;
        private ImageView historyIcon;
        private ImageView copyButton;
        private ImageView removeButton;

        HistoryViewHolder(View view, boolean isRtl) {
            super(view);
            historyText = view.findViewById(R.id.history_text);
            historyContent = view.findViewById(R.id.history_content);
            historyIcon = view.findViewById(R.id.history_icon);
            removeButton = view.findViewById(R.id.remove);
            copyButton = view.findViewById(R.id.copy);
            // Rotating 180 degrees about Y mirrors the copy icon for RTL; it is also set back to 0
            // explicitly in the other case.
            if (isRtl) {
                copyButton.setRotationY(180);
            } else {
                copyButton.setRotationY(0);
            }
        }

        /**
         * TYPE_HISTORY shows the history icon and any other type the hot-word icon. TYPE_HOT hides the
         * remove button and makes it unclickable; INVISIBLE rather than GONE keeps the row layout
         * unchanged.
         */
        public void bind(final SearchWord word, final int position, final SearchHistoryListener listener) {
            historyText.setText(word.getWord());
            historyIcon.setImageResource(word.getType() == SearchWord.TYPE_HISTORY ? R.drawable.ic_search_record_history : R.drawable.ic_search_record_hotwords);
            historyContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(word);
                    }
                }
            });
            removeButton.setVisibility(word.getType() == SearchWord.TYPE_HOT ? View.INVISIBLE : View.VISIBLE);
            removeButton.setClickable(word.getType() != SearchWord.TYPE_HOT);
            removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position passed is the one captured at bind time.
                        listener.onItemRemove(word, position);
                    }
                }
            });
            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // onItemCopy is the callback that setSuggestions sends to
                        // presenter.onSuggestionClick.
                        listener.onItemCopy(word);
                    }
                }
            });
        }
    }
}
