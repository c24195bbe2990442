/*
 * Drives a search bar inside the keyboard. refresh copies the editor's full text into the bar and
 * loads history from FunctionSearchModel as suggestions. A search saves the keyword, opens
 * SearchActivity and posts a TaggedValue(5) event through EventBus, as back does. In left-to-right
 * locales, onSearchTextChanged turns edges between empty and non-empty text into delayed messages
 * that submit or hide the bar; right-to-left locales switch between reset and cancel at once.
 * refresh sets the rtl and wasEmpty fields that later text changes read.
 */
package app.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.bralerix.inputmethod.keyboard.search.SearchWord;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;

import app.input.InputManager;
import app.model3.TaggedValue;
import app.util2.RtlUtils;
import search.SearchBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter {
    private final int refreshMessage = 1024;
    private final int backMessage = 1025;
    private SearchBar searchView;
    private FunctionSearchModel model;
    private Context context;
    private List historyList = new ArrayList();
    private SearchWord[] historyWords;
    private String searchKeyword;
    private boolean rtl;
    private boolean wasEmpty;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this presenter;
     * refreshMessage submits the bar and backMessage hides it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshMessage:
                    searchView.submit();
                    break;
                case backMessage:
                    searchView.hide();
                    break;
            }
        }
    };

    /**
     * The keyboard is shown only in left-to-right mode; the event is posted through the handler so
     * it runs after the current message.
     */
    public void onBackClick() {
        model.reportClickBack(context);
        if (!rtl) {
            searchView.showKeyboard();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TaggedValue(5));
            }
        });
    }

    public SearchPresenter(Context context, SearchBar searchView, FunctionSearchModel model) {
        this.searchView = searchView;
        this.model = model;
        this.context = context;
    }

    public void clearSearchState() {
        InputManager.getInstance().restartComposing();
        InputManager.getInstance().refreshSuggestions();
    }

    public void onSearchClick() {
        String keyword = searchView.getSearchContent();
        model.reportClickSearch(context);
        model.reportSearchContent(true, keyword, context);
        if (!TextUtils.isEmpty(keyword)){
            model.saveUserHistory(keyword);
            searchView.dismiss();
            SearchActivity.start(context, keyword);
            // The search ran: the bar goes as back takes it, and the keys type into the editor again.
            handler.post(() -> EventBus.getDefault().post(new TaggedValue(5)));
        }
    }

    public void onHistoryWordClick(SearchWord w) {
        // Filled first because onSearchClick reads the keyword back from the bar.
        searchView.setSearchContent(w.getWord());
        model.reportHistoryItemClick(w, context);
        onSearchClick();
    }

    public void onHistoryItemRemove(SearchWord w) {
        model.reportHistoryItemRemove(context);
        model.deleteHistory(w);
        refreshHistory();
    }

    public void toggleHistoryPanel() {
        if (searchView.isShowing()) {
            searchView.collapse();
        } else {
            searchView.show();
        }
        refreshHistory();
    }

    public void onSuggestionClick(SearchWord w) {
        InputManager.getInstance().restartComposing();
        InputManager.getInstance().commitTextDirectly(w.getWord());
        if (!TextUtils.isEmpty(searchView.getSearchContent()) ){
            // The cursor goes to the shorter of the word length and the bar text length, so it
            // never passes the end of the bar text; for example, word "hello" with bar text "hel"
            // gives 3. An empty bar is left alone.
            int pos = w.getWord().length();
            if (searchView.getSearchContent().length() < w.getWord().length()){
                pos = searchView.getSearchContent().length();
            }
            searchView.setSelection(pos);
        }

    }

    public void onSearchClosed() {
        if (LatinIME.getInstance().getInputViewController().getInputRootView() != null) {
            LatinIME.getInstance().getInputViewController().getInputRootView().setBackground(null);
        }
        searchView.dismiss();
    }

    public void refresh() {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        boolean isRtl = RtlUtils.isRtlLocale(context, locale);
        Log.d("localeTag", "locale:" + locale.toString() + " isRTL:" + isRtl);
        if (rtl != isRtl) {
            searchView.clear();
        }
        rtl = isRtl;
        this.searchKeyword = InputManager.getInstance().getFullText();
        searchView.setSearchHint(searchView.getHintString());
        searchView.setSearchContent(searchKeyword);
        searchView.setSelection(searchKeyword.length());
        // The emptiness recorded here is the baseline onSearchTextChanged compares against.
        wasEmpty = TextUtils.isEmpty(searchView.getSearchContent());
        searchView.hideKeyboard();
        refreshHistory();
        // Right-to-left picks reset for empty text and cancel otherwise, the same split
        // onSearchTextChanged uses.
        if (!rtl) {
            searchView.expand();
            searchView.requestFocus2();
        } else if (wasEmpty) {
            searchView.reset();
        } else {
            searchView.cancel();
        }
    }

    public void refreshHistory() {
        loadDefaultHistory();
        searchView.setSuggestions(historyList);
    }

    public void loadDefaultHistory() {
        // Cleared first so repeated refreshes do not duplicate entries; setSuggestions receives
        // this same list object.
        historyList.clear();
        historyWords = model.initDefaultHistory();
        List<SearchWord> his = model.getDisplayHistory(historyWords);
        historyList.addAll(his);
    }

    public void cancelPendingMessages() {
        // Removes both delayed messages and any posted event runnable. wasEmpty returns to false,
        // so the next text change counts as leaving non-empty text.
        handler.removeCallbacksAndMessages(null);
        wasEmpty = false;
    }

    public void onSearchTextChanged() {
        boolean isEmpty = TextUtils.isEmpty(searchView.getSearchContent());
        if (rtl) {
            if (isEmpty) {
                searchView.reset();
            } else {
                searchView.cancel();
            }
        } else {
            // Non-empty to empty schedules a submit, and any change starting from empty text
            // schedules a hide. Each removes both pending messages first, so only the latest edge
            // fires after 100 ms. Non-empty to non-empty schedules nothing.
            if (!wasEmpty && isEmpty) {
                handler.removeMessages(refreshMessage);
                handler.removeMessages(backMessage);
                handler.sendEmptyMessageDelayed(refreshMessage, 100);
            } else if (wasEmpty) {
                handler.removeMessages(refreshMessage);
                handler.removeMessages(backMessage);
                handler.sendEmptyMessageDelayed(backMessage, 100);
            }
        }
        wasEmpty = isEmpty;
    }

}
