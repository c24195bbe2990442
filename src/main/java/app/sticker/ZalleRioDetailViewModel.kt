/*
 * Backs the detail screen for one ZalleRioResouce read from the intent extra "key_resource", and
 * publishes the preview text, button state, progress, ad visibility and dialog visibility as
 * LiveData. startDownload logs an event and runs a simulated download in viewModelScope, which
 * moves the button through DOWNLOADING to APPLY. resetState returns to idle and opens the dialog,
 * and addZalleRio removes the font again. The private state value, together with the resource's
 * isRes and isAdded flags, decides every button value through refreshButtonState. onStart and
 * onStop follow the ad-block setting so the ad view can be shown again.
 */
package app.sticker

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppContext
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import ads.BooleanPrefs
import app.config.AdBlockBilling
import app.debug.EventExtras
import lanberen.ZalleRioManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZalleRioDetailViewModel(private val intent: Intent) : ViewModel() {
    private val idleState = 0
    private val downloadingState = 1
    private val applyState = 2
    /**
     * Holds one of idleState, downloadingState or applyState. Any value other than downloading or
     * apply is handled as idle by refreshButtonState.
     */
    private var state = idleState

    private val _previewText = MutableLiveData<String>()
    val previewText: LiveData<String> get() = _previewText

    // 广告显示
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> get() = _showAd

    // 按钮状态
    private val _buttonState = MutableLiveData<StickerState>()
    val buttonState: LiveData<StickerState> get() = _buttonState

    // 下载进度
    private val _progress = MutableLiveData<Int>(0)
    val progress: LiveData<Int> get() = _progress

    /**
     * Ad-block setting seen at construction or at the last change. onStart compares the current
     * setting with it to notice a change.
     */
    private var lastEnabled = AdBlockBilling.isAdBlockEnabled()
    private var isStop = false

    // 公开属性：控制 dialog 显示
    private val _dialogVisible = MutableLiveData<Boolean>(false)
    val dialogVisible: LiveData<Boolean> get() = _dialogVisible


    /**
     * 内部状态：当初始化失败时设为 true
     */
    private val _invalidResource = MutableLiveData<Boolean>(false)
    val invalidResource: LiveData<Boolean> get() = _invalidResource

    private var resource: ZalleRioResouce? = null

    init {
        _showAd.value = !lastEnabled
        // A missing or null extra sets invalidResource and leaves resource null, so the preview
        // text and button state are never set.
        val res = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (res == null) {
            _invalidResource.value = true
        } else {
            resource = res
            loadPreviewText()
        }
    }

    private fun loadPreviewText() {
        resource?.let {
            val context = AppContext.getInstance().context
            val str = context.getString(R.string.cool_font_sample_content)
            _previewText.value = ZalleRio.getInstance().getZalleRioString(str, it)
            refreshButtonState()
        }
    }

    /**
     * 开始下载（对外公开方法）
     * 在 ViewModel 的 viewModelScope 中启动协程来显示进度
     */
    fun startDownload() {
        trackDownloadEvent()
        startProgress()
    }

    private fun startProgress() {
        viewModelScope.launch {
            state = downloadingState
            refreshButtonState()
            // The resource is marked added and registered before the first delay, so it stays
            // added even if the coroutine is cancelled during the simulated progress.
            resource?.isAdded = true
            ZalleRioManager.getInstance().addAddedFont(resource)

            // 模拟下载进度（使用协程的 delay）
            var progress = 0
            var times = 0
            while (times < 3) {
                delay(600)
                progress = (progress..(progress + 33)).random()
                _progress.value = progress
                times++
            }
            _progress.value = 100
            setApplyState()
        }
    }

    private fun setApplyState() {
        state = applyState
        refreshButtonState()
    }

    fun resetState() {
        state = idleState
        refreshButtonState()
        _dialogVisible.value = true
    }

    fun addZalleRio() {
        trackDeleteEvent()
        // 删除字体
        if (resource?.preview.equals(ZalleRioManager.getInstance().getCurrentFontStyle())) {
            // If the font being removed is the current style, the "default" font is applied first
            // so the removed font does not stay in use.
            ZalleRioManager.getInstance().applyFont(AppContext.getInstance().context, ZalleRioManager.getInstance().getFontByName("default"))
        }
        resource?.let {
            it.isAdded = false
            ZalleRioManager.getInstance().removeAddedFont(it)
            BooleanPrefs.instance.getBooleanWithDefault(it.getID(), it.preview, false)
        }
        // Set directly rather than through refreshButtonState, so state keeps its value.
        _buttonState.value = StickerState.ADD
    }

    private fun trackDeleteEvent() {
        AnalyticsLogger.getInstance().logEvent("sticker_zallerio_delete", 2)
    }

    private fun trackDownloadEvent() {
        val extras = EventExtras.newExtras()
        resource?.preview?.let {
            extras.putString("name", it)
        }
        AnalyticsLogger.getInstance().logEventWithBundle("sticker_zallerio_download", extras.bundle, 2)

    }

    /**
     * Downloading and apply states take priority. In idle, a bundled resource (isRes) shows
     * APPLIED, an added one shows DELETE, and any other shows ADD. Does nothing while resource is
     * null.
     */
    private fun refreshButtonState() {
        resource?.let {
            if (state == downloadingState) {
                _buttonState.value = StickerState.DOWNLOADING
            } else if (state == applyState) {
                _buttonState.value = StickerState.APPLY
            } else {
                if (it.isRes) {
                    _buttonState.value = StickerState.APPLIED
                } else if (it.isAdded) {
                    _buttonState.value = StickerState.DELETE
                } else {
                    _buttonState.value = StickerState.ADD
                }
            }
        }
    }

    /**
     * If the ad-block setting changed since it was last seen, the ad follows the new setting.
     * Otherwise, once onStop has run and ad-block is off, showAd is emitted as true again.
     */
    fun onStart() {
        val enabled = AdBlockBilling.isAdBlockEnabled()
        if (lastEnabled != enabled) {
            lastEnabled = enabled
            _showAd.value = !lastEnabled
        } else if (isStop && !enabled) {
            // 当之前停止过，且当前未启用广告屏蔽时显示广告
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!isStop) {
            isStop = true
        }
    }
}
