/*
 * Hosts a swipeable set of wallpaper category pages with a matching tab strip, built from a fixed
 * list of tab kinds. onViewCreated wires up the pager, adapter and TabLayoutMediator once, fills
 * the adapter with the tab list, then restores the last selected position. Every tab selection
 * goes through one listener, which records the position, restyles the tabs, logs a per-tab
 * analytics event and clears the theme tab's badge. selectTab lets callers move the pager and
 * stash a source string, which the next theme-tab report uses and clears. The adapter creates one
 * page fragment per tab kind and keeps weak references to them, so the photo shuffle page can be
 * reached later.
 */
package app.base

import ads.AnalyticsLogger as Analytics
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.debug.EventExtras
import app.util2.TabStyles
import app.core.StorageUtil
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.application.AppContext
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.ui.BaseFragment
import com.bralerix.widget.ViewPagerUtils
import com.wallpapers.ai.live.icons.themes.keyboards.R
import java.lang.ref.WeakReference
import pager.BaseFragmentAdapter

class WallpaperStoreFragment : BaseFragment() {
    /**
     * Index of PHOTO_SHUFFLE in the list built by populateTabs (HOME 0, DOUBLE 1, PHOTO_SHUFFLE
     * 2). The observer in initViews casts the page at this index to PhotoWallpaperFragment, and
     * onTabSelected passes it to TabStyles.highlightTab.
     */
    private val galriLiaPosition = 2
    private var adapter: WallpaperTabAdapter? = null
    private var viewPager: ViewPager2? = null
    private lateinit var tabLayout: TabLayout
    /**
     * Last selected pager position. It lives on the fragment rather than the view, so it survives
     * view recreation and is reapplied in onViewCreated.
     */
    private var currentTab = 0
    /**
     * Entry source passed to selectTab, held until the theme tab is next reported and then
     * cleared.
     */
    private var source: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wallpaper_store, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the adapter lets initViews build a fresh one if a view is created again. The
        // Glide memory cache is then cleared, and any failure is only printed.
        adapter = null
        
        try {
            Glide.get(AppContext.getInstance().context).clearMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        populateTabs()
        // The saved tab is restored only if it exists: currentTab 3 with seven tabs moves the
        // pager to the parallax page, while an empty adapter gives count 0 and skips the restore.
        val count = adapter?.itemCount ?: 0
        if (currentTab in 0..<count) {
            viewPager?.currentItem = currentTab
        }
    }

    /**
     * The order of this list is the tab order. galriLiaPosition and the indices in
     * reportTabShow depend on it, so they must change with it.
     */
    private fun populateTabs() {
        if (activity == null) return
        val tabs: MutableList<WallpaperTab> = ArrayList()
        tabs.add(WallpaperTab.HOME)

        // 1. Theme
        tabs.add(WallpaperTab.DOUBLE)

        // 2. Shuffle
        tabs.add(WallpaperTab.PHOTO_SHUFFLE)

        // 3. 4D
        tabs.add(WallpaperTab.PARALLAX)

        // 4. Gravity
        tabs.add(WallpaperTab.GRAVITY)

        // 5. Live
        tabs.add(WallpaperTab.LIVE)

        // 6. Static
        tabs.add(WallpaperTab.STATIC)

        // With no adapter (initViews returned early because activity was null), the list is built
        // and discarded.
        adapter?.setTabs(tabs)
    }

    private fun initViews(view: View) {
        // Views and the adapter are set up only once per view while an adapter exists. onDestroy clears the
        // adapter, which allows setup again.
        if (adapter != null && viewPager === view.findViewById<ViewPager2>(R.id.view_pager)) return
        viewPager = view.findViewById(R.id.view_pager)
        viewPager?.let { ViewPagerUtils.configure(it) }
        // A layout without tab_layout throws here because of the non-null assertion.
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)!!
        // Without an activity no adapter is made, so populateTabs and the count checks see zero
        // tabs.
        if (activity == null) return
        adapter = WallpaperTabAdapter(this)
        viewPager?.adapter = adapter
        // Every page within five positions of the current one stays created, which for seven tabs
        // covers all but the far end when on an edge tab.
        viewPager?.offscreenPageLimit = 5
        
        viewPager?.let { pager ->
            TabLayoutMediator(
                tabLayout, pager
            ) { tab: TabLayout.Tab, position: Int ->
                adapter?.let { tabAdapter ->
                    val titleResId = tabAdapter.getTabTitle(position)
                    // The mediator calls this for each position. The title comes from the tab
                    // kind, and the custom layout supplies the icon view used for the badge.
                    tab.setText(titleResId)
                    tab.setCustomView(R.layout.design_layout_tab)

                    // Show the theme tab's icon until it has been seen
                    if (titleResId == R.string.theme && !StorageUtil.getBoolean2("pref_theme_new_show")) {
                        // The check matches on the title resource, so only the DOUBLE tab
                        // qualifies, because its title is R.string.theme.
                        val tabView = tab.customView
                        val icon = tabView?.findViewById<ImageView>(R.id.icon)
                        icon?.visibility = View.VISIBLE
                    }
                }
            }.attach()
        }
        
        // Registered after attach, so selection events reach reportTabShow and the badge handling.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        
        // Show the photo shuffle guide when the state turns true on the photo shuffle tab
        val navState = (activity as NavigationActivityNew).navigationState
        // Observed with the view lifecycle, so the callback stops when the view is destroyed. The
        // guide shows only if the photo shuffle page has been created and its weak reference still
        // holds it.
        navState.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible!! && currentTab == galriLiaPosition) {
                (adapter?.getFragmentRef(currentTab)?.get() as? PhotoWallpaperFragment)?.showPhotoGuideOnce()
            }
        }
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // currentTab must be updated before reportTabShow reads it.
                currentTab = tab.position
                TabStyles.highlightTab(tabLayout, galriLiaPosition)
                reportTabShow()
                adapter?.let { a ->
                    val tabType = a.getTab(currentTab)
                    if (tabType == WallpaperTab.DOUBLE) {
                        // Hide the theme tab's icon and remember that it was seen
                        val tabView = tab.customView
                        val icon = tabView?.findViewById<ImageView>(R.id.icon)
                        // The flag is written only while the badge is visible, so later selections
                        // change nothing. It is stored under the same key the mediator reads.
                        if (icon != null && icon.visibility == View.VISIBLE) {
                            StorageUtil.putBoolean("pref_theme_new_show", true)
                            icon.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

    fun reportTabShow() {
        // Indices follow the order in populateTabs, so position 0 (HOME) logs nothing.
        when (currentTab) {
            1 -> {
                // Theme Tab
                val src = source
                // A source set by selectTab is sent once, and clearing it makes later theme views
                // log without it.
                if (src != null) {
                    val extras = EventExtras.ExtraBundle()
                    // Report source
                    extras.putString("source", src)
                    Analytics.getInstance().logEventWithBundle("wallpaper_theme_show", extras.getBundle(), 2)

                    // Reset temp source
                    source = null
                } else {
                    // Report without source
                    Analytics.getInstance().logEvent("wallpaper_theme_show", 2)
                }
            }

            2 -> {
                // Photo Shuffle Tab
                Analytics.getInstance().logEvent("wallpaper_shuffle_show", 2)
            }

            3 -> {
                // 4D Tab
                Analytics.getInstance().logEvent("wallpaper_4d_show", 2)
            }

            4 -> {
                // Gravity Tab
                Analytics.getInstance().logEvent("wallpaper_gravity_show", 2)
            }

            5 -> {
                // Live Tab
                Analytics.getInstance().logEvent("wallpaper_live_show", 2)
            }

            6 -> {
                // Static Tab
                Analytics.getInstance().logEvent("wallpaper_static_show", 2)
            }
        }
    }

    /**
     * The source is stored before the pager moves, so the onTabSelected call that follows can
     * report it. An out-of-range position leaves the source stored for the next theme-tab report.
     */
    fun selectTab(position: Int, source: String) {
        this.source = source

        // Select tab
        val count = adapter?.itemCount ?: 0
        if (position in 0..<count) {
            viewPager?.setCurrentItem(position, true)
        }
    }

    private enum class WallpaperTab {
        HOME, LIVE, STATIC, PARALLAX, DOUBLE, GRAVITY, PHOTO_SHUFFLE
    }

    private class WallpaperTabAdapter(fragment: Fragment) : BaseFragmentAdapter(fragment) {
        private val tabs: MutableList<WallpaperTab> = java.util.ArrayList()
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()
        
        fun getFragmentRef(position: Int): WeakReference<Fragment> {
            // Positions that were never created give an empty reference, so get() returns null.
            return fragmentRefs.get(position) ?: WeakReference<Fragment>(null)
        }

        fun getTabTitle(position: Int): Int {
            return when (getTab(position)) {
                WallpaperTab.HOME -> R.string.home_tab
                WallpaperTab.LIVE -> R.string.wallpaper_live
                WallpaperTab.STATIC -> R.string.wallpaper_static
                WallpaperTab.PARALLAX -> R.string.wallpaper_parallax
                WallpaperTab.DOUBLE -> R.string.theme
                WallpaperTab.GRAVITY -> R.string.wallpaper_gravity
                WallpaperTab.PHOTO_SHUFFLE -> R.string.photo_shuffle_title
            }
        }

        override fun createFragment(position: Int): Fragment {
            val fragment: Fragment
            fragment = when (getTab(position)) {
                WallpaperTab.HOME -> HomeFragment()
                WallpaperTab.DOUBLE -> ThemeWallpaperFragment()
                WallpaperTab.PARALLAX -> WallpaperListFragment()
                WallpaperTab.STATIC -> WallpaperListFragment2()
                WallpaperTab.LIVE -> WallpaperListFragment3()
                WallpaperTab.GRAVITY -> WallpaperListFragment4()
                WallpaperTab.PHOTO_SHUFFLE -> PhotoWallpaperFragment()
            }
            // Each created page replaces the reference at its position. Weak references let
            // destroyed pages be garbage collected.
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        fun getTab(position: Int): WallpaperTab {
            // Positions outside the current list throw IndexOutOfBoundsException.
            return tabs[position]
        }

        fun setTabs(newTabs: List<WallpaperTab>) {
            tabs.clear()
            tabs.addAll(newTabs)
            // Full refresh, so the pager and mediator rebuild pages and tab titles from the new
            // list.
            notifyDataSetChanged()
        }
    }
}
