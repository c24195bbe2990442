/*
 * Pages a wallpaper feed from WallpaperRepository using an offset returned by the server, and
 * keeps every loaded item in wallpaperList for clicks, key lookups and replays. refresh resets the
 * offset and publishes the first page through wallpapersState. loadMore appends the next page,
 * publishes only that page through endState, and reports Complete or End through selectedState.
 * The loading flag stops loadMore from starting while a fetch runs, and refresh cancels any
 * pending loadMore. reload republishes the cache without a network call.
 */
package app.ads2

import ads.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EventExtras
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import app.loadmore.LoadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WallpaperListViewModel2 : ViewModel() {

    /**
     * Is 0 before the first page and after a null response. Otherwise it holds the offset from the
     * last response, where -1 means no further pages.
     */
    private var offset = 0
    private var loading = false
    private var loadMoreJob: Job? = null
    /**
     * A fixed search key sent with every fetch.
     */
    private val key = "nhs4d"

    private val wallpapersLive = MutableVersionedLiveData<List<Wallpaper>>()
    val wallpapersState: VersionedLiveData<List<Wallpaper>> = wallpapersLive

    private val endStateLive = MutableVersionedLiveData<List<Wallpaper>>()
    val endState: VersionedLiveData<List<Wallpaper>> = endStateLive

    /**
     * Positions in this list are the ones used by onWallpaperClick and indexOfKey.
     */
    private var wallpaperList = mutableListOf<Wallpaper>()

    private val selectedLive = MutableVersionedLiveData<LoadState>()
    val selectedState: VersionedLiveData<LoadState> = selectedLive

    private val clickLive = MutableVersionedLiveData<Wallpaper>()
    val clickState: VersionedLiveData<Wallpaper> = clickLive

    private fun trackClick(name: String?) {
        val extra = EventExtras.ExtraBundle().apply {
            name?.let { putString("name", it) }
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_4d_click", extra.bundle, 2)
    }

    /**
     * A position outside the cache is ignored, with no click event and no analytics event.
     */
    fun onWallpaperClick(pos: Int) {
        val item = wallpaperList.getOrNull(pos) ?: return
        clickLive.setValue(item)
        trackClick(item.title)
    }

    fun reload() {
        if (wallpaperList.isNotEmpty()) {
            // Publishes a copy so observers get a list distinct from the mutable cache.
            wallpapersLive.setValue(ArrayList(wallpaperList))
            // 已到末尾时重新发送 End 状态
            if (selectedState.value == LoadState.End) {
                selectedLive.setValue(LoadState.End)
            }
        } else {
            //没有缓存就执行一次 refresh
            refresh()
        }
    }

    /**
     * Changes only the cache and notifies no observer, so callers must remove the same item from
     * their own list to keep positions aligned.
     */
    fun removeAt(index: Int) {
        if (index < wallpaperList.size) {
            wallpaperList.removeAt(index)
        }
    }


    fun refresh() {
        // Cancelled so that a page from the old sequence is not appended after the cache is
        // cleared.
        loadMoreJob?.cancel()
        viewModelScope.launch {
            loading = true
            wallpaperList.clear()
            offset = 0
            val req = ApiReqFeed(
                offset,
                0,
                WallpaperUtils.screenWidth(),
                WallpaperUtils.screenHeight(AppContext.getInstance().context)
            )
            val criteria = WallpaperRepository.fetchWallpaperSearch(key, req)
            val result = mutableListOf<Wallpaper>()
            criteria?.sections?.forEach { result.addAll(it.items) }
            // A null response leaves offset at 0, after which loadMore returns without emitting
            // End.
            criteria?.let { offset = it.offset }

            if (result.isNotEmpty()) {
                wallpaperList.addAll(result)
            }
            wallpapersLive.setValue(result)
            loading = false
        }
    }

    fun loadMore() {
        if (loading) return
        loadMoreJob = viewModelScope.launch {
            // 如果没有有效的offset，表示没有更多数据
            if (offset <= 0) {
                // Only -1 emits End. An offset of 0, meaning no first page yet, returns silently.
                if (offset == -1) {
                    selectedLive.setValue(LoadState.End)
                }
                return@launch
            }

            loading = true
            val req = ApiReqFeed(
                offset,
                0,
                WallpaperUtils.screenWidth(),
                WallpaperUtils.screenHeight(AppContext.getInstance().context)
            )
            val criteria = WallpaperRepository.fetchWallpaperSearch(key, req)
            // refresh may have cancelled this job during the fetch, and continuing would append an
            // old page to the freshly cleared cache.
            if (!isActive) return@launch
            val result = mutableListOf<Wallpaper>()
            criteria?.sections?.forEach { result.addAll(it.items) }
            criteria?.let { offset = it.offset }
            // For example, a response offset of 40 emits Complete and the next loadMore requests
            // 40, while -1 emits End.
            if (criteria?.offset == -1) {
                selectedLive.setValue(LoadState.End)
            } else {
                selectedLive.setValue(LoadState.Complete)
            }
            if (result.isNotEmpty()) {
                wallpaperList.addAll(result)
            }
            // Carries only the newly fetched page, which can be empty, not the whole cache.
            endStateLive.setValue(result)
            loading = false
        }
    }

    /**
     * Returns the position of the first cached item with a matching key, or -1 when none matches.
     */
    fun indexOfKey(key: String): Int {
        var index = 0
        for (item in wallpaperList) {
            if (item.key == key) {
                return index
            }
            index++
        }
        return -1
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }
}
