/*
 * Pages icons from the network service ten at a time, keeps every page in one accumulated list,
 * and publishes pages to observers. refresh clears the list, resets the offset, raises the
 * generation and publishes the first page on items. loadMore continues from the offset the server
 * returned last: it publishes only the new page on loadState and an End or Complete state on
 * finish. The loading flag keeps loadMore from starting while a load runs, and generation lets
 * loadMore drop a page that a refresh has overtaken.
 */
package app.ads2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EventExtras
import app.loadmore.LoadState
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.api.NetworkModule
import com.teldarel.model.model.IconBean
import com.teldarel.model.model.IconDataSections
import ads.AnalyticsLogger
import kotlinx.coroutines.launch

class IconViewModel : ViewModel() {
    /**
     * Holds the offset from the last response, not an item count; it stays 0 until a first page
     * arrives, and loadMore does nothing while it is 0.
     */
    private var offset = 0
    private val iconList = MutableVersionedLiveData<List<IconBean>>()
    private val itemsLive: VersionedLiveData<List<IconBean>> get() = iconList
    val items: VersionedLiveData<List<IconBean>> get() = itemsLive
    private val loadStateLive = MutableVersionedLiveData<List<IconBean>>()
    val loadState: VersionedLiveData<List<IconBean>> get() = loadStateLive
    /**
     * Accumulates every page in arrival order, so the indexes used by selectIcon and removeIcon
     * match what observers have appended.
     */
    private val iconList2 = mutableListOf<IconBean>()
    private val finishLive = MutableVersionedLiveData<LoadState>()
    val finish: VersionedLiveData<LoadState> get() = finishLive
    private var loading = false
    /**
     * Raised by each refresh; loadMore compares it before and after its fetch.
     */
    private var generation = 0
    private val selectedLive = MutableVersionedLiveData<IconBean>()
    val selected: VersionedLiveData<IconBean> get() = selectedLive

    private fun trackClick(name: String) {
        AnalyticsLogger.getInstance().logEventWithBundle("icon_click", EventExtras.ExtraBundle().apply {
            putString("name", name)
        }.bundle, 2)

    }

    /**
     * An out-of-range index is ignored, and a click is logged only when the icon has a title.
     */
    fun selectIcon(index: Int) {
        val item = iconList2.getOrNull(index) ?: return
        selectedLive.setValue(item)
        item.title?.let { trackClick(it) }
    }

    fun indexOfKey(key: String): Int {
        iconList2.forEachIndexed { index, iconBean ->
            if (iconBean.key == key) return index
        }
        return -1
    }

    fun refresh() {
        viewModelScope.launch {
            loading = true
            generation++
            iconList2.clear()
            offset = 0
            // A thrown exception and a null response both give null data, so a failed refresh
            // publishes an empty page and leaves offset at 0.
            val data: IconDataSections? = try {
                val response = NetworkModule.getWallpapersGenService()
                    .fetchIcons(offset, 10)
                response?.data
            } catch (e: Exception) {
                null
            }
            val newIcons = mutableListOf<IconBean>()
            data?.sections?.forEach { section -> newIcons.addAll(section.items) }

            // If the response reports offset 10, the next loadMore requests from 10.
            data?.let { offset = it.offset }

            if (newIcons.isNotEmpty()) iconList2.addAll(newIcons)
            // This is published even when empty, so observers are told about a failed first load.
            iconList.setValue(newIcons)

            loading = false
        }

    }

    fun loadMore() {
        if (loading) return
        viewModelScope.launch {
            // An offset of -1 means the server has nothing more to deliver.
            if (offset <= 0) {
                if (offset == -1) {
                    finishLive.setValue(LoadState.End)
                }
                return@launch
            }

            loading = true
            val gen = generation
            val data: IconDataSections? = try {
                val response = NetworkModule.getWallpapersGenService()
                    .fetchIcons(offset, 10)
                response?.data
            } catch (e: Exception) {
                null
            }
            // The refresh that raised the generation resets loading itself, so this early return
            // does not reset it.
            if (gen != generation) return@launch

            val newIcons = mutableListOf<IconBean>()
            data?.sections?.forEach { section -> newIcons.addAll(section.items) }

            data?.let { offset = it.offset }

            // Failed requests also report Complete, because null data never carries -1.
            val state = if (data?.offset == -1) LoadState.End else LoadState.Complete
            finishLive.setValue(state)

            if (newIcons.isNotEmpty()) iconList2.addAll(newIcons)
            loadStateLive.setValue(newIcons)

            loading = false
        }
    }

    /**
     * A copy of the accumulated list is republished, and the End state is sent again so that
     * observers show the end marker again.
     */
    fun retry() {
        if (iconList2.isNotEmpty()) {
            iconList.setValue(ArrayList(iconList2))
            if (finish.value == LoadState.End) finishLive.setValue(LoadState.End)
        } else {
            refresh()
        }
    }

    /**
     * Only the accumulated list changes and nothing is published, so observers must drop the row
     * themselves.
     */
    fun removeIcon(index: Int) {
        if (index in iconList2.indices) {
            iconList2.removeAt(index)
        }
    }

}
