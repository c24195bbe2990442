/*
 * Turns the tag the matcher currently reports into a popup request and shows or hides the popup
 * from the result. matchSuggest trims and lowercases the tag, then hands it to the base class's
 * requestMultiPopup with a fresh SuggestListener. The listener posts each result to handler2, and
 * handleSuggest then reports a popup show or posts a hide. handler2 is the one queue shared by
 * postHide and every listener, so show and hide work runs there in the order it was posted.
 */
package popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;

import app.model2.DataSource;
import app.model2.TagMatcher;

import kotlin.text.StringsKt;

import java.util.Locale;

import app.popup2.PopupManager;

import zalvanor.ZalvaNorPopup;

import app.core.Logger;

import kotlin.jvm.internal.Intrinsics;

import suggestion.ResultCallback;

/**
 * Runs tag matching on the current text and shows or hides the ZalvaNor popup. All popup work is
 * posted to the main looper, whatever thread the calls arrive on.
 */
public final class SuggestPopupController extends PopupController {
    /**
     * Bound to the main looper when the field is set, so it is a main-thread handler whichever
     * thread builds the controller.
     */
    private final Handler handler2 = new Handler(Looper.getMainLooper());

    public SuggestPopupController(DataSource popupConfigHelper, TagMatcher tagMatcherImpl) {
        super(popupConfigHelper, tagMatcherImpl);
        // These null checks run after super has already received both arguments.
        Intrinsics.checkNotNullParameter(popupConfigHelper, "popupConfigHelper");
        Intrinsics.checkNotNullParameter(tagMatcherImpl, "tagMatcherImpl");
    }

    /**
     * Dismisses only while a ZalvaNorPopup is showing, so any other kind of popup is left alone.
     * It runs on the main thread through handler2.
     */
    private static final void hideSuggestPopup() {
        if (PopupManager.getInstance().isShowing(ZalvaNorPopup.class)) {
            Logger.debug("popup", "match hideSuggestPop");
            PopupManager.getInstance().dismissPopup();
        }
    }

    @Override
    public void matchSuggest(Context context, String kbLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(kbLocale, "kbLocale");
        String text = getTagMatcher().currentTag();
        // A null or blank tag returns before any request, so no hide is posted and a popup already
        // on screen stays as it is.
        if (text == null || StringsKt.isBlank(text)) {
            return;
        }
        SuggestListener listener = new SuggestListener();
        // Trimming comes before lowercasing, so "  Hello " becomes "hello".
        String lowerCase = StringsKt.trim((CharSequence) text).toString();
        // Case folding uses the device default locale, not kbLocale, so locale-specific rules such
        // as the Turkish dotless i follow the system setting.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase2 = lowerCase.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        // kbLocale goes to the request on its own; only the normalized tag is used as the query
        // text.
        requestMultiPopup(kbLocale, listener, lowerCase2);
    }

    @Override
    public void onInputStart(Context context, String kbLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(kbLocale, "kbLocale");
    }

    @Override
    public void postHide() {
        this.handler2.post(() -> hideSuggestPopup());
    }

    private final class SuggestListener implements ResultCallback {
        public SuggestListener() {
        }

        /**
         * Runs on the main looper because onSuggest posts it there. A non-empty group list is
         * reported with the current editor info and an empty string. An empty list posts a hide
         * instead of dismissing directly, so the hide runs one message later on the same queue.
         */
        private static final void handleSuggest(ZalvaNorSuggest suggest, SuggestPopupController controller) {
            Intrinsics.checkNotNullParameter(suggest, "$suggest");
            Intrinsics.checkNotNullParameter(controller, "this$0");
            if (!suggest.getMultiGroupList().isEmpty()) {
                controller.reportPopupShow(suggest, LatinIME.getInstance().getCurrentInputEditorInfo(), "");
            } else {
                Logger.debug("popup", "match onSuggestedWords suggest null return");
                controller.postHide();
            }
        }

        @Override
        public void onResult(Object result, boolean flag) {
            // Any result that is not a ZalvaNorSuggest throws ClassCastException here.
            onSuggest((ZalvaNorSuggest) result, flag);
        }

        /**
         * Each result is re-posted rather than handled inline, so work on the popup never runs on
         * the caller's thread.
         */
        public void onSuggest(ZalvaNorSuggest suggest, boolean flag) {
            Intrinsics.checkNotNullParameter(suggest, "suggest");
            SuggestPopupController.this.handler2.post(() -> handleSuggest(suggest, SuggestPopupController.this));
        }
    }
}
