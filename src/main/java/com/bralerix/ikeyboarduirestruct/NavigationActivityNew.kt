package com.bralerix.ikeyboarduirestruct

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ads2.AppUpdateViewModel
import app.base.StickerStoreFragment
import app.base.WallpaperStoreFragment
import app.core.StorageUtil
import app.push.PushWallpaperHandler
import app.util2.SilentPushHelper
import com.google.android.material.tabs.TabLayout
import com.wallpapers.ai.live.icons.themes.keyboards.R

/**
 * The launcher: the home screen, whose bottom tabs host the home feed, the wallpaper store, the
 * LED styles, the icon packs and the sticker store. Its fragments read the guide and prompt state
 * kept here.
 */
class NavigationActivityNew : AppCompatActivity() {

    /** True while the wallpaper store tab is the one shown. */
    val navigationState = MutableLiveData(false)

    /** True while the home tab is shown and the call-screen guide is still due. */
    val phoneGuideState = MutableLiveData(false)

    /** Set once the prompt shown at start has been dealt with. */
    val promptHandled = MutableLiveData<Boolean>()

    private var pendingPrompt = false
    private lateinit var tabs: TabLayout
    private lateinit var appUpdate: AppUpdateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_new)
        pendingPrompt = intent.getBooleanExtra(EXTRA_PENDING_PROMPT, false)
        tabs = requireViewById(R.id.navigation_tabs)
        for (page in PAGES) {
            tabs.addTab(tabs.newTab().setText(page.title).setTag(page))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.tag as Page)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // "Find more fonts" (the user's fonts page) asks for the sticker store, whose first page is the fonts; the
        // keyboard's emoticon offer for its emoticon page.
        val emoticons = intent.getBooleanExtra("from_third_emoticon", false)
        val start = savedInstanceState?.getInt(STATE_TAB) ?: intent.getIntExtra(EXTRA_TAB, if (intent.getBooleanExtra("from_font", false) || emoticons) 4 else 0)
        tabs.getTabAt(start)?.select()
        if (emoticons && savedInstanceState == null) (supportFragmentManager.findFragmentByTag(PAGES[4].fragmentClass) as? StickerStoreFragment)?.scrollToTab(StickerStoreFragment.TEXTFACE_TAB)
        if (start == 0) show(PAGES[0])

        // Play's in-app update: an update offered for the first time starts its flexible flow.
        appUpdate = ViewModelProvider(this)[AppUpdateViewModel::class.java]
        appUpdate.updateStatusView.observe(this) { appUpdate.startUpdateFlow(it, this, REQUEST_APP_UPDATE) }
        appUpdate.checkForUpdate()
        // A tapped silent reminder (SilentPushReceiver's) lets the later ones come.
        if (intent.getBooleanExtra("from_silent_push", false)) SilentPushHelper.setNoClickCount(this, 0)
        // A push naming a wallpaper (its resource_id and resource_type extras) opens it.
        if (savedInstanceState == null) {
            PushWallpaperHandler.loadResourceFromBundle(intent.extras)
            PushWallpaperHandler.navigateToResource(this)
            // Android 13+: notifications are asked for once; the answer marks android_notification.
            if (!StorageUtil.getBoolean("android_notification", false)) PushWallpaperHandler.requestNotificationPermission(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The silent push waits until the app has gone unused for some days.
        SilentPushHelper.saveLastUsedTime(this)
    }

    /** Play's update flow answers here. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_APP_UPDATE) appUpdate.onUpdateFlowResult(resultCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PushWallpaperHandler.handlePermissionResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, tabs.selectedTabPosition)
    }

    private fun show(page: Page) {
        val fm = supportFragmentManager
        val tag = page.fragmentClass
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.tag != tag && PAGES.any { p -> p.fragmentClass == it.tag } }.forEach { transaction.hide(it) }
        val existing = fm.findFragmentByTag(tag)
        if (existing != null) {
            transaction.show(existing)
        } else {
            pageFragment(page)?.let { transaction.add(R.id.fragment_container, it, tag) }
        }
        transaction.commitNow()
        navigationState.value = page === PAGES[1]
        phoneGuideState.value = page === PAGES[0] && isPhoneGuideEnabled()
    }

    /** The page's fragment, or null while its class is not part of the build. */
    private fun pageFragment(page: Page): Fragment? = try {
        supportFragmentManager.fragmentFactory.instantiate(classLoader, page.fragmentClass)
    } catch (e: Fragment.InstantiationException) {
        null
    }

    /** The wallpaper store's tab at this position (the launcher's home tab leads to its themes). */
    fun showWallpaperTab(position: Int, source: String) {
        tabs.getTabAt(1)?.select()
        val store = supportFragmentManager.findFragmentByTag(PAGES[1].fragmentClass) as? WallpaperStoreFragment ?: return
        // the pager scrolls to the tab once it is laid out (a store added just now is not yet)
        store.requireView().doOnLayout { store.selectTab(position, source) }
    }

    fun isPhoneGuideEnabled(): Boolean =
        !getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(PREF_PHONE_SHOW_APPLIED, false)

    fun hasPendingPrompt(): Boolean = pendingPrompt

    /** A call-screen theme was applied: the guide to it is no longer shown. */
    fun onPhoneShowApply() {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(PREF_PHONE_SHOW_APPLIED, true).apply()
        phoneGuideState.value = false
    }

    class Page(val title: String, val fragmentClass: String)

    companion object {
        const val EXTRA_PENDING_PROMPT = "pending_prompt"
        /** The tab to open first (a PAGES index); NavigationActivity sets it. */
        const val EXTRA_TAB = "navigation_tab"
        private const val STATE_TAB = "navigation_tab"
        private const val PREFS = "navigation"
        private const val PREF_PHONE_SHOW_APPLIED = "phone_show_applied"
        private const val REQUEST_APP_UPDATE = 1001

        val PAGES = listOf(
            Page("Home", "app.base.HomeFragment"),
            Page("Wallpapers", "app.base.WallpaperStoreFragment"),
            Page("LED", "app.base.LightStyleFragment"),
            Page("Icons", "app.base.IconListFragment"),
            Page("Stickers", "app.base.StickerStoreFragment"),
        )
    }
}
