/*
 * Shows a grid feed of wallpapers loaded page by page, topped by a success header, a native ad
 * slot (absent when ad blocking is on) and a recommend header. loadNextPage adds the header rows
 * on the first call and starts a fetch through WallpaperRepository. Its callback runs
 * applyFeedData, which drops the loading or no-network rows, retries the ad slot and appends the
 * page. The items list is shared with the adapter, so each change to it is paired with a notify
 * call. A new intent reshuffles the loaded wallpapers under rebuilt headers, and each tap opens a
 * preview dialog or a detail screen chosen by the wallpaper's kind.
 */
package com.bralerix.shader

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HomeItemAdapter
import app.ads2.NativeAdFactory
import app.ads2.NativeAdViewModel4
import app.ads2.TabAdViewModel
import app.base.PreviewDialogFragment
import app.binding.WallpapersActivityBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.core.StorageUtil
import app.rate.RatePromptManager
import app.ui.holder.BindingViewHolder
import app.util2.StatusBarStyler
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import base.BaseBindActivity
import ads.AdManager
import ads.AnalyticsLogger
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.AdPlaceholderItem
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.NativeAdItem
import com.bralerix.model.NoNetworkItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperData
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperRecommendItem
import com.bralerix.model.WallpaperSuccessItem
import kotlinx.coroutines.launch

class WallpapersActivity : BaseBindActivity<WallpapersActivityBinding>() {

    companion object Launcher {
        /**
         * Logs the "set_success_show" event each time an intent is built, not when the screen
         * actually opens.
         */
        fun createIntent(context: Context): Intent {
            AnalyticsLogger.getInstance().logEvent("set_success_show", 2)
            return Intent(context, WallpapersActivity::class.java)
        }
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Set while a page request is in flight so that scroll callbacks and retries cannot start
     * overlapping fetches.
     */
    private var loading = false
    private lateinit var items: ArrayList<Item>
    private var sessionId = 0
    /**
     * Paging cursor taken from each response; loadNextPage stops requesting once it is -1.
     */
    private var offset = 0
    private lateinit var mAdapter: HomeItemAdapter
    /**
     * Passed to every preview dialog and detail screen opened from this feed.
     */
    private val source: String = "recommend"

    private val wallpaperViewModel: NativeAdViewModel4 by viewModels {
        NativeAdFactory("themeNativeBanner", "recommend")
    }

    private val promptViewModel: TabAdViewModel by viewModels()

    /**
     * Stays true once a real native ad fills row 1, which makes later refreshAd calls do nothing
     * until onNewIntent clears it.
     */
    private var adLoaded = false

    /**
     * Keeps row 1 as the ad slot. With only the header present, it inserts either the ad or a
     * placeholder. Later, while no real ad has been shown, it swaps the placeholder for an ad once
     * one is available, or adds a placeholder if none is there. With ad blocking on, the slot is
     * never created.
     */
    private fun refreshAd() {
        if (AdBlockBilling.isAdBlockEnabled()) {
            return
        }
        val nativeAd = AdManager.adSdk.nativeAdManager?.getNativeAd(wallpaperViewModel.slotId)
        // Reached on the first load, after the success header is added and before the recommend
        // header.
        if (items.size == 1) {
            if (nativeAd != null) {
                adLoaded = true
            }
            items.add(1, if (nativeAd != null) NativeAdItem(nativeAd) else AdPlaceholderItem.INSTANCE)
            mAdapter.notifyItemInserted(1)
        } else if (!adLoaded) {
            if (nativeAd != null) {
                if (items.contains(AdPlaceholderItem.INSTANCE)) {
                    items.removeAt(1)
                }
                items.add(1, NativeAdItem(nativeAd))
            } else if (!items.contains(AdPlaceholderItem.INSTANCE)) {
                items.add(1, AdPlaceholderItem.INSTANCE)
            }
            mAdapter.notifyItemChanged(1)
            adLoaded = nativeAd != null
        }
    }


    /**
     * Shuffles only the incoming page, so rows already on screen keep their order. The page is
     * then appended after the current last row.
     */
    private fun appendWallpapers(list: ArrayList<Wallpaper>) {
        val start = items.size
        list.shuffle()
        list.forEach { items.add(WallpaperItem(it)) }
        // An empty page notifies a zero-length range but still clears the loading flag.
        mAdapter.notifyItemRangeInserted(start, items.size - start)
        loading = false
    }

    /**
     * Rebuilds the top rows around a reshuffled feed. A feed of four rows or fewer holds only
     * header and placeholder rows, so there is nothing to shuffle.
     */
    private fun resetItems() {
        if (items.size <= 4) return
        if (!AdBlockBilling.isAdBlockEnabled()) {
            // Removes rows from the highest index down so each removal leaves the next index
            // unchanged.
            items.removeAt(2)
            items.removeAt(1)
            items.removeAt(0)
        } else {
            if (items[2] is WallpaperRecommendItem) {
                items.removeAt(2)
            }
            items.removeAt(1)
            items.removeAt(0)
        }
        // Only the remaining feed rows are shuffled. The header rows are then put back at fixed
        // positions.
        items.shuffle()
        items.add(0, WallpaperSuccessItem.INSTANCE)
        // Must run after the success header is back at 0, so the ad lands at row 1 and the
        // recommend header goes to row 2 after it.
        refreshAd()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            items.add(2, WallpaperRecommendItem.INSTANCE)
        } else {
            items.add(1, WallpaperRecommendItem.INSTANCE)
        }
        mAdapter.notifyDataSetChanged()
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Gives wallpaper cells one span and every other row the full width. With a span count of 3,
     * that puts three wallpapers per grid row under full-width headers. This needs recyclerView to
     * be set first, and does nothing if the layout manager is not a grid.
     */
    private fun setupSpanSizeLookup() {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager ?: return
        val span = layoutManager.spanCount
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items[position] is WallpaperItem) 1 else span
            }
        }
    }

    fun initViews() {
        this.recyclerView = binding.moreRecycler
        // The adapter receives this same list, so later edits to items are what it displays.
        if (!::items.isInitialized) items = ArrayList()
        binding.closeButton.setOnClickListener { onBackPressed() }
        lifecycleScope.launch {
            // When a refresh event arrives, the first wallpaper row with the same key is removed
            // from the feed.
            SharedFlows.refreshEvents.collect { refreshItem ->
                val position = items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == refreshItem.key }
                if (position != -1 && position <= items.size) {
                    items.removeAt(position)
                    mAdapter.notifyItemRemoved(position)
                }
            }
        }
        // 信息流适配器
        mAdapter = object : HomeItemAdapter(
            wallpaperViewModel,
            items,
            this
        ) {
            // The retry action on the no-network row requests the same page again.
            override fun onRetry() {
                loadNextPage()
            }

            // The branches are checked in order and the first match wins. For example, a wallpaper
            // with both a shader and a gravity image opens as live. In each branch, when ad
            // blocking is off and the remote value "wallpaper_preview_show" is 1, a preview dialog
            // tagged with the kind opens instead of the detail screen.
            override fun onWallpaperClick(item: Wallpaper) {
                AnalyticsLogger.getInstance().logEvent("set_success_click", 2)
                val content = item.content
                when {
                    !item.shader.isNullOrEmpty() -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "live")
                                return
                            }
                        }
                        startActivity(
                            LiveWallpaperActivity.createIntent(
                                this@WallpapersActivity,
                                item,
                                source = source
                            )
                        )
                    }

                    content?.gravityImage != null -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "gravity")
                                return
                            }
                        }
                        GravityWallpaperDetailActivity.start(
                            this@WallpapersActivity,
                            item,
                            source = source
                        )
                    }

                    content?.dinosaurWallpaper != null -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "dinosaur")
                                return
                            }
                        }
                        DinosaurWallpaperDetailActivity.start(
                            this@WallpapersActivity,
                            item,
                            source = source
                        )
                    }

                    // Parallax items need a title, key and thumbnail URL, and the tap is ignored
                    // if any of them is null.
                    item.type == 2 -> {
                        val title = item.title
                        val key = item.key
                        val thumbUrl = item.thumbUrl
                        if (title == null || key == null || thumbUrl == null) return
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "4D")
                                return
                            }
                        }
                        // The lock flag is true only when lock.type is 1. A null lock counts as
                        // unlocked.
                        ParallaxWallpaperActivity.launcher.start(
                            this@WallpapersActivity,
                            key,
                            thumbUrl,
                            item.lock?.type == 1,
                            title,
                            source
                        )
                    }

                    // The gdx screen takes the same lock test as a boolean argument.
                    content?.gdxWallpaper != null -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "gdx")
                                return
                            }
                        }
                        startActivity(
                            GdxWallpaperActivity.createIntent(
                                this@WallpapersActivity,
                                item.lock?.type == 1,
                                source,
                                item
                            )
                        )
                    }

                    content?.unityWallpaper != null -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "three")
                                return
                            }
                        }
                        startActivity(
                            ThreeDGravityWallpaperActivity.createIntent(
                                this@WallpapersActivity,
                                item,
                                source = source
                            )
                        )
                    }

                    else -> {
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val show = RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                            if (show.toInt() == 1) {
                                PreviewDialogFragment.show(supportFragmentManager, item, source, "static")
                                return
                            }
                        }
                        StaticWallpaperActivity.launch(
                            this@WallpapersActivity,
                            item,
                            source = source
                        )
                    }
                }
            }
        }
        recyclerView?.adapter = mAdapter
        // Prefetches when a scroll state changes near the end of the list. For example, with first
        // = 20, visible = 12 and total = 36, the sum 20 + 12 + 6 = 38 reaches 36 and the next page
        // loads.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                    recyclerView.layoutManager as? GridLayoutManager ?: return
                val visible = layoutManager.childCount
                val first = layoutManager.findFirstVisibleItemPosition()
                val total = layoutManager.itemCount
                // The size check keeps this from firing while only header rows exist.
                if (items.size > 4 && visible + first + 6 >= total) {
                    loadNextPage()
                }
            }

        })
    }


    /**
     * Starts one page request. The rows added first depend on the current feed size, and a size of
     * exactly 5 adds nothing.
     */
    private fun loadNextPage() {
        if (loading || offset == -1) return
        loading = true
        // On an empty feed, the first call builds success header, ad slot, recommend header, and
        // no-network row (which starts as the loading view).
        if (items.size == 0) {
            // 首次加载，添加头部、广告位和无网络占位
            items.add(WallpaperSuccessItem.INSTANCE)
            refreshAd()
            items.add(WallpaperRecommendItem.INSTANCE)
            items.add(NoNetworkItem.INSTANCE)
        } else if (items.size > 5) {
            // 加载更多，添加加载指示器
            items.add(LoadingItem)
            mAdapter.notifyItemInserted(items.size - 1)
        } else if (items.size <= 4) {
            // With four or fewer rows, an earlier load returned no wallpapers, so this retry also
            // asks for a fallback ad.
            if (!AdBlockBilling.isAdBlockEnabled())
                wallpaperViewModel.loadFallbackAd()
        }
        // The request carries the offset, a page size of 30, the screen width, and sessionId,
        // which is assigned the screen height here.
        sessionId = WallpaperUtils.screenHeight(this)
        val req = ApiReqFeed(offset, 30, WallpaperUtils.screenWidth(), sessionId)
        // The callback clears loading and advances offset. It keeps the old offset when the
        // response is null.
        lifecycleScope.launch {
            WallpaperRepository.fetchPage(
                "nhstrend",
                req,
                onFirstData = {
                    applyFeedData(it)
                    loading = false
                    offset = it?.offset ?: offset
                }
            )
        }
    }

    /**
     * Applies one fetched page to the feed. The loading footer is removed first, so new wallpapers
     * follow the last wallpaper row directly.
     */
    private fun applyFeedData(data: WallpaperData?) {
        // 移除加载指示器
        val loadingIndex = items.indexOf(LoadingItem)
        if (loadingIndex != -1) {
            items.removeAt(loadingIndex)
            mAdapter.notifyItemRemoved(loadingIndex)
        }
        // 合并所有section的items
        val wallpapers = data?.sections?.let { sections ->
            ArrayList<Wallpaper>().apply {
                sections.forEach { section -> addAll(section.items) }
            }
        }
        // With no wallpapers and only the header rows present, the no-network row switches from
        // its loading animation to its error content.
        if ((wallpapers.isNullOrEmpty() && items.size <= 4)) {
            // 无数据，显示无网络UI
            loading = false
            val noNetworkIndex = items.indexOf(NoNetworkItem.INSTANCE)
            if (noNetworkIndex != -1) {
                // Posted so the view holder is looked up after the pending layout pass has bound
                // it.
                recyclerView?.post {
                    val viewHolder = binding.moreRecycler.findViewHolderForAdapterPosition(noNetworkIndex)
                    if (viewHolder is BindingViewHolder) {
                        viewHolder.binding.loadingView.cancelAnimation()
                        // 隐藏加载视图，显示无网络容器
                        (viewHolder.binding.loadingView).visibility = View.GONE
                        (viewHolder.binding.errorContent).visibility = View.VISIBLE
                    }
                }
            }
        } else if (!wallpapers.isNullOrEmpty()) {
            // 有数据，加载成功
            refreshAd()
            val noNetworkIndex = items.indexOf(NoNetworkItem.INSTANCE)
            if (noNetworkIndex != -1) {
                // 移除无网络UI
                val viewHolder = binding.moreRecycler.findViewHolderForAdapterPosition(noNetworkIndex)
                if (viewHolder is BindingViewHolder) {
                    viewHolder.binding.loadingView.cancelAnimation()
                }
                items.removeAt(noNetworkIndex)
                mAdapter.notifyItemRemoved(noNetworkIndex)
            }
        }
        // An empty but non-null list still goes through appendWallpapers, which resets the loading
        // flag.
        if (wallpapers != null) {
            appendWallpapers(wallpapers)
        }
    }

    /**
     * Shows the tab ad through promptViewModel with this activity as host.
     */
    private fun showPrompt() {
        promptViewModel.showTabAdFromActivity(this, null)
    }

    override fun createBinding(): WallpapersActivityBinding {
        return WallpapersActivityBinding.inflate(layoutInflater)
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun getPageName(): String {
        return "WallpapersActivity"
    }

    /**
     * The prompt is requested before the activity finishes.
     */
    override fun onBackPressed() {
        showPrompt()
        super.onBackPressed()
    }

    /**
     * The order matters here. initViews sets recyclerView and mAdapter, which the span lookup and
     * loadNextPage both rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupSpanSizeLookup()
        loadNextPage()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            wallpaperViewModel.loadFallbackAd()
        }
        // The rate screen opens on every create until the stored "rate_popup" flag becomes true.
        val isRatePopupShow = StorageUtil.getBoolean("rate_popup", false)
        if (!isRatePopupShow) {
            RatePromptManager.getInstance().openRateActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Cleared before resetItems so that its refreshAd call fills the ad slot again.
        adLoaded = false
        resetItems()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            wallpaperViewModel.loadFallbackAd()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // From Android 13 on, the prompt shows only on a fresh start (no saved state), so a
        // recreation does not show it again. On older versions it shows on every post-create.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState == null) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showPrompt()
        }
    }

}
