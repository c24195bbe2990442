/*
 * Hosts a tabbed store whose five child fragments, built in setupTabs, are paged by ViewPager2
 * through an inner FragmentStateAdapter. A TabLayoutMediator gives each tab a custom view with an
 * icon chosen by position. Selecting a different tab restyles the icon backgrounds and, for the
 * sticker and textface tabs, logs an analytics event. Tabs are built in onViewCreated from the
 * rootView stored in onCreateView, and scrollToTab does nothing until then. On resume, it starts a
 * background save task for each listed package that is installed and not yet marked in storage.
 */
package app.base

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.application.AppContext
import com.bralerix.model.Sticker2
import com.bralerix.ui.BaseFragment
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import ads.StickerManager
import app.core.ColorArrays
import app.core.PackageUtil
import app.core.StorageUtil
import app.util2.TabStyles
import app.talletor.ui.TalleTorFragment
import zallerio.FontListFragment
import ui.sticker.EmoticonFragment

class StickerStoreFragment : BaseFragment(), StickerManager.GroupActionListener,
    TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Checked before the per-tab constants in getTabIcon, so the tab at this position gets the
         * zallerio icon; with the default 0 that is the first tab.
         */
        @JvmField
        var selectedPosition: Int = 0
        @JvmField
        var STICKER_TAB: Int = 1
        @JvmField
        var TEXTFACE_TAB: Int = 2
        @JvmField
        var TALLETOR_TAB: Int = 3
        @JvmField
        var TERMS_TAB: Int = 4

        private val TAG: String = StickerStoreFragment::class.java.simpleName
    }

    private lateinit var rootView: View

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private var pagerAdapter: FragmentStateAdapter? = null
    /**
     * List order is the page order: index 1 holds the StickerAllFragment page and index 2 the
     * EmoticonFragment page, matching STICKER_TAB and TEXTFACE_TAB.
     */
    private val fragments = ArrayList<Fragment>()

    private val handler = Handler()
    private var currentTab = 0
    /**
     * Both start at 0, so the initial selection of tab 0 counts as a repeat in onTabSelected and
     * logs nothing.
     */
    private var lastTab = 0

    /**
     * Tabs other than sticker and textface give an empty key, which trackTab ignores, so they are
     * never logged.
     */
    private fun getTabKey(): String {
        return if (currentTab == STICKER_TAB) {
            "sticker"
        } else if (currentTab == TEXTFACE_TAB) {
            "textface"
        } else {
            ""
        }
    }

    private inner class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the instance already built in fragments rather than creating a new one per
            // call.
            return fragments[position]
        }

        fun getTabIcon(position: Int): Int {
            // selectedPosition is checked first and overrides the per-tab icon. With the default
            // 0, the first page gets the zallerio background. Positions with no match fall back to
            // the sticker background.
            if (position == selectedPosition) {
                return R.drawable.selector_zallerio_tab_bg
            } else if (position == STICKER_TAB) {
                return R.drawable.selector_sticker_tab_bg
            } else if (position == TEXTFACE_TAB) {
                return R.drawable.selector_textface_tab_bg
            } else if (position == TALLETOR_TAB) {
                return R.drawable.selector_talletor_tab_bg
            } else if (position == TERMS_TAB) {
                return R.drawable.selector_terms_tab_bg
            }
            return R.drawable.selector_sticker_tab_bg
        }
    }
    private fun createStickerStoreFragment(): Fragment {
        val fragment = Fragment.instantiate(
            requireContext(),
            StickerAllFragment::class.java.name
        )
        val args = Bundle()
        args.putBoolean("is_force_optimized",true)
        args.putBoolean("hid_floating_button",true)
        args.putString("page_name", "sticker2_store_all_in_navigation_activity")
        fragment.arguments = args
        return fragment
    }
    private fun trackTab(tab: String?) {
        if (TextUtils.isEmpty(tab)) {
            return
        }
        // The event name is built from the key, e.g. "sticker" logs "sticker_tab_sticker".
        AnalyticsLogger.getInstance().logEventWithBundle("sticker_tab_$tab", null, 2)
    }

    private fun scrollToPage(position: Int) {
        // Tabs are not set up until the view has been created
        if (!::viewPager.isInitialized) {
            return
        }
        // A position past the end returns before any restyle; a negative position passes this
        // check, fails the range check below and only restyles the icons.
        if (fragments.isEmpty() || position >= fragments.size) {
            return
        }
        if (position >= 0 && position < (pagerAdapter?.itemCount ?: 0)) {
            viewPager.setCurrentItem(position, false)
        }
        TabStyles.updateIconBackgrounds(tabLayout)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    private fun setupTabs() {
        // Clearing first keeps a repeated view creation from appending a second set of pages.
        fragments.clear()
        fragments.add(
            Fragment.instantiate(
                requireContext(), FontListFragment::class.java.name
            )
        )
        fragments.add(createStickerStoreFragment())
        fragments.add(
            Fragment.instantiate(
                requireActivity(), EmoticonFragment::class.java.name
            )
        )
        fragments.add(
            Fragment.instantiate(
                requireContext(),
                app.talletor.list.TalleTorFragment::class.java.name
            )
        )
        fragments.add(
            Fragment.instantiate(
                requireContext(), TalleTorFragment::class.java.name
            )
        )
        // Reset on every build to the EmoticonFragment's index in the list above.
        TEXTFACE_TAB = 2
        // Needs rootView from onCreateView, which is why setupTabs runs from onViewCreated.
        tabLayout = rootView.findViewById<TabLayout>(R.id.fragment_sticker_store_fragment_tab_layout)!!
        viewPager = rootView.findViewById<ViewPager2>(R.id.fragment_sticker_store_fragment_container)!!
        // The pager adapter must be set before attach, since TabLayoutMediator reads its pages
        // from it.
        pagerAdapter = Adapter(this)
        viewPager.adapter = pagerAdapter
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()
        tabLayout.addOnTabSelectedListener(this)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // This cast holds because pagerAdapter is only ever assigned an Adapter in setupTabs.
        val adapter = pagerAdapter as Adapter
        val tabIcon = adapter.getTabIcon(position)
        // Each tab inflates its own layout; the icon is set only if that layout contains icon1.
        tab.setCustomView(R.layout.design_layout_sticker)
        val icon1: ImageView? = tab.customView?.findViewById(R.id.icon1)
        icon1?.setImageResource(tabIcon)
    }

    override fun onGroupFailed(group: Sticker2.StickerGroup) {
    }

    override fun getPageName(): String {
        return "sticker2_store_in_navigation_activity"
    }

    override fun onGroupSaved(group: Sticker2.StickerGroup) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        currentTab = tab.position
        // Reselecting the same position returns early, so no restyle and no analytics event.
        if (currentTab == lastTab) {
            return
        }
        TabStyles.updateIconBackgrounds(tabLayout)
        trackTab(getTabKey())
        lastTab = currentTab
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_sticker_store, container, false)
        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // A package is skipped when its stored value is already 1 (default 0) or it is not
        // installed; otherwise a save task runs on the thread pool with this fragment as listener,
        // and this repeats on each resume until the stored value becomes 1.
        val packageNames = ColorArrays.getPackageNames(AppContext.getInstance().getContext())
        if (!packageNames.isNullOrEmpty()) {
            packageNames.forEach {
                if (StorageUtil.getInt(it, 0) != 1
                    && PackageUtil.isPackageInstalled(
                        AppContext.getInstance().getContext(), it
                    )
                ) {
                    StickerManager.SaveGroupTask(
                        AppContext.getInstance().getContext(), it, this
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    fun scrollToTab(position: Int) {
        // Posting defers the scroll to a later message on the handler's thread; if the tabs are
        // still not built by then, scrollToPage returns without effect.
        handler.post {
            scrollToPage(position)
        }
    }
}
