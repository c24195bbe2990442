/*
 * Supplies a font picker with two lists, bundled fonts and fonts listed by the server, and applies
 * or downloads the font the user picks. loadFonts fills each LiveData once. selectFont either
 * applies a font already on disk or starts a FontCenter download, whose outcome arrives through
 * fontDownloadCallBack. While a download runs, currentFontInfo and position name its target and
 * the downloading flag makes selectFont ignore further picks; clearDownloadInfo detaches the
 * callback and drops that target once the download ends. When source is "theme" a chosen font is
 * stored through ThemeManager2; otherwise it is emitted as a Typeface.
 */
package app.unlock

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme.ThemeManager2
import com.bluelinelabs.logansquare.LoganSquare
import com.zalrara.kikaguide.moduleBussiness.font.FontService
import com.zalrara.kikaguide.moduleBussiness.font.model.FontList
import com.zalrara.modulesystem.SystemContext
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.xinmei365.elsavex.FontCenter
import com.xinmei365.elsavex.bean.Font
import com.xinmei365.elsavex.callback.FontDownloadCallBack
import error.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import response.ResponseHandler

class FontViewModel(private val source: String) : ViewModel() {
    private var currentFontInfo: FontInfo? = null
    private var downloadDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Marks that no download target is held.
     */
    private val noPosition = -1
    private var position = noPosition
    /**
     * True from onStart until a terminal callback; selectFont returns early while it is set.
     */
    private var downloading: Boolean = false
    private val fonts: MutableLiveData<List<FontInfo>> = MutableLiveData()
    val getFonts: LiveData<List<FontInfo>> = fonts
    private val onlineFontList: MutableLiveData<List<FontInfo>> = MutableLiveData()
    val onlineFonts: LiveData<List<FontInfo>> = onlineFontList
    private val selectedPosition = MutableLiveData<Int>()
    val selectedPositionLiveData: LiveData<Int> = selectedPosition
    private val fontPosition = MutableLiveData<Int>()
    val fontPositionLiveData: LiveData<Int> = fontPosition
    private val fontError = MutableLiveData<Boolean>()
    val fontErrorLiveData: LiveData<Boolean> = fontError
    private val selectedFont = MutableLiveData<Typeface>()
    val selectedFontLiveData: LiveData<Typeface> = selectedFont
    /**
     * Receives FontCenter events for the font passed to downloadFont in selectFont; each terminal
     * event clears downloading and calls clearDownloadInfo so the next pick starts fresh.
     */
    private val fontDownloadCallBack = object : FontDownloadCallBack {
        override fun onStart(fontKey: String?) {
            downloading = true
            currentFontInfo?.let {
                // Marks the font as not local and redraws its row at the position stored by
                // selectFont.
                it.setLocal(false)
                fontPosition.value = position
            }
        }

        override fun canceled(fontKey: String?) {
            downloading = false
            fontPosition.value = position
            clearDownloadInfo()
        }

        override fun paused(fontKey: String?) {
            downloading = false
            fontPosition.value = position
            clearDownloadInfo()
        }

        override fun waited(fontKey: String) {
        }

        override fun onSucceed(fontKey: String?, localPath: String?) {
            downloading = false
            fontKey?.let {
                val font = FontCenter.getInstance().getFontById(fontKey)
                if (font != null) {
                    currentFontInfo?.let {
                        // Stores the downloaded Font and its local path on the FontInfo so
                        // getTypeface and ThemeManager2 can load the file.
                        it.font = font
                        it.path = font.enLocalPath
                        if (source == "theme") {
                            saveFont(it)
                        } else {
                            selectedFont.value =
                                    it.getTypeface(AppContext.getInstance().context)

                        }
                    }
                }
            }
            // Published before clearDownloadInfo, so the index is the one stored by selectFont.
            selectedPosition.value = position
            clearDownloadInfo()
        }

        override fun onFailed(fontKey: String, error: Int, message: String?) {
            downloading = false
            currentFontInfo?.let {
                // Restores the local flag that onStart cleared and redraws the row; fontError then
                // tells the UI that the download failed.
                it.setLocal(true)
                fontPosition.value = position
            }
            fontError.value = true
            clearDownloadInfo()
        }

        override fun onUpgrade(fontKey: String?, done: Long, total: Long) {
        }
    }

    fun loadFonts() {
        // Each list is loaded only while empty, so later calls reuse what is already held.
        if (fonts.value.isNullOrEmpty()) {
            loadDefaultFonts()
        }
        if (onlineFontList.value.isNullOrEmpty()) {
            loadNetFonts()
        }
    }

    fun getType() = source

    private fun loadDefaultFonts() {
        viewModelScope.launch {
            // Runs fetchDefaultFonts on IO. The result replaces fonts only when non-empty, and
            // since every built entry has type 1 the filter keeps them all.
            val fontList = async {
                fetchDefaultFonts()
            }
            if (fontList.await().isNotEmpty()) {
                fonts.value = fontList.await().filter { it.type == 1 }
            }
        }
    }

    private fun loadNetFonts() {
        val fontService =
                SystemContext.getInstance().getSystemService("kika_font") as FontService
        fontService.queryFontsFromServer(object : ResponseHandler() {
            override fun handleResponse(e: ApiException) {
            }

            override fun handleError(disposable: io.reactivex.disposables.Disposable) {
                cancelRequest()
                downloadDisposable = disposable
            }

            override fun handleResult(result: Any?) {
                // Anything but a FontList, or an empty list, leaves onlineFonts unset, so a later
                // loadFonts queries again.
                val fontList = (result as? FontList)?.font_list
                if (fontList.isNullOrEmpty()) {
                    return
                }
                // The server list goes in as JSON produced by LoganSquare; a null return publishes
                // nothing.
                val fonts = com.xinmei365.elsavex.bean.a_2.c(
                        AppContext.getInstance().context,
                        LoganSquare.serialize(fontList))
                        ?: return
                buildOnlineFonts(fonts)
            }
        })
    }

    private fun saveFont(fontInfo: FontInfo) {
        ThemeManager2.setFont(fontInfo)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchDefaultFonts(): List<FontInfo> {
        return withContext(Dispatchers.IO) {
            val fontList: MutableList<FontInfo> = ArrayList()
            // Example: with two names in FONTLIST the list holds three entries, first "Default"
            // with no path, then each name mapped to the asset path fonts/<name>.ttf.
            fontList.add(FontInfo("Default", null, null, null, false, 1))
            com.bralerix.font.Font.FONTLIST.forEach {
                fontList.add(FontInfo(it,
                        "fonts/$it.ttf", null, null, true, 1))
            }
            return@withContext fontList
        }
    }

    private fun buildOnlineFonts(fonts: List<Font>) {
        val onlineFonts: MutableList<FontInfo> = ArrayList()
        fonts.forEach {
            // Online entries get type 3 and the font's enLocalPath, keep the Font for a later
            // downloadFont call, and take its unlocked value as their tag.
            val fontInfo = FontInfo(it.fontName, it.enLocalPath,
                    "hiFont", AppContext.getInstance().context.packageName, false, 3)
            fontInfo.font = it
            fontInfo.setTag(it.unlocked)
            onlineFonts.add(fontInfo)
        }
        onlineFontList.value = onlineFonts
    }

    fun selectFont(fontInfo: FontInfo, position: Int) {
        if (downloading) {
            return
        }
        // State 1 takes no action, state 2 applies the font at once, and any other state starts a
        // download.
        when (fontInfo.downloadState) {
            1 -> {
                // nothing to do in this state
            }
            2 -> {
                // Unlike onSucceed, the theme case here both saves the font and emits the
                // Typeface.
                if (source == "theme") {
                    saveFont(fontInfo)
                }
                selectedPosition.value = position
                selectedFont.value = fontInfo.getTypeface(AppContext.getInstance().context)
            }
            else -> {
                // Detaches any earlier callback before recording the new target that the callback
                // will report on.
                clearDownloadInfo()
                this.currentFontInfo = fontInfo
                this.position = position
                FontCenter.getInstance().downloadFont(fontDownloadCallBack, fontInfo.font)
            }
        }
    }

    private fun cancelRequest() {
        if (downloadDisposable != null && !downloadDisposable!!.isDisposed) {
            downloadDisposable!!.dispose()
        }
    }

    /**
     * Removes the callback registration for the tracked font and forgets it; when no font is
     * tracked, FontCenter is not called.
     */
    private fun clearDownloadInfo() {
        currentFontInfo?.apply {
            FontCenter.getInstance().removeFontDownloadCallBack(fontDownloadCallBack, this.font)
            position = noPosition
        }
        currentFontInfo = null
    }

    /**
     * Lets callers set the highlighted row without a pick or a download.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition.value = position
    }

    override fun onCleared() {
        // Detaches the download callback, then disposes the server request, when the ViewModel is
        // destroyed.
        clearDownloadInfo()
        cancelRequest()
        super.onCleared()
    }
}
