/*
 * Keeps a paged list of wallpapers in memory and publishes it through versioned LiveData streams
 * for the full list, appended pages, the selected item and the load state. refresh clears the list
 * and fetches the first page from offset 0. loadMore fetches from the saved offset, where -1 means
 * there are no more pages. A generation counter lets a refresh invalidate a loadMore that is still
 * in flight. publishOrRefresh republishes the cached list, or refreshes when the list is empty.
 */
package app.ads2

import ads.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EventExtras
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.wallpaper.WallpaperRepository
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperData
import com.bralerix.model.WallpaperSection
import app.loadmore.LoadState
import kotlinx.coroutines.launch

class WallpaperViewModel2 : ViewModel() {

    /**
     * Backing list for indexOfKey, removeAt and selectWallpaper; listEvents receives copies of it.
     */
    private val wallpapers: MutableList<Wallpaper> = mutableListOf()
    private val listEvents = MutableVersionedLiveData<List<Wallpaper>>()
    val listLiveData: VersionedLiveData<List<Wallpaper>> = listEvents
    private val appendEvents = MutableVersionedLiveData<List<Wallpaper>>()
    val appendLiveData: VersionedLiveData<List<Wallpaper>> = appendEvents
    private val selectEvents = MutableVersionedLiveData<Wallpaper>()
    val selectLiveData: VersionedLiveData<Wallpaper> = selectEvents
    private val stateEvents = MutableVersionedLiveData<LoadState>()
    val stateLiveData: VersionedLiveData<LoadState> = stateEvents

    fun indexOfKey(key: String): Int {
        for ((index, wallpaper) in wallpapers.withIndex()) {
            if (wallpaper.key == key) return index
        }
        // Returns -1 when no key matches; when keys repeat, the first match wins.
        return -1
    }

    fun removeAt(index: Int) {
        // Indexes at or past the end are ignored.
        if (index < wallpapers.size) {
            wallpapers.removeAt(index)
        }
    }

    fun selectWallpaper(index: Int) {
        // An out-of-range index emits nothing and logs nothing.
        wallpapers.getOrNull(index)?.run {
            selectEvents.value = this
            logWallpaperClick(title)
        }
    }

    fun publishOrRefresh() {
        if (wallpapers.isNotEmpty()) {
            // Publishes a copy, so later changes to wallpapers do not change the emitted list.
            listEvents.value = ArrayList(wallpapers)
            // Posts End again alongside the list when the end was already reached.
            if (stateLiveData.value == LoadState.End) {
                stateEvents.value = LoadState.End
            }
        } else {
            refresh()
        }
    }

    /**
     * The offset for the next page, taken from the last response: 0 before any fetch, and -1 once
     * the last page has arrived.
     */
    private var offset = 0
    private var loading = false
    private var generation = 0
    fun refresh() {
        viewModelScope.launch {
            loading = true
            // Bumping this makes any loadMore started earlier drop its result.
            generation++
            wallpapers.clear()
            offset = 0
            val data = WallpaperRepository.fetchWallpaperById(offset)
            val result = data?.sections
                ?.flatMap { section -> section.items }
            // A null response leaves offset at 0, so loadMore does nothing until another refresh.
            if (data != null) offset = data.offset
            if (!result.isNullOrEmpty()) wallpapers.addAll(result)
            listEvents.value = result ?: emptyList()
            loading = false
        }
    }

    fun loadMore() {
        // Skips while a fetch runs; refresh does not check this flag.
        if (loading) return
        viewModelScope.launch {
            if (offset > 0) {
                loading = true
                val gen = generation
                val data = WallpaperRepository.fetchWallpaperById(offset)
                // A refresh started while this page was loading makes the page obsolete.
                if (gen != generation) return@launch
                val result = data?.sections
                    ?.flatMap { section -> section.items }
                if (data != null) offset = data.offset
                // Example: a response offset of 40 gives Complete, and -1 gives End.
                if (data?.offset == -1) {
                    stateEvents.value = LoadState.End
                } else {
                    stateEvents.value = LoadState.Complete
                }
                if (!result.isNullOrEmpty()) wallpapers.addAll(result)
                appendEvents.value = result ?: emptyList()
                loading = false
            } else if (offset == -1) {
                stateEvents.value = LoadState.End
            }
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }

    private fun logWallpaperClick(name: String?) {
        val extras = EventExtras.ExtraBundle()
        if (name != null) {
            extras.putString("name", name)
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_static_click", extras.bundle, 2)
    }
}
