/*
 * Pages wallpapers for one fixed category from WallpaperRepository and keeps every page in an
 * accumulated list. Each request sends the current offset and the screen width and height. refresh
 * resets the list and offset, raises the generation and publishes the first page on wallpapers.
 * loadMore continues from the offset the server returned last, then publishes the new page on
 * loadState and End or Complete on finish. The loading flag blocks overlapping loadMore calls, and
 * generation discards a page that a refresh has overtaken.
 */
package app.ads2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EventExtras
import app.loadmore.LoadState
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import ads.AnalyticsLogger
import kotlinx.coroutines.launch

class WallpaperViewModel3 : ViewModel() {
    /**
     * Sent unchanged as the category of every request.
     */
    private val category = "nhsgravity"
    /**
     * Set from each response; it stays 0 until a first page has loaded.
     */
    private var offset = 0
    private val wallpapersLive = MutableVersionedLiveData<List<Wallpaper>>()
    val wallpapers: VersionedLiveData<List<Wallpaper>> get() = wallpapersLive
    private val loadStateLive = MutableVersionedLiveData<List<Wallpaper>>()
    val loadState: VersionedLiveData<List<Wallpaper>> get() = loadStateLive
    /**
     * Accumulates all pages, so the indexes used by selectWallpaper and removeWallpaper follow the
     * order in which pages arrived.
     */
    private val wallpaperList = mutableListOf<Wallpaper>()
    private val finishLive = MutableVersionedLiveData<LoadState>()
    val finish: VersionedLiveData<LoadState> get() = finishLive
    private var loading = false
    private var generation = 0
    private val selectedLive = MutableVersionedLiveData<Wallpaper>()
    val selected: VersionedLiveData<Wallpaper> get() = selectedLive

    /**
     * The event is logged even when the title is null; its bundle then has no name entry.
     */
    private fun trackClick(name: String?) {
        val extras = EventExtras.ExtraBundle()
        if (name != null) {
            extras.putString("name", name)
        }
        AnalyticsLogger.getInstance()
            .logEventWithBundle("wallpaper_gravity_click", extras.getBundle(), 2)
    }

    fun selectWallpaper(index: Int) {
        val w = wallpaperList.getOrNull(index) ?: return
        selectedLive.setValue(w)
        trackClick(w.title)
    }

    fun indexOfKey(key: String): Int {
        wallpaperList.forEachIndexed { i, w ->
            if (w.key == key) return i
        }
        return -1
    }

    fun refresh() {
        viewModelScope.launch {
            loading = true
            generation++
            wallpaperList.clear()
            offset = 0
            // offset was just set to 0, so this always requests the first page.
            val data = WallpaperRepository.fetchWallpaper(
                category,
                ApiReqFeed(
                    offset = offset,
                    sourceWidth = WallpaperUtils.screenWidth(),
                    sourceHeight = WallpaperUtils.screenHeight(AppContext.getInstance().context)
                )
            )
            val newWallpapers = mutableListOf<Wallpaper>()
            data?.sections?.forEach { section -> newWallpapers.addAll(section.items) }
            // Null data leaves offset at 0, and later loadMore calls then return early.
            data?.let { offset = (it.offset) }
            if (newWallpapers.isNotEmpty()) wallpaperList.addAll(newWallpapers)
            // An empty page is published as well, so observers can tell that the first load
            // returned nothing.
            wallpapersLive.setValue(newWallpapers)
            loading = false
        }
    }

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, so a running load may never reach
     * its own loading = false.
     */
    override fun onCleared() {
        loading = false
        super.onCleared()
    }

    fun loadMore() {
        // This check runs outside the coroutine, and loading only becomes true once the coroutine
        // starts.
        if (loading) return
        viewModelScope.launch {
            // An offset of -1 means the server has nothing more to deliver.
            if (offset <= 0) {
                if (offset == -1) finishLive.setValue(LoadState.End)
                return@launch
            }

            loading = true
            val gen = generation
            val data = WallpaperRepository.fetchWallpaper(
                category,
                ApiReqFeed(
                    offset = offset,
                    sourceWidth = WallpaperUtils.screenWidth(),
                    sourceHeight = WallpaperUtils.screenHeight(AppContext.getInstance().context)
                )
            )
            // A refresh started while this page was loading makes the page obsolete.
            if (gen != generation) return@launch

            val newWallpapers = mutableListOf<Wallpaper>()
            data?.sections?.forEach { section -> newWallpapers.addAll(section.items) }
            data?.let { offset = (it.offset) }
            // Null data counts as Complete, so a failed page does not end the list.
            val state = if (data?.offset == -1) LoadState.End else LoadState.Complete
            finishLive.setValue(state)

            if (newWallpapers.isNotEmpty()) wallpaperList.addAll(newWallpapers)
            // Only the new page is published, so observers append it to what they already hold.
            loadStateLive.setValue(newWallpapers)

            loading = false
        }

    }
    /**
     * A copy of the accumulated list is republished, and End is sent again so observers restore
     * the end marker; an empty list falls back to a full refresh.
     */
    fun retry() {
        if (wallpaperList.isNotEmpty()){
            val wallpaper = ArrayList(wallpaperList)
            wallpapersLive.setValue(wallpaper)
            if (finish.value == LoadState.End) finishLive.setValue(LoadState.End)
        } else {
            refresh()
        }
    }

    /**
     * Only the accumulated list is changed and nothing is published, so observers must remove the
     * row themselves.
     */
    fun removeWallpaper(index: Int){
        if (index < wallpaperList.size){
            wallpaperList.removeAt(index)
        }
    }



}
