/*
 * Pages through a wallpaper feed 30 items at a time, keeps every loaded item in wallpaperList, and
 * publishes first pages, later pages and the end-of-feed state through separate live data.
 * loadWallpapers resets the list and offset and starts a new generation. loadMoreWallpapers
 * continues from the offset returned by the previous response and drops its page if a reset
 * happened meanwhile.
 */
package app.unlock.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import kotlinx.coroutines.launch
import app.wallpaper.WallpaperRepository
import app.util2.WallpaperUtils
import com.bralerix.application.AppContext
import app.loadmore.LoadState

class WallpaperViewModel2 : ViewModel() {

    private val wallpapersLive = MutableVersionedLiveData<List<Wallpaper>>()
    private val newWallpapersLive = MutableVersionedLiveData<List<Wallpaper>>()
    private val wallpaperList = mutableListOf<Wallpaper>()
    private val statusLive = MutableVersionedLiveData<LoadState>()
    private val selectedLive = MutableVersionedLiveData<Wallpaper>()

    private var loading = false
    private var offset = 0
    /**
     * Each loadWallpapers increments this, and loadMoreWallpapers compares it before and after its
     * fetch.
     */
    private var generation = 0

    val wallpapersLiveData: VersionedLiveData<List<Wallpaper>> get() = wallpapersLive
    val newWallpapersLiveData: VersionedLiveData<List<Wallpaper>> get() = newWallpapersLive
    val statusLiveData: VersionedLiveData<LoadState> get() = statusLive
    val selectedLiveData: VersionedLiveData<Wallpaper> get() = selectedLive

    fun loadWallpapers() {
        viewModelScope.launch {
            loading = true
            generation++
            wallpaperList.clear()
            offset = 0
            val req = ApiReqFeed(offset, 30, WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(AppContext.getInstance().getContext()))
            val data = WallpaperRepository.fetchWallpaperFeed("nhsphone", req)
            val list = mutableListOf<Wallpaper>()
            data?.sections?.forEach { section -> list.addAll(section.items) }
            // The response offset becomes the start of the next page. If there is no response,
            // offset stays 0, so loadMoreWallpapers then returns without fetching.
            data?.let { offset = it.offset }
            if (list.isNotEmpty()) wallpaperList.addAll(list)
            wallpapersLive.setValue(list)
            loading = false
        }
    }

    fun loadMoreWallpapers() {
        if (loading) return
        viewModelScope.launch {
            // An offset of -1 means the feed has no more pages
            if (offset <= 0) {
                if (offset == -1) statusLive.setValue(LoadState.End)
                return@launch
            }
            loading = true
            val gen = generation
            val req = ApiReqFeed(offset, 30, WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(AppContext.getInstance().getContext()))
            val data = WallpaperRepository.fetchWallpaperFeed("nhsphone", req)
            // A fresh load started while this page was loading makes the page obsolete.
            if (gen != generation) return@launch
            val list = mutableListOf<Wallpaper>()
            data?.sections?.forEach { section -> list.addAll(section.items) }
            data?.let { offset = it.offset }
            // Example: a response offset of 60 is stored for the next call and reports Complete.
            // An offset of -1 reports End, and the next call stops at the offset check.
            if (data?.offset == -1) statusLive.setValue(LoadState.End)
            else statusLive.setValue(LoadState.Complete)
            if (list.isNotEmpty()) wallpaperList.addAll(list)
            newWallpapersLive.setValue(list)
            loading = false
        }
    }

    fun refreshWallpapers() {
        if (wallpaperList.isNotEmpty()) {
            // A copy is published, so observers do not hold the list that later pages append to.
            // End is published again so observers see it after the refresh.
            wallpapersLive.setValue(ArrayList(wallpaperList))
            if (statusLive.getValue() == LoadState.End) {
                statusLive.setValue(LoadState.End)
            }
        } else {
            loadWallpapers()
        }
    }

    /**
     * Positions outside the loaded list publish nothing.
     */
    fun selectWallpaper(position: Int) {
        wallpaperList.getOrNull(position)?.let { selectedLive.setValue(it) }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }
}
