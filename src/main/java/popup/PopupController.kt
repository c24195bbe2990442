/*
 * Turns a typed tag into a recommendation popup through a main-looper message queue keyed by the
 * tag's hash. requestMultiPopup skips blank or already queued tags and posts a request carrying
 * the locale, a lazily created GiphyStickerFetcher and a callback. When a group arrives, the
 * callback keeps it only if the tag is still current, the input text still ends with it and the
 * configured time limit has not passed. showNewMultiPopup then either keeps a matching
 * ZalvaNorPopup or hands a new ZalvaNorSuggest to the caller's ResultCallback.
 */
package popup

import android.content.Context
import android.os.Looper
import android.os.Message
import android.view.inputmethod.EditorInfo
import app.core.Logger
import app.input.InputManager
import app.model2.DataSource
import app.model2.TagMatcher
import app.popup2.PopupData
import app.popup2.PopupManager
import app.sticker.search.GiphyStickerFetcher
import app.sticker.search.StickerFetcher
import suggestion.ResultCallback
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest
import zalvanor.ZalvaNorPopup
import recommend.RecommendCallback

abstract class PopupController(
    private val _popupConfigHelper: DataSource,
    private val _tagMatcher: TagMatcher
) {

    /**
     * Bound to the main looper, so queued requests are handled on the UI thread.
     */
    private val handler = PopupHandler(Looper.getMainLooper())

    abstract fun matchSuggest(context: Context, kbLocale: String)

    abstract fun onInputStart(context: Context, kbLocale: String)

    abstract fun postHide()

    private var requestProxy: StickerFetcher? = null

    /**
     * Used as the message what code, so tags with equal hashCode share one slot in the pending
     * check. hashCode is case-sensitive, while the later tag match ignores case.
     */
    private fun tagHash(tag: String): Int {
        return tag.hashCode()
    }

    private val requestProxy_: StickerFetcher
        get() {
            // Created on first use and reused for all later requests.
            return requestProxy ?: GiphyStickerFetcher().also { requestProxy = it }
        }

    private fun showNewMultiPopup(
        pipe: MultiRecommendGroup?,
        curWord: String,
        callback: ResultCallback
    ) {
        // A null group always builds a new suggestion; otherwise an already showing ZalvaNorPopup
        // matching this group is kept as is.
        if (PopupManager.getInstance()
                .isShowing(ZalvaNorPopup::class.java) && PopupManager.getInstance()
                .isPopupOfClass(ZalvaNorPopup::class.java) && pipe != null
            && PopupManager.getInstance().matchesRecommend(pipe)
        ) {
            Logger.log("popup", "match showNewMultiPopup return")
            return
        } else {
            val popup = ZalvaNorSuggest()
            popup.multiGroup = pipe
            popup.keyWord = curWord.trim()
            callback.onResult(popup, false)
        }
    }

    protected fun requestMultiPopup(
        kbLocale: String,
        callback: ResultCallback,
        tag: String
    ) {
        if (tag.isBlank()) {
            return
        }

        // A request for this tag still waiting in the queue makes this call a no-op.
        if (hasPendingMessage(tag)) {
            return
        }

        val startTime = System.currentTimeMillis()

        postRequest(tag, kbLocale, object : RecommendCallback {
            override fun onGroupLoaded(result: MultiRecommendGroup) {
                val tag_ = tagMatcher.currentTag()

                // Drops results for a tag the user has moved past, compared ignoring case.
                if (!tag.equals(tag_, true)) {
                    return
                }
                val fullText = InputManager.getInstance().fullText

                if (fullText != null && !fullText.isBlank()) {

                    if (fullText.endsWith(tag, true)) {
                        // Example: request at 1000 ms, result at 1600 ms and a limit of 500 give
                        // 600 > 500, so the result is dropped.
                        if (System.currentTimeMillis()
                            - startTime
                            > popupConfigHelper.timestamp
                        ) {
                            Logger.log("popup", "match -> requestNetThread -> showNewMultiPopup timeout ")
                            return
                        }
                        showNewMultiPopup(result, tag, callback)
                    }
                }
            }

            override fun onDismiss() {
            }
        }, 0)
    }


    val popupConfigHelper: DataSource
        get() {
            return _popupConfigHelper
        }

    val tagMatcher: TagMatcher
        get() {
            return _tagMatcher
        }

    fun hasPendingMessage(tag: String): Boolean {
        return handler.hasMessages(tagHash(tag))
    }

    fun postRequest(
        tag: String,
        kbLocale: String,
        callback: RecommendCallback,
        delay: Int
    ) {
        // Negative delays are clamped to 0, so the message is sent at once.
        val delay = if (delay < 0) 0 else delay
        val message = Message.obtain(
            handler,
            tagHash(tag), PopupHandler.RequestData(
                tag, kbLocale,
                requestProxy_, callback
            )
        )
        handler.sendMessageDelayed(message, delay.toLong())
    }

    fun reportPopupShow(pop: ZalvaNorSuggest?, editor: EditorInfo?, openMethod: String) {
        if (editor == null) {
            return
        }
        if (pop == null) {
            return
        }

        // Keys 0, 1 and 2 carry the suggestion, the editor's package name and the open method for
        // ZalvaNorPopup.
        val popupData = PopupData()
        popupData.put(0, pop)
        popupData.put(1, editor.packageName)
        popupData.put(2, openMethod)
        PopupManager.getInstance().show(ZalvaNorPopup::class.java, popupData)
    }

}
