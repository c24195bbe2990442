/*
 * Shows a paged grid of wallpapers fetched from WallpaperRepository, with an EmptyLayout covering
 * the loading, empty and content states. Every fetch goes through loadMore, which is called when
 * the fragment becomes visible, on a matching EventBus event, from the empty-state button and from
 * the scroll listener near the list end. loadMore shows a LoadingItem placeholder, then
 * onWallpapersLoaded removes it and addWallpapers appends the new items. The wallpapers list is
 * the adapter's backing list, so each change to it is followed by the matching notify call.
 * Wallpapers emitted on SharedFlows.refreshEvents are removed from the grid.
 */
package app.base

import ads.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WallpaperListAdapter2
import app.binding.ParallaxWallpapersFragmentBinding
import app.debug.EventExtras
import app.core.BaseFragment
import app.model3.TaggedValue
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.couple.CoupleWallpaperData
import com.bralerix.shader.SharedFlows
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThemeWallpaperFragment : BaseFragment<ParallaxWallpapersFragmentBinding>() {
    /**
     * Paging cursor passed to the repository and replaced by the response offset; -1 stops all
     * further loads.
     */
    private var offset = 0
    /**
     * Set while a fetch is in flight so overlapping triggers from scroll, visibility or events are
     * ignored.
     */
    private var loading = false
    private lateinit var wallpaperAdapter: WallpaperListAdapter2
    private var emptyLayout: EmptyLayout? = null
    private var emptyTitle: TextView? = null
    private var emptyButton: TextView? = null
    private var columnCount: Int = 0

    /**
     * Backing list shared with wallpaperAdapter; it holds WallpaperItem entries plus at most one
     * LoadingItem while a page loads.
     */
    private val wallpapers: ArrayList<Item> by lazy { ArrayList() }

    private inner class WallpaperRemovalCollector : FlowCollector<Wallpaper> {
        override suspend fun emit(value: Wallpaper) {
            removeWallpaper(value)
        }

        private suspend fun removeWallpaper(wallpaper: Wallpaper) {
            // Only wallpapers with a keyboardStyle are removed; others are ignored.
            if (wallpaper.keyboardStyle == null) return

            // Matches by key and removes only the first match; LoadingItem entries never match.
            val index = wallpapers.indexOfFirst {
                (it as? WallpaperItem)?.wallpaper?.key == wallpaper.key
            }
            if (index != -1 && index <= wallpapers.size) {
                wallpapers.removeAt(index)
                wallpaperAdapter.notifyItemRemoved(index)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ParallaxWallpapersFragmentBinding {
        return ParallaxWallpapersFragmentBinding.inflate(inflater, container, false)
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        // Loads the first page on the first show, but not when items exist or a fetch is already
        // running.
        if (isVisible && wallpapers.isEmpty() && !loading) {
            loadMore()
        }
    }

    override fun observeRemovals() {
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the fragment's lifecycle is
            // destroyed.
            SharedFlows.refreshEvents.collect(WallpaperRemovalCollector())
        }
    }

    override fun initViews() {
        setupAdapter()
        setupScrollListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        val activity = activity
        // Ignores events when the host activity is gone or finishing, or when the fragment is
        // detached, because loadMore needs the context and binding.
        if ((activity == null || activity.isFinishing) || !isAdded) return
        if (eventMsg.value == 45 && wallpapers.isEmpty()) {
            loadMore()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so onMessageEvent is called only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindEmptyLayout(view)
    }

    private fun bindEmptyLayout(view: View) {
        emptyLayout = view.findViewById<EmptyLayout?>(R.id.emptyLayout)?.apply {
            setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
                override fun onCreateView(container: View) {
                    emptyTitle = container.findViewById(R.id.empty_title)
                    // The retry button reruns loadMore, which still respects the loading and
                    // offset guards.
                    emptyButton = container.findViewById<TextView?>(R.id.empty_btn).apply {
                        if (this != null) setOnClickListener { loadMore() }
                    }
                }

                override fun onEmptyShown() = Unit
                override fun onErrorShown() = Unit
            })
            init()
        }
    }

    private fun updateSpanSize() {
        val layoutManager = binding.moreRecyclerView.layoutManager
        if (layoutManager !is GridLayoutManager) return

        val spanCount = layoutManager.spanCount
        // Every position takes the full span count, so each item fills a whole grid row.
        layoutManager.spanSizeLookup = FullSpanLookup(spanCount)
    }


    /** Loads the next page of wallpapers, unless a load is running or the last page was reached. */
    private fun loadMore() {
        if (loading || offset == -1) return

        // On an empty list the EmptyLayout spinner is shown; otherwise a LoadingItem row is
        // appended to the end of the grid.
        if (wallpapers.isEmpty()) {
            emptyLayout?.showLoading()
        } else {
            wallpapers.add(LoadingItem)
            wallpaperAdapter.notifyItemInserted(wallpapers.size - 1)
        }

        loading = true

        columnCount = WallpaperUtils.getColumnCount(requireContext())

        lifecycleScope.launch {
            val data =
                WallpaperRepository.fetchCoupleWallpaper(
                    offset,
                    30
                )

            // The fragment may have been detached during the fetch; touching binding or the
            // adapter then would fail.
            if (!isAdded) return@launch

            onWallpapersLoaded(data)

            if (offset == -1) {
                binding.moreRecyclerView.clearOnScrollListeners()
            }
            this@ThemeWallpaperFragment.loading = false
            // A null response keeps the old offset, so the same page is requested on the next
            // trigger.
            offset = data?.offset ?: offset
        }
    }

    private fun onWallpapersLoaded(data: CoupleWallpaperData?) {
        // Removes the placeholder first, so the appended items start where it stood.
        wallpapers
            .indexOf(LoadingItem)
            .takeIf { it != -1 }
            ?.let {
                wallpapers.removeAt(it)
                wallpaperAdapter.notifyItemRemoved(it)
            }
        val list = data?.sections?.flatMap { it.items }
        // The offset here is still the requested one. A first page (offset 0) with no items shows
        // the empty state. An empty later page keeps the content and adds nothing.
        if (!list.isNullOrEmpty() || offset != 0) {
            emptyLayout?.showContent()
            list?.let { addWallpapers(it) }
            return
        }
        emptyLayout?.showEmpty()
    }


    private fun setupAdapter() {
        wallpaperAdapter = object : WallpaperListAdapter2(wallpapers) {
            override fun onWallpaperSelected(item: Wallpaper) {
                val extras = EventExtras.ExtraBundle()
                item.title?.let { extras.putString("name", it) }
                AnalyticsLogger.getInstance()
                    .logEventWithBundle("wallpaper_theme_click", extras.getBundle(), 2)

                // Opens the detail screen for the tapped wallpaper after logging its title, if it
                // has one.
                ThemeWallpaperDetailActivity.start(requireContext(), item, null)
            }
        }
        binding.moreRecyclerView.adapter = wallpaperAdapter
        updateSpanSize()
    }

    private fun setupScrollListener() {
        binding.moreRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager !is GridLayoutManager) return

                // Counts the visible rows, the rows above them and two extra rows of spans. For
                // example, 10 children, first visible 40 and span 3 give 56, so loading starts
                // once itemCount is 56 or less.
                val visibleItemCount =
                    layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() +
                            layoutManager.spanCount * 2

                // Checked only when the scroll state changes, not on every scroll delta.
                if (visibleItemCount >= layoutManager.itemCount) {
                    loadMore()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit
        })
    }

    private fun addWallpapers(wallpaperList: List<Wallpaper>) {
        val layoutManager = binding.moreRecyclerView.layoutManager
        // Without a GridLayoutManager the page is dropped and the list is left unchanged.
        if (layoutManager !is GridLayoutManager) return

        val previousSize = wallpapers.size
        wallpaperList.forEach { wallpaper ->
            val colors = wallpaper.keyboardStyle?.styleLed?.colors?.split(",") ?: emptyList()
            val ledColors = ArrayList<String>()

            // Repeat the LED colors to fill seven entries
            for (i in 0 until 7) {
                // Cycles through the given colors to fill seven slots: "#111,#222" becomes
                // "#111,#222,#111,#222,#111,#222,#111".
                val colorIndex = if (colors.isEmpty()) -1 else i % colors.size
                val colorCode = if (colorIndex in colors.indices) colors[colorIndex] else colors.lastOrNull() ?: "#000000"
                ledColors.add(colorCode)
            }

            // Writes the padded list back into the wallpaper's style before it reaches the
            // adapter; items with no style skip this and are still added.
            wallpaper.keyboardStyle?.styleLed?.colors = ledColors.joinToString(separator = ",")
            wallpapers += WallpaperItem(wallpaper)
        }

        // A single range notification covers all appended items, starting at the size before the
        // append.
        wallpaperAdapter.notifyItemRangeInserted(previousSize, wallpapers.size - previousSize)
    }

    private class FullSpanLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = spanCount
    }

}
