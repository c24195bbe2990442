/*
 * Drives a sound detail screen by reading one Sound from the launching Intent, resolving its icon
 * or preview, and publishing screen state through LiveData. The init block checks ad blocking and
 * emoji support, then resets a stored "Theme.Sound" choice to off when the current theme has no
 * sound. It then calls initData, which always ends in updateStatus. updateStatus turns the applied
 * sound name and the private download state into a WallpaperState. Online sounds not yet on disk
 * download and unzip in the background, while onDownloadClicked runs a timed progress animation
 * that records the sound in a stored list.
 */
package app.sound.detail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.core.EmojiUtils
import app.core.StorageUtil
import app.core.ZipUtil
import app.keyboard.prefs.KeyboardPrefs
import app.model3.TaggedValue
import app.sound.SoundManager
import app.sound.download.SoundDownloader
import app.theme.ThemeManager
import ads.AnalyticsLogger
import com.bluelinelabs.logansquare.LoganSquare
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.application.AppContext
import com.wallpapers.ai.live.icons.themes.keyboards.R
import download.DownloadTask
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The intent is read only during construction, so the Sound is fixed for the life of this
 * ViewModel.
 */
class SoundDetailViewModel(intent: Intent) : ViewModel() {

    /**
     * True while ad blocking is off; written in init and onStart.
     */
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean>
        get() = _showAd

    private val _icon = MutableLiveData<Drawable>()
    val icon: LiveData<Drawable>
        get() = _icon

    private val _preview = MutableLiveData<String>()
    val preview: LiveData<String>
        get() = _preview

    /**
     * Written only by updateStatus.
     */
    private val _status = MutableLiveData<WallpaperState>()
    val status: LiveData<WallpaperState>
        get() = _status

    /**
     * True for assets sounds, for online sounds already on disk, and after a finished download
     * unzips and verifies.
     */
    private val _bought = MutableLiveData<Boolean>(false)
    val bought: LiveData<Boolean>
        get() = _bought

    /**
     * Set when there is no Sound or emoji is unsupported; initData then never runs, so icon,
     * preview and status get no value.
     */
    private val _unavailable = MutableLiveData<Boolean>(false)
    val unavailable: LiveData<Boolean>
        get() = _unavailable

    private val _progress = MutableLiveData<Int>(0)
    val progress: LiveData<Int>
        get() = _progress

    private val _applied = MutableLiveData<Boolean>(false)
    val applied: LiveData<Boolean>
        get() = _applied

    /**
     * When null, every public method returns early.
     */
    private var sound: Sound? = null
    /**
     * Stored key sound name; updateStatus matches it by substring against the sound's name and
     * package name.
     */
    private var soundName: String? = null
    /**
     * Only consulted for online and assets sounds.
     */
    private var state: Int = STATE_DOWNLOAD
    private var isAdBlock: Boolean = false
    /**
     * Stays false until the first onStop, so onStart re-shows the ad only after the screen has
     * been stopped once.
     */
    private var isCreated: Boolean = false

    init {
        sound = intent.getParcelableExtra<Sound>(KEY_SOUND)
        isAdBlock = AdBlockBilling.isAdBlockEnabled()
        _showAd.value = !isAdBlock
        if (sound != null && EmojiUtils.isEmojiSupported(AppContext.getInstance().context)) {
            val keyboardTheme = ThemeManager.getInstance().current
            // This local shadows the sound field and holds the stored name, defaulting to
            // SOUND_OFF.
            val sound = KeyboardPrefs.getKeyboardKeySoundName(SOUND_OFF)
            soundName = sound
            // A stored "Theme.Sound" with no current theme, or a theme without sound, is reset
            // both in memory and in prefs.
            if ((keyboardTheme == null || !keyboardTheme.hasSound()) && "Theme.Sound" == sound) {
                soundName = SOUND_OFF
                KeyboardPrefs.setKeyboardKeySoundName(SOUND_OFF)
            }
            initData()
        } else {
            _unavailable.value = true
        }
    }

    private fun initData() {
        val sound = sound ?: return
        when (sound.type) {
            TYPE_THEME -> {
                val keyboardTheme = ThemeManager.getInstance().current
                // The current theme's drawable is used; when it is null, the launcher icon is used
                // instead.
                val drawable = keyboardTheme?.getDrawable3()
                if (drawable != null) {
                    _icon.value = drawable
                } else {
                    _icon.value = ContextCompat.getDrawable(
                        AppContext.getInstance().context,
                        R.mipmap.ic_launcher_keyboard
                    )
                }
            }
            TYPE_ONLINE -> {
                // A blank preview is never published, so observers see no value.
                if (!sound.preview.isNullOrBlank()) {
                    _preview.value = sound.preview
                }
                val isDownloaded = SoundManager.getInstance().isDownloaded(sound)
                _bought.value = isDownloaded
                // A missing online sound starts downloading at once, with no user action.
                if (!isDownloaded) {
                    startDownload()
                }
            }
            else -> {
                // Covers assets, plugin and any type code not listed in the companion.
                var resId = 0
                val context = AppContext.getInstance().context!!
                val resources: Resources = context.resources
                // Context the icon resource is resolved from; a plugin sound uses its own package
                var iconContext = context
                if (sound.type == TYPE_PLUGIN) {
                    try {
                        // A plugin's preview is looked up as "ic_preview" in its own package;
                        // NameNotFoundException leaves resId at 0.
                        iconContext = context.createPackageContext(
                            sound.pkgName,
                            Context.CONTEXT_IGNORE_SECURITY
                        )
                        resId =
                            iconContext.resources.getIdentifier("ic_preview", "drawable", sound.pkgName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    if (sound.type == TYPE_ASSETS) {
                        _bought.value = true
                    }
                    // sound.icon is taken as a drawable name in this app's package; getIdentifier
                    // returns 0 when nothing matches.
                    resId = resources.getIdentifier(
                        sound.icon,
                        "drawable",
                        context.packageName
                    )
                }
                // The fallback drawable belongs to this app, so the context must be switched back
                // from any plugin context.
                if (resId == 0) {
                    iconContext = context
                    resId = R.drawable.sound_item_img
                }

                try {
                    // Any exception from loading the icon falls back to the default sound image.
                    _icon.value = ContextCompat.getDrawable(iconContext, resId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _icon.value = ContextCompat.getDrawable(context, R.drawable.sound_item_img)
                }
            }
        }
        updateStatus()
    }

    private fun updateStatus() {
        val sound = sound ?: return
        // The match is by substring, not equality: a stored name "Rain Heavy" counts as applied
        // for a sound named "Rain".
        if (!soundName.isNullOrBlank() && ((!sound.name.isNullOrBlank()
                    && soundName!!.contains(sound.name)) || (!sound.pkgName.isNullOrBlank()
                    && soundName!!.contains(sound.pkgName)))
        ) {
            _status.value = WallpaperState.APPLIED
        } else {
            // Plugin, theme and other types need no download, so they are always offered as APPLY.
            if (TYPE_ONLINE != sound.type && TYPE_ASSETS != sound.type) {
                _status.value = WallpaperState.APPLY
            } else {
                when(state) {
                    STATE_DOWNLOADING -> _status.value = WallpaperState.DOWNLOADING
                    // STATE_APPLIED maps to APPLY, not APPLIED, so the button offers applying
                    // until applySound changes soundName.
                    STATE_APPLIED -> _status.value = WallpaperState.APPLY
                    else -> _status.value = WallpaperState.DOWNLOAD
                }
            }
        }
    }

    private fun startDownload() {
        val sound = sound ?: return
        if (TYPE_ONLINE != sound.type) return
        // Download flags and progress are kept on the Sound object itself.
        sound.isDownloading = true
        DownloadTask()
            .setUrl(sound.download_url)
            .setFileName(SoundManager.getInstance().getZipPath(sound))
            .setListener { progress, e, _ ->
                if (e == null) {
                    sound.progress = progress
                    // At 100 the zip is unpacked into the sound path, and the sound is saved and
                    // marked bought only if isDownloaded then confirms the files. An IOException
                    // leaves bought unchanged, and listener errors are only printed.
                    if (progress == 100) {
                        sound.isDownloading = false
                        try {
                            ZipUtil.unzip(
                                SoundManager.getInstance().getZipPath(sound),
                                SoundManager.getInstance().getSoundPath(sound)
                            )
                            if (SoundManager.getInstance().isDownloaded(sound)) {
                                SoundManager.getInstance().saveSound(sound)
                                _bought.value = true
                            }
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    e.printStackTrace()
                }
            }
            .start()
    }

    private fun startProgressAnimation() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The sound is recorded as bought before the animation starts.
            val addKey = getAddKey()
            if (addKey != null) {
                addBoughtSound(addKey)
            }

            state = STATE_DOWNLOADING
            updateStatus()

            var i = 0
            var progress = 0
            // The loop runs three times (i = 0, 33, 66), 600 ms apart, and each step picks a
            // random value up to 33 above the last. So the value stays at or below 99 until it is
            // forced to 100, for example 0 → 20 → 45 → 70 → 100.
            while (i < 33 * 3) {
                delay(600)
                progress = (progress..progress + 33).random()
                _progress.value = progress
                i += 33
            }
            _progress.value = 100
            state = STATE_APPLIED
            updateStatus()
        }
    }

    fun applySound() {
        val sound = sound ?: return
        SoundManager.apply(sound)
        // Online sounds are tracked by name and others by package name, so the next updateStatus
        // finds a match and shows APPLIED.
        soundName = if (sound.type == TYPE_ONLINE) {
            sound.name
        } else {
            sound.pkgName
        }
        updateStatus()
        _applied.value = true
    }

    /**
     * The name is preferred and the package name is the fallback; the result is null only if both
     * are null.
     */
    private fun getAddKey(): String? {
        val sound = sound ?: return null
        return if (!sound.name.isNullOrBlank()) {
            sound.name
        } else {
            sound.pkgName
        }
    }

    /**
     * The key is appended without a duplicate check, so repeated downloads add it again. The
     * updated list is then serialized back to storage, and an event is posted.
     */
    private suspend fun addBoughtSound(addKey: String) = withContext(Dispatchers.IO){
        val boughtSounds = getBoughtWallpaper()
        boughtSounds.add(addKey)
        StorageUtil.putString(PREF_LOCAL_BOUGHT_SOUNDS, LoganSquare.serialize(boughtSounds))
        EventBus.getDefault().post(TaggedValue(37))
    }

    /**
     * An IOException while parsing yields an empty list rather than a failure.
     */
    private suspend fun getBoughtWallpaper(): MutableList<String> = withContext(Dispatchers.IO) {
        val boughtSounds =
            StorageUtil.getString(PREF_LOCAL_BOUGHT_SOUNDS, "")
        val param = mutableListOf<String>()
        try {
            val wallpapers = LoganSquare.parseList<String>(boughtSounds, String::class.java)
            if (wallpapers.isNotEmpty()) {
                param.addAll(wallpapers)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return@withContext param
    }

    private fun logDownloadEvent() {
        AnalyticsLogger.getInstance().logEvent("sound_download", 2)
    }

    fun onDownloadClicked() {
        // Only the animation and bought-list update run here; no file download is started.
        logDownloadEvent()
        startProgressAnimation()
    }

    /**
     * Delegates removal to SoundDownloader and refreshes it; none of this ViewModel's LiveData is
     * changed.
     */
    fun deleteSound() {
        sound?.let {
            SoundDownloader.getInstance().deleteDownload(it)
            SoundDownloader.getInstance().refresh()
        }
    }

    fun onStart() {
        val isAdBlockEnabled = AdBlockBilling.isAdBlockEnabled()
        // A change in ad blocking since the last check updates the flag. Otherwise, after the
        // first stop, true is emitted again whenever ad blocking is off.
        if (isAdBlock != isAdBlockEnabled) {
            isAdBlock = isAdBlockEnabled
            _showAd.value = !isAdBlockEnabled
        } else if (isCreated && !isAdBlockEnabled) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!isCreated) {
            isCreated = true
        }
    }

    override fun onCleared() {
        // Releases the shared downloader when this screen's ViewModel is destroyed.
        SoundDownloader.getInstance().release()
        super.onCleared()
    }

    companion object {
        private const val STATE_DOWNLOAD = 0
        private const val STATE_DOWNLOADING = 1
        private const val STATE_APPLIED = 2

        /**
         * Type codes compared with Sound.type; unlisted values take initData's else branch.
         */
        private const val TYPE_ASSETS = 2
        private const val TYPE_PLUGIN = 3
        private const val TYPE_THEME = 4
        private const val TYPE_ONLINE = 5

        /**
         * Also the default used when no key sound name is stored.
         */
        private const val SOUND_OFF = "Sound Off"
        private const val PREF_LOCAL_BOUGHT_SOUNDS = "pref_local_bought_sounds"

        /**
         * Extra key under which callers put the Sound in the Intent.
         */
        const val KEY_SOUND = "key_sound"
    }
}
