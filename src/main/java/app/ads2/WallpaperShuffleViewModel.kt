/*
 * Keeps a paged wallpaper feed for one fixed feed key and exposes it through versioned live data
 * that observers read. loadWallpapers resets the list and offset, then fetches the first page.
 * loadMoreWallpapers appends later pages using the offset the server returned. The offset, the
 * loading flag and a generation counter are shared between the two loaders so that stale or
 * overlapping page fetches are dropped. shuffle and selectWallpaper both work on the accumulated
 * list.
 */
package app.ads2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EventExtras.ExtraBundle
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import ads.AnalyticsLogger
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import app.loadmore.LoadState
import kotlinx.coroutines.launch

class WallpaperShuffleViewModel : ViewModel() {
    /**
     * Starts at 0 and after each fetch takes the server's next offset, with -1 meaning no more
     * pages. Paging only proceeds while it is positive; for example, a returned 20 makes the next
     * request ask for offset 20.
     */
    private var offset: Int = 0
    private var loading = false
    /**
     * Raised on each fresh load so that a page request started earlier can tell it belongs to an
     * older list.
     */
    private var generation = 0
    private val feedKey = "nhsphotoshuffle"
    private val mutableWallpapers = MutableVersionedLiveData<List<Wallpaper>>()
    val wallpapers: VersionedLiveData<List<Wallpaper>> = mutableWallpapers

    /**
     * Carries only the items of each newly appended page, while wallpapers carries a whole list.
     */
    private val mutableLoadState = MutableVersionedLiveData<List<Wallpaper>>()
    val loadState: VersionedLiveData<List<Wallpaper>> = mutableLoadState

    /**
     * Accumulates every page in order, and selectWallpaper indexes into it.
     */
    private val wallpaperList = mutableListOf<Wallpaper>()

    private val mutableFooterState = MutableVersionedLiveData<LoadState>()
    val footerState: VersionedLiveData<LoadState> = mutableFooterState

    private val mutableSelectedWallpaper = MutableVersionedLiveData<Wallpaper>()
    val selectedWallpaper: VersionedLiveData<Wallpaper> = mutableSelectedWallpaper

    private fun reportShuffleClick(wallpaperName: String?) {
        val bundle = ExtraBundle().apply {
            if (wallpaperName != null) {
                putString("name", wallpaperName)
            }
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_shuffle_click", bundle.bundle, 2)
    }

    /**
     * An out-of-range index is ignored and logs no event.
     */
    fun selectWallpaper(index: Int) {
        val wallpaper = wallpaperList.getOrNull(index)
        wallpaper?.let {
            mutableSelectedWallpaper.value = it
            reportShuffleClick(it.title)
        }
    }

    fun loadWallpapers() {
        viewModelScope.launch {
            loading = true
            // Raised before the fetch suspends, so an in-flight loadMoreWallpapers sees the
            // mismatch when it resumes.
            generation++
            wallpaperList.clear()
            offset = 0
            val context = AppContext.getInstance().context
            val request = ApiReqFeed(
                offset = offset,
                sourceWidth = WallpaperUtils.width,
                sourceHeight = WallpaperUtils.height(context)
            )
            val data = WallpaperRepository.fetchWallpaperFeed(feedKey, request)
            val sections = data?.sections
            val items = ArrayList<Wallpaper>()
            sections?.forEach {
                items.addAll(it.items)
            }
            data?.let { offset = it.offset }
            // A footer left at End by an earlier list is reset to Complete so the new list can
            // page again.
            if (data?.offset == -1) {
                mutableFooterState.value = LoadState.End
            } else {
                if (footerState.value == LoadState.End) {
                    mutableFooterState.value = LoadState.Complete
                }
            }
            if (items.isNotEmpty()) {
                wallpaperList.addAll(items)
            }
            // Posted even when empty. If the fetch returned null, offset stays 0 and later
            // loadMoreWallpapers calls do nothing.
            mutableWallpapers.value = items
            loading = false
        }
    }

    fun loadMoreWallpapers() {
        // Stops overlapping page fetches. loadWallpapers does not check this flag, so a fresh load
        // can start while a page is in flight.
        if (loading) return
        viewModelScope.launch {
            // 0 means no first page has arrived yet; only -1 shows the End footer.
            if (offset <= 0) {
                if (offset == -1) {
                    mutableFooterState.value = LoadState.End
                }
                return@launch
            }
            loading = true
            val gen = generation
            val context = AppContext.getInstance().context
            val request = ApiReqFeed(
                offset = offset,
                sourceWidth = WallpaperUtils.width,
                sourceHeight = WallpaperUtils.height(context)
            )
            val data = WallpaperRepository.fetchWallpaperFeed(feedKey, request)
            // A fresh load started while this page was loading makes the page obsolete.
            if (gen != generation) return@launch
            val sections = data?.sections
            val items = ArrayList<Wallpaper>()
            sections?.forEach {
                items.addAll(it.items)
            }
            // A null response keeps the old offset, so the next call asks for the same page again.
            data?.let { offset = it.offset }
            if (data?.offset == -1) {
                mutableFooterState.value = LoadState.End
            } else {
                mutableFooterState.value = LoadState.Complete
            }
            if (items.isNotEmpty()) {
                wallpaperList.addAll(items)
            }

            mutableLoadState.value = items
            loading = false
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }

    fun shuffle() {
        if (wallpaperList.isNotEmpty()) {
            // Reposts a copy so that later appends do not change the list observers already hold.
            // An empty list triggers a fresh load instead.
            mutableWallpapers.value = ArrayList(wallpaperList)
            if (footerState.value == LoadState.End) mutableFooterState.value = LoadState.End
        } else {
            loadWallpapers()
        }
    }
}
