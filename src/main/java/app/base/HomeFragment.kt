/*
 * Shows a paged home feed in a grid: a theme header block, a titled list of wallpapers and, when
 * remote config allows and ads are not blocked, one native ad row at index 9. Pages come from
 * WallpaperRepository.fetchMix through loadMore, which runs on first visibility, from the
 * empty-state button and when scrolling near the end. applyMixData then removes the loading row
 * and either builds the header (first page) or appends wallpapers. The items list is shared with
 * HomeItemAdapter, so each change to it is followed by a notify call, and the span lookup reads it
 * to size rows. Events from SharedFlows remove wallpapers by key, and a tap opens a preview dialog
 * or a detail screen chosen by which content field is set.
 */
package app.base

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HomeItemAdapter
import app.ads2.NativeAdFactory
import app.ads2.NativeAdViewModel4
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.core.StorageUtil
import app.debug.EventExtras
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import ads.AdManager
import ads.AnalyticsLogger
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.HomeNativeAdItem
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.MixData
import com.bralerix.model.ThemeItem
import com.bralerix.model.ThemeTitleItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperTitleItem
import com.bralerix.phoneshow.activity.PhoneListActivity
import com.bralerix.shader.DinosaurWallpaperDetailActivity
import com.bralerix.shader.GdxWallpaperActivity
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.shader.LiveWallpaperActivity
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.shader.SharedFlows
import com.bralerix.shader.StaticWallpaperActivity
import com.bralerix.shader.ThreeDGravityWallpaperActivity
import com.bralerix.wallpaper.custom.DiyListActivity
import com.bralerix.widget.EmptyLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R
import java.util.Collections
import kotlinx.coroutines.launch
import phoneshow.PhoneShowDialog

/**
 * Relies on BaseLayoutFragment calling onViewInflated with the inflated layout and
 * onVisibilityChanged when shown; the first page is requested from the visibility hook once the
 * list is empty.
 */
class HomeFragment : BaseLayoutFragment() {

    private var recyclerView: RecyclerView? = null
    private var emptyLayout: EmptyLayout? = null
    private var emptyTitle: TextView? = null
    private var emptyButton: TextView? = null
    /**
     * Backing list handed to the adapter by reference; entries are marker objects (LoadingItem,
     * title items, ThemeItem, HomeNativeAdItem) or WallpaperItem wrappers, and indexes in it are
     * adapter positions.
     */
    private lateinit var items: ArrayList<Item>
    private lateinit var mAdapter: HomeItemAdapter
    /**
     * Paging cursor sent with each request and replaced by the offset returned with the page; -1
     * stops loadMore from fetching further, and a null page leaves it unchanged.
     */
    private var offset = 0

    /**
     * Screen height sent as the request's last field; it keeps its previous value if reading the
     * height throws.
     */
    private var version = 0
    /**
     * Guards loadMore against overlapping requests: set true before a fetch and false once the
     * page has been applied.
     */
    private var loading = false
    private val source = "home"
    /**
     * Created with the same slot name that loadNativeAd and onStart check, and passed to the
     * adapter for the ad row.
     */
    private val viewModel: NativeAdViewModel4 by viewModels {
        NativeAdFactory("themeNativeBanner", source)
    }

    /**
     * Applies one fetched page. The loading row is removed first so later inserts use correct
     * positions. Example: items empty and a page of 30 whose previews sit only on indexes 0..2
     * gives the title and theme rows, three themes in the adapter, a wallpaper title and 27
     * wallpaper rows.
     */
    private fun applyMixData(data: MixData?) {
        items.indexOf(LoadingItem).takeIf { it != -1 }?.let {
            items.removeAt(it)
            mAdapter.notifyItemRemoved(it)
        }

        val list = data?.items
        // An empty or null page after the first only hides the empty view; loadMore's callback
        // then clears the loading flag.
        if (list.isNullOrEmpty() && items.size == 0) {
            emptyLayout?.showEmpty()
            setLoading(false)
            return
        }

        // The size is 0 only for the first page, because the first request shows the empty view's
        // spinner instead of adding a LoadingItem row.
        if (items.size == 0) {
            list?.let { addThemeItems(it) }
            // Called after the header and first wallpapers are in the list, so the fixed ad index
            // 9 can exist.
            loadNativeAd()
        } else {
            list?.let { appendWallpapers(it) }
        }

        emptyLayout?.hide()
    }

    /**
     * Splits the first page: every wallpaper up to the last one that has a preview becomes theme
     * data, and the rest go below a wallpaper title. Scanning backwards finds that last index, so
     * entries before it without a preview are still treated as themes.
     */
    private fun addThemeItems(list: List<Wallpaper>) {
        var previewIndex = -1
        for (i in list.indices.reversed()) {
            if (list[i].preview != null) {
                previewIndex = i
                break
            }
        }
        if (previewIndex != -1) {
            // Title and theme rows take the first two positions; the themes themselves are given
            // to the adapter through setThemeData, not as rows.
            items.add(0, ThemeTitleItem.INSTANCE)
            items.add(1, ThemeItem.INSTANCE)
            val firstThree = ArrayList<Wallpaper>()
            for (i in 0..previewIndex) {
                val wallpaper = list[i]
                // A missing style or color string gives an empty palette, and the loop below then
                // adds nothing.
                val palette = wallpaper.keyboardStyle?.styleLed?.colors?.split(",") ?: emptyList()
                val newPalette = mutableListOf<String>()
                // Builds exactly seven colors by cycling the palette. Example: "a,b,c" becomes
                // a,b,c,a,b,c,a.
                for (j in 0 until 7) {
                    if (palette.isEmpty()) break
                    val index = j % palette.size
                    val color = if (index in palette.indices) palette[index]
                    else palette.lastOrNull() ?: "#000000"
                    newPalette.add(color)
                }

                // Writes the padded string back into the wallpaper object itself, so the adapter
                // reads the seven-color palette.
                wallpaper.keyboardStyle?.styleLed?.colors =
                    newPalette.joinToString(",")
                firstThree.add(list[i])
            }
            mAdapter.setThemeData(firstThree)
            // Only when wallpapers remain after the last preview is the wallpaper title added and
            // the rest appended.
            if (previewIndex < list.size - 1) {
                items.add(WallpaperTitleItem.INSTANCE)
                val remaining = list.drop(previewIndex + 1)
                appendWallpapers(remaining)
            } else {
                // With nothing left to append, the header rows added above are announced with a
                // full refresh.
                mAdapter.notifyDataSetChanged()
            }
        } else {
            // No preview anywhere: the whole page is treated as plain wallpapers.
            appendWallpapers(list)
        }
    }

    /**
     * Appends a page as WallpaperItem rows and notifies the range from the old size. A wallpaper
     * title goes first only when a theme header exists but no title yet, which covers a later page
     * after a first page made only of themes.
     */
    private fun appendWallpapers(list: List<Wallpaper>) {
        var position = items.size
        if (list.isNotEmpty() && items.contains(ThemeTitleItem.INSTANCE) && !items.contains(WallpaperTitleItem.INSTANCE)) {
            items.add(WallpaperTitleItem.INSTANCE)
        }

        list.forEach { item ->
            items.add(WallpaperItem(item))
        }

        mAdapter.notifyItemRangeInserted(position, items.size - position)
        // The flag is cleared here as well as in loadMore's callback.
        setLoading(false)
    }

    fun setLoading(v: Boolean) {
        loading = v
    }

    /**
     * Hooks the retry button once the empty view's container exists, then shows the empty view
     * until the first page arrives; the button calls loadMore, which returns at once while a load
     * runs or after paging has ended.
     */
    private fun initEmptyLayout(context: View) {
        emptyLayout = context.findViewById(R.id.emptyLayout)
        emptyLayout?.setEmptyLifeCycle(object : EmptyLayout.LifeCycle {
            override fun onShow() {
            }

            override fun onHide() {
            }

            override fun onContainerReady(container: View) {
                emptyTitle = container.findViewById(R.id.empty_title)
                emptyButton = container.findViewById(R.id.empty_btn)
                emptyButton?.setOnClickListener { loadMore() }
            }
        })
        emptyLayout?.show()
    }

    /**
     * Wires the header buttons, the adapter with its click routing, the span lookup and the
     * near-end paging trigger.
     */
    private fun initRecyclerView(context: View) {
        recyclerView = context.findViewById(R.id.moreRV)

        // The edit icon logs an analytics event and opens the custom wallpaper list.
        context.findViewById<ImageView>(R.id.tvWallpaperEdit)?.setOnClickListener {
            AnalyticsLogger.getInstance()
                .logEvent("wallpaper_diy_click", 2)
            val intent = Intent(requireActivity(), DiyListActivity::class.java)
            startActivity(intent)
        }
        context.findViewById<LottieAnimationView>(R.id.tvPhone)?.setOnClickListener {
            PhoneListActivity.launch(requireContext(), "button")
        }

        // Null safety: Ensure items ArrayList is initialized
        if (!this::items.isInitialized) {
            items = arrayListOf()
        }

        // The adapter receives the same list instance, so later changes to items are what it
        // renders.
        mAdapter = object : HomeItemAdapter(
            viewModel,
            items,
            this@HomeFragment
        ) {
            // Routes by the first content field present, in this order: unity, non-empty shader,
            // gdx, gravity image, dinosaur, then type 2, else static. Each branch logs
            // wallpaper_home_click with name and c_type, then shows the preview dialog or opens
            // the matching screen. Example: an item with both a shader and a gdx field takes the
            // live path.
            override fun onWallpaperClick(item: Wallpaper) {

                val unityWallpaper = item.content?.unityWallpaper
                val liveWallpaper = item.shader
                val gdxWallpaper = item.content?.gdxWallpaper
                val gravityWallpaper = item.content?.gravityImage
                val dinosaurWallpaper = item.content?.dinosaurWallpaper
                val i = item.type

                //unityWallpaper
                if (unityWallpaper != null) {
                    val extras = EventExtras.ExtraBundle()
                    item.title?.let { extras.putString("name", it) }
                    // c_type is only set when a title exists, because it sits inside the title's
                    // let.
                    item.title?.let { extras.putString("c_type", "3d_gravity") }
                    AnalyticsLogger.getInstance().logEventWithBundle(
                        "wallpaper_home_click", extras.bundle, 2
                    )

                    // The preview dialog replaces the detail screen only when ads are not blocked
                    // and the config value equals 1; a value that is not an integer counts as 0.
                    if (!AdBlockBilling.isAdBlockEnabled()) {
                        val isOpen =
                            RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                .toIntOrNull() ?: 0
                        if (isOpen == 1) {
                            // When there is no fragment manager the tap returns here and does not
                            // fall through to the detail screen.
                            PreviewDialogFragment.show(
                                fragmentManager ?: return, item, source, "three"
                            )
                            return
                        }
                    }
                    startActivity(
                        ThreeDGravityWallpaperActivity.createIntent(
                            requireContext(), item, source
                        )
                    )
                } else
                // Live wallpapers have a 'shader' property
                    if (liveWallpaper != null && liveWallpaper.isNotEmpty()) {
                        val extras = EventExtras.ExtraBundle()
                        item.title?.let { extras.putString("name", it) }
                        item.title?.let { extras.putString("c_type", "live") }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_home_click", extras.bundle, 2
                        )

                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val isOpen =
                                RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                    .toIntOrNull() ?: 0
                            if (isOpen == 1) {
                                PreviewDialogFragment.show(
                                    fragmentManager ?: return, item, source, "live"
                                )
                                return
                            }
                        }
                        startActivity(
                            LiveWallpaperActivity.createIntent(
                                requireContext(), item, source
                            )
                        )
                    } else if (gdxWallpaper != null) {
                        val extras = EventExtras.ExtraBundle()
                        item.title?.let { extras.putString("name", it) }
                        item.title?.let { extras.putString("c_type", "live") }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_home_click", extras.bundle, 2
                        )

                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val isOpen =
                                RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                    .toIntOrNull() ?: 0
                            if (isOpen == 1) {
                                PreviewDialogFragment.show(
                                    fragmentManager ?: return, item, source, "gdx"
                                )
                                return
                            }
                        }

                        // The second argument is true only when the lock type is 1.
                        startActivity(
                            GdxWallpaperActivity.createIntent(
                                requireContext(), item.lock?.type == 1, source, item
                            )
                        )
                    } else if (gravityWallpaper != null) {
                        val extras = EventExtras.ExtraBundle()
                        item.title?.let { extras.putString("name", it) }
                        item.title?.let { extras.putString("c_type", "gravity") }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_home_click", extras.bundle, 2
                        )

                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val isOpen =
                                RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                    .toIntOrNull() ?: 0
                            if (isOpen == 1) {
                                PreviewDialogFragment.show(
                                    fragmentManager ?: return, item, source, "gravity"
                                )
                                return
                            }
                        }
                        GravityWallpaperDetailActivity.start(requireContext(), item, source)
                    } else if (dinosaurWallpaper != null) {
                        val extras = EventExtras.ExtraBundle()
                        item.title?.let { extras.putString("name", it) }
                        item.title?.let { extras.putString("c_type", "game") }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_home_click", extras.bundle, 2
                        )

                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val isOpen =
                                RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                    .toIntOrNull() ?: 0
                            if (isOpen == 1) {
                                PreviewDialogFragment.show(
                                    fragmentManager ?: return, item, source, "dinosaur"
                                )
                                return
                            }
                        }
                        DinosaurWallpaperDetailActivity.start(
                            requireContext(),
                            item,
                            source
                        )
                    } else if (i == 2) {

                        val extras = EventExtras.ExtraBundle()
                        item.title?.let { extras.putString("name", it) }
                        item.title?.let { extras.putString("c_type", "4d") }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_home_click", extras.bundle, 2
                        )

                        val title = item.title
                        val key = item.key
                        val thumb = item.thumbUrl
                        // Without title, key and thumbnail the tap only logs the event and opens
                        // nothing.
                        if (title != null && key != null && thumb != null) {
                            if (!AdBlockBilling.isAdBlockEnabled()) {
                                val isOpen =
                                    RemoteConfigCache.getInstance()
                                        .getString("wallpaper_preview_show").toIntOrNull() ?: 0
                                if (isOpen == 1) {
                                    PreviewDialogFragment.show(
                                        fragmentManager ?: return, item, source, "4D"
                                    )
                                    return
                                }
                            }
                            ParallaxWallpaperActivity.launcher.start(
                                requireContext(),
                                key,
                                thumb,
                                item.lock?.type == 1,
                                title,
                                source
                            )
                        }
                    } else {
                        // The static fallback logs only when a title exists, but still opens the
                        // preview or the static screen.
                        if (item.title != null) {
                            val extras = EventExtras.ExtraBundle()
                            item.title?.let { extras.putString("name", it) }
                            item.title?.let { extras.putString("c_type", "static") }
                            AnalyticsLogger.getInstance().logEventWithBundle(
                                "wallpaper_home_click", extras.bundle, 2
                            )
                        }
                        if (!AdBlockBilling.isAdBlockEnabled()) {
                            val isOpen =
                                RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                                    .toIntOrNull() ?: 0
                            if (isOpen == 1) {
                                PreviewDialogFragment.show(
                                    fragmentManager ?: return, item, source, "static"
                                )
                                return
                            }
                        }
                        StaticWallpaperActivity.launch(
                            requireContext(),
                            item,
                            source
                        )
                    }
            }

            // Switches to tab 1 through the parent store fragment when there is one, otherwise
            // through the navigation activity; if neither cast matches, nothing happens.
            override fun onBannerClick() {
                (parentFragment as? WallpaperStoreFragment)?.selectTab(
                    1, source
                ) ?: (activity as? NavigationActivityNew)?.showWallpaperTab(1, source)
            }
        }
        recyclerView?.adapter = mAdapter
        // Attached after the adapter; it does nothing if the layout manager is not a
        // GridLayoutManager.
        setupSpanSizeLookup()

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                    recyclerView.layoutManager as? GridLayoutManager ?: return

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount

                // Loads the next page once the last visible row is within 6 of the end, checked
                // only when the scroll state changes. Example: first visible 20, 10 visible, 35
                // total gives 36 ≥ 35, so loadMore runs.
                if (firstVisibleItem + visibleItemCount + 6 >= totalItemCount) {
                    loadMore()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

        })
    }

    /**
     * Both collectors run in lifecycleScope and stop when the fragment is destroyed. The host must
     * be NavigationActivityNew, since the cast is unchecked.
     */
    private fun observeFlows() {
        lifecycleScope.launch {
            // Refresh events remove the matching wallpaper row through handleWallpaper.
            SharedFlows.refreshEvents.collect { handleWallpaper(it) }
        }
        lifecycleScope.launch {
            SharedFlows.pendingEvents.collect { removeWallpaperByKey(it) }
        }
        (activity as NavigationActivityNew).phoneGuideState.observe(this) {
            if (it) showPhoneGuide()
        }
    }

    /**
     * Wallpaper rows take one span; every other row (titles, theme block, loading, ad) takes the
     * full width. Example: with spanCount 3, three wallpapers share a line.
     */
    private fun setupSpanSizeLookup() {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
        layoutManager?.let {
            val fullSpanSize = it.spanCount
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (items[position]) {
                        is WallpaperItem -> 1
                        else -> fullSpanSize
                    }
                }
            }
        }
    }

    /**
     * Inserts the ad row at fixed index 9 only if ads are not blocked, home_native_show is a
     * nonzero integer and the list already holds at least 9 entries. If the slot is not ready, it
     * asks the view model for a fallback and checks once more after 8 seconds; if it is still not
     * ready, no ad row is added.
     */
    private fun loadNativeAd() {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            val enable = RemoteConfigCache.getInstance().getString("home_native_show").toIntOrNull() ?: 0
            if (enable != 0) {
                if (items.size >= 9) {
                    // 检查themeNativeBanner广告是否已加载
                    val nativeAdManager = AdManager.getInstance().adSdk.nativeAdManager
                    if (nativeAdManager != null && nativeAdManager.isSlotReady("themeNativeBanner")) {
                        items.add(9, HomeNativeAdItem.INSTANCE)
                        mAdapter.notifyItemInserted(9)
                    } else {
                        viewModel.loadFallbackAd()
                        // Posting through the RecyclerView means no second check is scheduled when
                        // the view is null.
                        recyclerView?.postDelayed({
                            val delayedManager = AdManager.getInstance().adSdk.nativeAdManager
                            if (delayedManager != null && delayedManager.isSlotReady("themeNativeBanner")) {
                                items.add(9, HomeNativeAdItem.INSTANCE)
                                mAdapter.notifyItemInserted(9)
                            }
                        }, 8000)
                    }
                }
            }
        }
    }

    /**
     * Starts one page request unless one is in flight or paging has ended (offset -1). The first
     * page shows the empty view's spinner; later pages add a LoadingItem row that applyMixData
     * removes. Each request asks for 30 items from the current offset, with screen width and
     * height.
     */
    private fun loadMore() {
        if (loading || offset == -1) return
        setLoading(true)

        if (items.size == 0) {
            emptyLayout?.showLoading()
        } else {
            items.add(LoadingItem)
            mAdapter.notifyItemInserted(items.size - 1)
        }

        try {
            // With no context the !! throws, and the catch keeps the previous version.
            version = context?.let { WallpaperUtils.screenHeight(it) }!!
        } catch (_: Exception) {

        }

        val req = ApiReqFeed(offset, 30, WallpaperUtils.screenWidth(), version)
        lifecycleScope.launch {
            // The callback applies the page, then stores the returned offset; a null page keeps
            // the old offset, so the next loadMore asks for the same page again.
            WallpaperRepository.fetchMix("nhshome", req) { data ->
                applyMixData(data)
                setLoading(false)
                offset = data?.offset ?: offset
            }
        }
    }

    /**
     * Removes the row whose wallpaper key matches a refresh event; wallpapers with a keyboard
     * style are ignored. Example with the ad enabled: ad at 9, W at 10, removing 3: the swap puts
     * W at 9 and the ad at 10, and the removal shifts W to 8 and the ad back to 9.
     */
    private suspend fun handleWallpaper(wallpaper: Wallpaper) {
        if (wallpaper.keyboardStyle != null) return
        val pos = items.indexOfFirst {
            (it as? WallpaperItem)?.wallpaper?.key == wallpaper.key
        }
        if (pos == -1 || pos > items.size) return

        if (pos < 9 && !AdBlockBilling.isAdBlockEnabled()) {
            val enable = RemoteConfigCache.getInstance().getString("home_native_show").toIntOrNull() ?: 0
            if (enable == 1 && items.size > 10) {
                Collections.swap(items, 9, 10)
            }
        }

        items.removeAt(pos)
        mAdapter.notifyItemRemoved(pos)
    }

    /**
     * Same removal and ad-position step as handleWallpaper, keyed by a plain string from pending
     * events and without the keyboard-style check.
     */
    private suspend fun removeWallpaperByKey(key: String) {
        val pos = items.indexOfFirst {
            it is WallpaperItem && it.wallpaper?.key == key
        }
        if (pos == -1 || pos > items.size) return

        if (pos < 9 && !AdBlockBilling.isAdBlockEnabled()) {
            val enable = RemoteConfigCache.getInstance().getString("home_native_show").toIntOrNull() ?: 0
            if (enable == 1 && items.size > 10) {
                Collections.swap(items, 9, 10)
            }
        }

        items.removeAt(pos)
        mAdapter.notifyItemRemoved(pos)
    }

    /**
     * Shows the phone guide dialog at most once: it needs pref_phone_guide true and
     * pref_phone_guide_show false, and sets the latter before showing.
     */
    private fun showPhoneGuide() {
        if (StorageUtil.getBoolean(
                "pref_phone_guide",
                false
            ) && !StorageUtil.getBoolean("pref_phone_guide_show", false)
        ) {
            StorageUtil.putBoolean("pref_phone_guide_show", true)
            val dialog = PhoneShowDialog()
            dialog.show(requireFragmentManager(), "phone_guide")
        }
    }

    /**
     * Fetches the first page when the fragment becomes visible with an empty list and no request
     * running.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible && items.isEmpty() && !loading) {
            loadMore()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home_wallpaper

    /**
     * Order matters: the adapter and list exist before the empty view can call loadMore and before
     * the flows can remove rows.
     */
    override fun onViewInflated(rootView: View) {
        initRecyclerView(rootView)
        initEmptyLayout(rootView)
        observeFlows()
    }

    /**
     * Shows the guide on resume when the host's guide is disabled or its state is already true;
     * the flags in showPhoneGuide still decide.
     */
    override fun onResume() {
        super.onResume()
        if (activity is NavigationActivityNew) {
            val guideEnabled = (activity as NavigationActivityNew).isPhoneGuideEnabled()
            val guideState = (activity as NavigationActivityNew).phoneGuideState.value == true
            if (!guideEnabled || guideState) {
                showPhoneGuide()
            }
        }
    }

    /**
     * On return from background with an ad row present, clears the background flag and either
     * reloads the ad through the adapter when the slot is ready, or removes the row when it is not
     * or there is no ad manager.
     */
    override fun onStart() {
        super.onStart()
        if (!AdBlockBilling.isAdBlockEnabled() && items.contains(HomeNativeAdItem.INSTANCE)) {
            if (StorageUtil.getBoolean("application_in_background", false)) {
                StorageUtil.putBoolean("application_in_background", false)
                // 检查广告是否已加载
                AdManager.getInstance().adSdk.nativeAdManager?.let { nativeAdManager ->
                    if (nativeAdManager.isSlotReady("themeNativeBanner")) {
                        mAdapter.loadHomeNativeAd()
                    } else {
                        val pos = items.indexOf(HomeNativeAdItem.INSTANCE)
                        if (pos != -1) {
                            items.removeAt(pos)
                            mAdapter.notifyItemRemoved(pos)
                        }
                    }
                } ?: run {
                    // 广告管理器不可用，移除广告
                    val pos = items.indexOf(HomeNativeAdItem.INSTANCE)
                    if (pos != -1) {
                        items.removeAt(pos)
                        mAdapter.notifyItemRemoved(pos)
                    }
                }
            }
        }
    }
}
