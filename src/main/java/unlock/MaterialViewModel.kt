package unlock

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FileUtils
import app.core.RemoteConfigCache
import app.theme.ThemeManager2
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.customize.model.Background
import com.bralerix.customize.model.BackgroundGroup
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The DIY screen's background page: the background groups (remote config "diy_background", as the
 * style page reads "diy_style"), a picked background fetched and set on the theme being made, or
 * a cropped gallery photo set instead.
 */
class MaterialViewModel : ViewModel() {
    private val materialsData = MutableLiveData<List<BackgroundGroup>>()
    val materialsLiveData: LiveData<List<BackgroundGroup>> = materialsData
    private val selectionData = MutableLiveData<Int>()
    val selectionChangedLiveData: LiveData<Int> = selectionData
    private val failureData = MutableLiveData<Boolean>()
    val downloadFailureLiveData: LiveData<Boolean> = failureData
    /** The row whose download state changed and must be drawn again. */
    private val refreshData = MutableLiveData<Int>()
    val undeployedIconLiveData: LiveData<Int> = refreshData

    /** Loads the groups once; later calls keep the list already published. */
    fun getMaterials() {
        if (!materialsData.value.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            materialsData.value = withContext(Dispatchers.IO) {
                try {
                    LoganSquare.parseList(RemoteConfigCache.getInstance().getString("diy_background"), BackgroundGroup::class.java)
                } catch (e: Throwable) {
                    emptyList<BackgroundGroup>()
                }
            }
        }
    }

    /** A background row picked: its image is fetched, then set as the keyboard's background. */
    fun selectKbBackground(background: Background, position: Int) {
        val url = background.background
        if (url.isNullOrBlank() || background.isDownloading) {
            return
        }
        background.setDownloading()
        refreshData.value = position
        // The theme keeps its own copy: Glide's cache file is shared and may be evicted or cleared.
        val own = ownBackground(ThemeManager2.currentTheme?.timeStamp.toString())
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                try {
                    Glide.with(AppContext.getInstance().context).downloadOnly().load(url).submit().get().copyTo(own, true)
                } catch (e: Exception) {
                    null
                }
            }
            background.setDownloadingEnd()
            refreshData.value = position
            if (file == null) {
                failureData.value = true
                return@launch
            }
            ThemeManager2.updateBackground(url, file, null)
            selectionData.value = position
        }
    }

    /** The cropped gallery photo (a file Uri) becomes the background; the gallery row is picked. */
    fun selectLedIcon(uri: Uri) {
        val path = uri.path ?: return
        // The theme keeps its own file: the cropper writes into the cache, which may be cleared.
        val own = ownBackground(File(path).name)
        FileUtils.moveFile(File(path), own, true)
        ThemeManager2.updateBackground(null, own, own.path)
        selectionData.value = 1
    }

    /** A background the theme owns, in the app's files rather than a cache. */
    private fun ownBackground(name: String) = File(AppContext.getInstance().context.filesDir, "custom_theme_background/$name")

    fun resetSelection() {
        selectionData.value = -1
    }
}
