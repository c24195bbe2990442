package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import allemex.AllemexManager;
import app.effect2.KeyboardUtils;
import app.effect2.SuggestionViews;
import app.input.InputManager;
import app.input.NoOpInputListener;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import ime.keyboard.KeyboardState;
import keyboard.ui.SearchView;
import services.ServiceManager;
import services.ServiceType;
import suggestion.SuggestionResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The strip above the keys, holding the entry buttons that open the keyboard's panels. While a
 * word is typed its suggestions take the entries' place; a tap on one commits it. The search entry
 * opens the search bar above the entries, the strip growing by its height, and its back button
 * closes it.
 */
public class FunctionStripView extends RelativeLayout {
    private static final float PREDICTION_ALPHA = 0.6f;
    private final FunEntryView funEntryView;
    private final HorizontalScrollView suggestionsScroller;
    private final LinearLayout suggestionsView;
    private SearchView searchView;
    private final NoOpInputListener inputListener = new NoOpInputListener() {
        @Override
        public void onSuggestionsUpdated(SuggestionResults results, boolean isPrediction) {
            // "Show suggestions" hiding them here: the entries stay (auto-correction still gets the words)
            showSuggestions(((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING))
                    .isSuggestionVisible(KeyboardState.getInstance().getOrientation()) ? results : SuggestionResults.EMPTY);
        }

        @Override
        public void onHideWindow() {
            showSuggestions(SuggestionResults.EMPTY);
        }

        /** Told at each new editor (InputController.onStartInput): the last editor's words go. */
        @Override
        public void onInputTextChanged(EditorInfo editorInfo, String text) {
            showSuggestions(SuggestionResults.EMPTY);
        }
    };

    public FunctionStripView(Context context) {
        this(context, null);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        funEntryView = new FunEntryView(context);
        addView(funEntryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        suggestionsScroller = new HorizontalScrollView(context);
        suggestionsScroller.setHorizontalScrollBarEnabled(false);
        suggestionsScroller.setVisibility(GONE);
        suggestionsView = new LinearLayout(context);
        suggestionsScroller.addView(suggestionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(suggestionsScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        funEntryView.refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        InputManager.getInstance().handleKeyInput(inputListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (searchView != null) {
            // The bar is still shown: its search field takes the keys' input again.
            AllemexManager.getInstance().setFlag(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        InputManager.getInstance().pickSuggestion(inputListener);
        EventBus.getDefault().unregister(this);
        if (searchView != null) {
            // The bar goes with the strip.
            AllemexManager.getInstance().setFlag(false);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 4 (the search entry) opens the search bar, which takes the keys' input once it shows; 5 (its
     * back button) hands the input back to the editor and takes the bar away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        if (event.value == 4 && searchView == null) {
            // While the bar shows, the keys' editor is its search field (InputManager's EditorInfo).
            AllemexManager.getInstance().setFlag(true);
            searchView = new SearchView(getContext());
            // The bar has the strip's size before it shows: expand() measures it when it opens.
            searchView.layout(0, 0, getWidth(), getHeight());
            addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.strip_search_view_height)));
            fitSearchBar();
        } else if (event.value == 5 && searchView != null) {
            searchView.dismiss();
            removeView(searchView);
            searchView = null;
            AllemexManager.getInstance().setFlag(false);
            fitSearchBar();
        }
    }

    /**
     * The strip takes the height SuggestionViews.getStripHeight gives: its row, and the bar's row
     * above it while the bar shows. The keyboard's container is sized again with it.
     */
    private void fitSearchBar() {
        int barHeight = searchView != null ? searchView.getLayoutParams().height : 0;
        ((LayoutParams) funEntryView.getLayoutParams()).topMargin = barHeight;
        ((LayoutParams) suggestionsScroller.getLayoutParams()).topMargin = barHeight;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = SuggestionViews.getStripHeight(getContext());
        setLayoutParams(params);
        KeyboardUtils.setExtraOffset(KeyboardUtils.extraOffset);
    }

    /** Rebuilds the entries (after the clipboard, the orientation or the theme changed). */
    public void refresh() {
        funEntryView.refresh();
    }

    public FunEntryView getFunEntryView() {
        return funEntryView;
    }

    /** Shows the results' words, best first, in place of the entries; with none the entries come back. */
    public void showSuggestions(SuggestionResults results) {
        suggestionsView.removeAllViews();
        SuggestionViews.loadSuggestionColors();
        int count = results.size();
        int padding = getResources().getDimensionPixelSize(R.dimen.suggestion_text_size) / 2;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                ImageView divider = new ImageView(getContext());
                SuggestionViews.setDividerImage(divider);
                suggestionsView.addView(divider, SuggestionViews.createDividerParams(getContext()));
            }
            TextView word = new TextView(getContext());
            word.setGravity(Gravity.CENTER);
            word.setSingleLine();
            word.setPadding(padding, 0, padding, 0);
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.suggestion_text_size));
            word.setText(results.getWord(i));
            SuggestionViews.applyTextColor(word, results, true, i == 0, PREDICTION_ALPHA);
            int index = i;
            word.setOnClickListener(v -> InputManager.getInstance().getLogicSettings()
                    .onSuggestionResult(index, results.getSuggestedWord(index)));
            suggestionsView.addView(word, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        suggestionsScroller.scrollTo(0, 0);
        suggestionsScroller.setVisibility(count > 0 ? VISIBLE : GONE);
        funEntryView.setVisibility(count > 0 ? GONE : VISIBLE);
    }
}
