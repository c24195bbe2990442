package com.bralerix.ikeyboarduirestruct

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.sound.local.LocalSoundListFragment
import com.bralerix.ui.BaseFragment
import com.wallpapers.ai.live.icons.themes.keyboards.R
import zallerio.FontManageFragment
import zallerio.ZalleRioPageFragment

/**
 * The page router. The keyboard, the push notices and the other screens open it with a page key
 * (kept in the "key_source" extra) or with the intent of a screen to show; it starts the screen
 * the page belongs to, handing on its extras, and finishes.
 */
class NavigationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The user's cool fonts get an action bar for their edit item.
        if (isMyFonts()) {
            setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar)
            setTitle(R.string.menu_my_cool_fonts)
        }
        super.onCreate(savedInstanceState)
        val page = hostedPage(intent.getStringExtra(EXTRA_SOURCE))
        if (page != null) {
            setContentView(R.layout.activity_category_local_home)
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, page).commit()
            }
            return
        }
        startActivity(route(this, intent))
        finish()
    }

    private fun isMyFonts() = intent.getStringExtra(EXTRA_SOURCE) == PAGE_COOL_FONT_MY

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isMyFonts()) {
            menu.add(0, R.id.edit, 0, R.string.menu_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /** The edit item switches the page's edit mode (its delete buttons) on, as Done, and off again. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val page = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (item.itemId != R.id.edit || page !is BaseFragment) {
            return super.onOptionsItemSelected(item)
        }
        page.setEditMode(!page.isEditMode)
        item.setTitle(if (page.isEditMode) R.string.menu_done else R.string.menu_edit)
        return true
    }

    /**
     * The pages hosted here: the key sounds (built-in, downloaded and server sounds), the cool-font
     * store (the server's fonts, then the presets) and the cool fonts the user has added.
     */
    private fun hostedPage(page: String?): Fragment? = when (page) {
        PAGE_KEYBOARD_SOUND -> LocalSoundListFragment()
        PAGE_COOL_FONT_RECOM -> ZalleRioPageFragment.newInstance()
        PAGE_COOL_FONT_MY -> FontManageFragment()
        else -> null
    }

    companion object {
        const val EXTRA_SOURCE = "key_source"
        const val EXTRA_TARGET = "target_intent"

        const val PAGE_KEYBOARD_SETTING = "keyboard_setting"
        const val PAGE_THEME_SHORTCUT = "theme_shortcut"
        const val PAGE_KEYBOARD_SOUND = "keyboard_sound"
        const val PAGE_STICKER_TEXTFACE = "sticker_store_textface"
        const val PAGE_COOL_FONT_RECOM = "kb_cool_font_recom"
        const val PAGE_COOL_FONT_MY = "kb_cool_font_my"

        /** Tabs of the launcher, in NavigationActivityNew.PAGES order. */
        private const val TAB_HOME = 0
        private const val TAB_LED = 2
        private const val TAB_STICKERS = 4

        /** An intent that opens the given page. */
        @JvmStatic
        fun newIntent(context: Context, page: String): Intent =
            Intent(context, NavigationActivity::class.java)
                .putExtra(EXTRA_SOURCE, page)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** An intent that opens the given screen through the router. */
        @JvmStatic
        fun newIntent(context: Context, target: Intent): Intent =
            Intent(context, NavigationActivity::class.java)
                .putExtra(EXTRA_TARGET, target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmStatic
        fun newPageIntent(context: Context, page: String): Intent = newIntent(context, page)

        @JvmStatic
        fun createIntent(context: Context, page: String): Intent = newIntent(context, page)

        /** The intent of the screen that the router's intent asks for. */
        @JvmStatic
        fun route(context: Context, intent: Intent): Intent {
            val target = targetOf(intent)
            if (target != null) {
                return target
            }
            val result = when (intent.getStringExtra(EXTRA_SOURCE)) {
                PAGE_THEME_SHORTCUT -> launcher(context, TAB_LED)
                // The keyboard menu's settings entry: the settings menu.
                PAGE_KEYBOARD_SETTING -> Intent(context, com.bralerix.ui.UserSettingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                PAGE_STICKER_TEXTFACE -> launcher(context, TAB_STICKERS)
                else -> launcher(context, tabOf(intent))
            }
            intent.extras?.let { result.putExtras(it) }
            return result
        }

        private fun targetOf(intent: Intent): Intent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_TARGET, Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(EXTRA_TARGET)
            }

        /** The launcher tab a push notice names with its "currentFragment" extra. */
        private fun tabOf(intent: Intent): Int = when (intent.getStringExtra("currentFragment")) {
            "theme" -> TAB_LED
            "sticker" -> TAB_STICKERS
            else -> TAB_HOME
        }

        private fun launcher(context: Context, tab: Int): Intent =
            Intent(context, NavigationActivityNew::class.java)
                .putExtra(NavigationActivityNew.EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
