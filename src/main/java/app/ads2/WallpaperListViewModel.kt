/*
 * Pages live wallpapers from the API into wallpaperList and publishes the results through
 * versioned live data. refresh restarts at the first page, replaces the list and sends that page
 * to wallpapers. loadMore appends the next page and sends only that page to loadState.
 * refreshState becomes End when a page returns fewer than pageSize items. loadMore is skipped
 * while loading is set, and each refresh increases generation so a page still in flight from
 * loadMore is dropped.
 */
package app.ads2

import ads.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkModule
import app.debug.EventExtras
import app.loadmore.LoadState
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import com.bralerix.model.LiveWallpaperEntity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import kotlinx.coroutines.launch

class WallpaperListViewModel : ViewModel() {

    private val firstPage = 1
    private val pageSize = 20
    /**
     * The next page to request: after a full page it is the server's reported page plus one, or 2
     * when the server reports none.
     */
    private var pageNum = firstPage
    private var loading = false
    private var generation = 0

    private val wallpaperList = ArrayList<Wallpaper>()

    private val wallpapersData = MutableVersionedLiveData<List<Wallpaper>>()
    val wallpapers: VersionedLiveData<List<Wallpaper>> = wallpapersData

    private val loadStateData = MutableVersionedLiveData<List<Wallpaper>>()
    val loadState: VersionedLiveData<List<Wallpaper>> = loadStateData

    private val refreshStateData = MutableVersionedLiveData<LoadState>()
    val refreshState: VersionedLiveData<LoadState> = refreshStateData

    private val selectedData = MutableVersionedLiveData<Wallpaper>()
    val selected: VersionedLiveData<Wallpaper> = selectedData

    override fun onCleared() {
        loading = false
        super.onCleared()
    }

    fun refresh() {
        viewModelScope.launch {
            loading = true
            generation++
            wallpaperList.clear()
            pageNum = firstPage
            // A network error or a payload that is not a LiveWallpaperEntity becomes null and
            // counts as an empty page, which gives End and an empty list.
            val result = try {
                val response = NetworkModule.getApiService().getLiveWallpapers(pageNum, pageSize)
                response.data as? LiveWallpaperEntity
            } catch (e: Exception) {
                null
            }
            val entity = result
            val pageList = entity?.wallpaper_list ?: ArrayList()
            if (pageList.size < pageSize) {
                refreshStateData.value = LoadState.End
            } else {
                // Complete replaces only an earlier End. For example, 20 items after End give
                // Complete, and a reported page 1 makes pageNum 2.
                if (refreshState.value == LoadState.End) {
                    refreshStateData.value = LoadState.Complete
                }
                pageNum = (entity?.pageNum ?: firstPage) + 1
            }
            if (pageList.isNotEmpty()) {
                wallpaperList.addAll(pageList)
            }
            wallpapersData.value = pageList
            loading = false
        }
    }

    fun loadMore() {
        if (loading) return
        viewModelScope.launch {
            // pageNum is still at firstPage when refresh got a short page, so End is posted
            // without a request.
            if (pageNum <= firstPage) {
                if (firstPage == pageNum) {
                    refreshStateData.value = LoadState.End
                }
                return@launch
            }
            loading = true
            val gen = generation
            val result = try {
                val response = NetworkModule.getApiService().getLiveWallpapers(pageNum, pageSize)
                response.data as? LiveWallpaperEntity
            } catch (e: Exception) {
                null
            }
            // A refresh started while this page was loading makes the page obsolete.
            if (gen != generation) return@launch
            val entity = result
            val pageList = entity?.wallpaper_list
            // A null page counts as 0 items. For example, 12 items give End, are appended and
            // published, and pageNum stays the same.
            if ((pageList?.size ?: 0) < pageSize) {
                refreshStateData.value = LoadState.End
            } else {
                refreshStateData.value = LoadState.Complete
                pageNum = (entity?.pageNum ?: firstPage) + 1
            }
            if (pageList != null && pageList.isNotEmpty()) {
                wallpaperList.addAll(pageList)
                loadStateData.value = pageList
            }
            loading = false
        }
    }

    fun removeAt(position: Int) {
        // Positions at or past the end are ignored; a removal posts nothing to observers.
        if (position < wallpaperList.size) {
            wallpaperList.removeAt(position)
        }
    }

    /**
     * Matches by id and returns the first index, or -1 when there is no match.
     */
    fun indexOf(item: Wallpaper): Int {
        var i = 0
        for (wallpaper in wallpaperList) {
            if (wallpaper.id == item.id) return i
            i++
        }
        return -1
    }

    fun onItemClick(position: Int) {
        val item = wallpaperList.getOrNull(position)
        if (item != null) {
            selectedData.value = item
            trackLiveClick(item.title)
        }
    }

    private fun trackLiveClick(name: String?) {
        val bundle = EventExtras.ExtraBundle()
        // A null title leaves the name out of the event.
        if (name != null) {
            bundle.putString("name", name)
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_live_click", bundle.bundle, 2)
    }

    /**
     * Posts a copy of the whole list to wallpapers and posts End again only if it was already End.
     * An empty list falls back to a full refresh.
     */
    fun reload() {
        if (wallpaperList.isNotEmpty()) {
            wallpapersData.value = ArrayList(wallpaperList)
            if (refreshState.value == LoadState.End) {
                refreshStateData.value = LoadState.End
            }
        } else {
            refresh()
        }
    }
}
