/*
 * Holds one custom theme under edit and pushes each change to the live keyboard. startEditing
 * builds a default theme and a resource handle from ThemeManager. Each setter then changes that
 * theme, marks it unsaved and re-applies the handle, notifying the weakly held listener.
 * savePreview captures the keyboard view and masks it over the theme background. It then writes a
 * JPEG preview and stores the theme, after which the editing state is cleared. reset drops the
 * edit and its images, and every setter does nothing when no theme is being edited.
 */
package app.theme

import android.graphics.Bitmap
import android.inputmethodservice.InputMethodService
import app.core.BitmapUtils
import app.core.BitmapValidity
import app.core.FileUtils
import app.effect2.KeyboardUtils
import app.theme.resources.CustomThemeResources
import clicks.ThemeChangeListener
import com.android.inputmethod.latin.LatinIME
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound
import com.raltanor.model.LightingStyle
import com.bralerix.application.AppContext
import com.bralerix.customize.model.ButtonInfo
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference

/**
 * 自定义主题
 */
object ThemeManager2 {
    /**
     * Weak, so this object never keeps the listener alive; once it is collected, changes are still
     * applied but no callback fires.
     */
    private var listenerRef: WeakReference<ThemeChangeListener?>? = null
    /**
     * Non-null only between startEditing and either reset or a savePreview that wrote its file.
     */
    var currentTheme: CustomTheme2? = null
        private set
    //theme handle
    private var currentHandle: CustomThemeResources? = null

    /**
     * The handle that later edits re-apply through applyThemeInternal; null until startEditing has
     * created a theme.
     */
    fun getThemeHandle(): CustomThemeResources? {
        return currentHandle
    }

    /**
     * 进入开始编辑状态
     */
    fun startEditing(listener: ThemeChangeListener) {
        // Replaces any theme already under edit without deleting that theme's images.
        currentTheme = CustomTheme2.createDefaultTheme(true)
        if (currentTheme != null) {
            currentTheme!!.ledLighting.backgroundImageUrl =
                    "https://cdn.theme-assets.example/2023-01-05/7VJ79T5QyF-1672911591.jpg"
            currentHandle = ThemeManager.getInstance().createTheme(currentTheme)
        }
        listenerRef = WeakReference(listener)
    }


    /**
     * 退出自定义设置重置
     */
    fun reset() {
        listenerRef?.clear()
        listenerRef = null
        // Deletes the theme's images before the reference is dropped, since afterwards nothing
        // here can reach them.
        currentTheme?.deleteImage()
        currentTheme = null
        currentHandle = null
    }

    /**
     * save preview
     */
    suspend fun savePreview() {
        withContext(Dispatchers.IO) {
            // Both early returns leave the editing state untouched.
            val theme = currentTheme ?: return@withContext
            val manager = ThemeManager.getInstance() ?: return@withContext
            val bitmap = withContext(Dispatchers.Main) {
                delay(1000) //等待键盘更新.以便截图获取正确样式
                BitmapUtils.viewToBitmap(KeyboardUtils.getKeyboardContainer())
            }
            // An invalid capture ends the save with nothing written and the edit still open.
            if (BitmapValidity.isBitmapInvalid(bitmap)) {
                return@withContext
            }

            val background = theme.createKeyboardBackground(AppContext.getInstance().context)
            val bitmapMasked = BitmapUtils.maskBitmap(background, bitmap)
            // The captured bitmap is recycled only after maskBitmap has produced the masked
            // result.
            if (!BitmapValidity.isBitmapInvalid(bitmap)) {
                bitmap.recycle()
            }
            val previewFile = BitmapUtils.saveBitmap(
                bitmapMasked,
                theme.getPreviewFile(AppContext.getInstance().context),
                Bitmap.CompressFormat.JPEG,
                90
            )
            if (previewFile != null) {
                theme.previewImagePath = previewFile.absolutePath
                theme.isSaved = true
                // Falls back to a newly created handle when none exists.
                manager.saveUserTheme(currentHandle ?: manager.createTheme(theme))
                manager.saveUserThemes()
                // State is cleared only after the preview was written, so a failed write keeps the
                // edit open for another attempt.
                currentTheme = null
                currentHandle = null
            }
        }
    }

    /**
     * 更新主题背景
     */
    fun updateBackground(
        defaultImageUrl: String? = null,
        file: File?,
        galleryBackgroundImagePath: String? = null
    ) {
        currentTheme?.let {
            it.isSaved = false
            // 从相册中选择图片设置背景
            if (galleryBackgroundImagePath.isNullOrBlank()) {
                if (!it.galleryBackgroundImagePath.isNullOrBlank()) {
                    FileUtils.delete(it.galleryBackgroundImagePath)
                }
            }
            // A gallery path takes precedence over defaultImageUrl for the lighting background.
            if (!galleryBackgroundImagePath.isNullOrBlank()) {
                it.ledLighting.backgroundImageUrl = galleryBackgroundImagePath
            } else {
                it.ledLighting.backgroundImageUrl = defaultImageUrl
            }
            it.galleryBackgroundImagePath = galleryBackgroundImagePath
            // A null or invalid file clears the stored background image path.
            it.backgroundImagePath = if (file != null && FileUtils.isFileValid(file)) file.absolutePath else null

            notifyThemeChanged()
        }
    }

    /**
     * 更改按钮样式
     * @param i 风格id
     */
    fun setButtonStyle(i: Int) {
        currentTheme?.let {
            it.isSaved = false
            var buttonKeyBorderStyle = ButtonInfo.getNormalStyle()
            var btnEdgeStyle = CustomTheme2.BtnEdgeStyle.bg_style3
            // Any id other than 0 or 1 keeps version 4, the normal style and bg_style3; 0 gives
            // version 1 and the flat style, and 1 gives bg_style1.
            it.version = 4
            when (i) {
                0 -> {
                    it.version = 1
                    it.textColor = -0x1
                    buttonKeyBorderStyle = ButtonInfo.getFlat()
                }

                1 -> {
                    buttonKeyBorderStyle = ButtonInfo.getNormal()
                    btnEdgeStyle = CustomTheme2.BtnEdgeStyle.bg_style1
                }
            }
            it.btnEdgeStyle = btnEdgeStyle

            // The raw id is passed along with the chosen border style.
            it.setKeyBorderStyle(i, buttonKeyBorderStyle)
            notifyThemeChanged()
        }
    }

    /**
     * 设置Lottie动画效果
     */
    fun setLottieEffect(btnEffect: String?) {
        currentTheme?.let {
            it.isSaved = false
            it.setLottieBtnEffect(btnEffect)
            notifyThemeChanged()
        }
    }

    /**
     * 设置字体
     */
    fun setFont(fontInfo: FontInfo) {
        currentTheme?.let {
            it.isSaved = false
            // Stores a clone rather than the caller's object.
            it.font = fontInfo.clone()
            notifyThemeChanged()
        }
    }

    /**
     * 设置音效
     */
    fun setSound(sound: Sound?) {
        currentTheme?.let {
            it.isSaved = false
            it.setSound(sound?.clone())
            notifyThemeChanged()
        }
    }

    /**
     * 设置灯光效果
     */
    fun setLightingStyle(
        lightingStyle: LightingStyle,
        silent: Boolean
    ) {
        currentTheme?.let {
            it.isSaved = false
            // The URL is kept and restored because assigning the copied styleLed would otherwise
            // replace it.
            val url = it.ledLighting.backgroundImageUrl
            it.ledLighting = lightingStyle.styleLed.copy()
            it.ledLighting.backgroundImageUrl = url
            currentHandle?.let { handle ->
                val manager = ThemeManager.getInstance()
                val service: InputMethodService? = LatinIME.getInstance()
                // Unlike notifyThemeChanged, which always passes true, this flag reflects whether
                // the input view is currently shown.
                val shown = service != null && service.isInputViewShown
                manager.applyThemeInternal(handle, false, shown)
                // silent suppresses only the listener callback; the theme is still applied.
                if (!silent) {
                    listenerRef?.get()?.onThemeChanged()
                }
            }
        }
    }

    /**
     * 实时更新键盘样式
     */
    private fun notifyThemeChanged() {
        // Without a handle nothing is applied and the listener is not called.
        currentHandle?.let {
            ThemeManager.getInstance().applyThemeInternal(it, false, true)
            listenerRef?.get()?.onThemeChanged()
        }
    }
}
