/*
 * Hosts five customization pages (style, background, effect, font, sound) in a ViewPager2 tied to
 * a TabLayout. Its screen reacts to LiveData flags from LightingSyncViewModel: they show the exit
 * or waiting dialog, bring up the soft keyboard, replay a short scripted touch sequence on the
 * keyboard view, and finally open the save screen. EventBus messages 21 and 22 swap which floating
 * button is visible, and onStop posts 23. Three lifecycle flags decide whether the next onStart
 * redirects to NavigationActivity. Remote-config percentages decide whether a tab ad appears on
 * entry and on confirmed exit.
 */
package com.bralerix.customize

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.inputmethodservice.InputMethodService
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseBindActivity
import com.android.inputmethod.latin.LatinIME
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.application.AppContext
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.widget.ViewPagerUtils
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import ads.ForegroundState
import app.ads2.TabAdViewModel
import app.binding.CustomizeThemeBinding
import app.core.ColorArrays
import app.core.DensityUtils
import app.core.RemoteConfigCache
import app.customize.ui.CustomizeMaterialFragment
import app.customize.ui.CustomizeStylesFragment
import app.customize.ui.FontCustomizeFragment
import app.customize.ui.LedCustomizeFragment
import app.customize.ui.LedMaterialFragment
import app.effect2.KeyboardUtils
import app.keyboard.controller.InputTouchPresenter
import app.model3.TaggedValue
import app.unlock.LightingSyncViewModel
import app.util2.ActivityStack
import app.util2.TabStyles
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomizeThemeActivity : BaseBindActivity<CustomizeThemeBinding>(), View.OnClickListener {

    /**
     * Stays null until setupViews runs, so setupTabs must come after it; otherwise the safe call
     * skips setTabs and the pager has no pages.
     */
    private var tabAdapter: TabAdapter? = null
    /**
     * Updated only by the tab listener, written to the saved state and read back in
     * restoreTabIndex.
     */
    private var currentTabIndex = 0
    /**
     * Handle of the coroutine started by startTouchAnimation. clearInputAndReset cancels it and
     * sets it to null.
     */
    private var simulationJob: Job? = null
    /**
     * Blocks a second startTouchAnimation while one is running. It is set inside the coroutine and
     * cleared at its normal end or by clearInputAndReset.
     */
    private var isSimulating = false
    /**
     * Set in onStop and consumed by the next onStart, which then launches NavigationActivity.
     */
    private var returnToNavigation = false
    /**
     * True only for the stop that follows the redirect started in onStart, so that stop does not
     * arm another redirect.
     */
    private var launchedNavigation = false
    /**
     * Set when a result request starts and cleared when the result arrives, so a stop caused by
     * that request does not count as leaving the screen.
     */
    private var awaitingResult = false
    private val syncViewModel: LightingSyncViewModel by viewModels()
    private val tabAdViewModel: TabAdViewModel by viewModels()

    /**
     * Only records the selected position and restyles the indicators. onDestroy removes it.
     */
    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) { }

        override fun onTabSelected(tab: TabLayout.Tab) {
            currentTabIndex = tab.position
            TabStyles.updateIndicators(binding.tabLayout)
        }

        override fun onTabReselected(tab: TabLayout.Tab) { }
    }

    /**
     * Each Boolean flag maps to one UI action. A false loadingState or state dismisses the current
     * dialog, while false done or syncing does nothing.
     */
    private fun observeViewModels() {
        syncViewModel.loadingState.observe(this) { value: Boolean ->
            if (value) showExitDialog() else dismissDialog()
        }
        syncViewModel.state.observe(this) { value: Boolean ->
            if (value) showWaitingDialog() else dismissDialog()
        }
        syncViewModel.done.observe(this) { value: Boolean ->
            if (value) startTouchAnimation()
        }
        syncViewModel.syncing.observe(this) { value: Boolean ->
            if (value) showInputBackground()
        }
        // A null or blank result is ignored. Any other value opens the save screen with it and
        // closes this one.
        syncViewModel.syncResult.observe(this) { result ->
            if (!result.isNullOrBlank()) {
                startActivity(CustomizeThemeSaveActivity.createIntent(this, result))
                finish()
            }
        }
    }

    /**
     * The edit text is cleared only when a simulation job exists. The job is cancelled only while
     * it is still running, and the static fingerOnly flag raised by startTouchAnimation is always
     * lowered here.
     */
    private fun clearInputAndReset() {
        if (simulationJob != null) {
            binding.editText.setText("")
            if (!simulationJob!!.isCompleted && simulationJob!!.isActive) {
                simulationJob!!.cancel()
            }
        }
        simulationJob = null
        isSimulating = false
        InputTouchPresenter.fingerOnly = false
    }

    /**
     * The order of this list fixes each tab's position, which getIconRes and createFragment both
     * map back through getTabType.
     */
    private fun setupTabs() {
        val list = ArrayList<TabType>()
        list.add(TabType.STYLE)
        list.add(TabType.BACKGROUND)
        list.add(TabType.EFFECT)
        list.add(TabType.FONT)
        list.add(TabType.SOUND)

        tabAdapter?.setTabs(list)
        // A limit equal to the page count (5) keeps every page created and retained, so saveTheme
        // can reach all five fragments and not only the visible one.
        binding.viewPager.offscreenPageLimit = list.size
    }

    /**
     * Acts only on recreation. A missing key falls back to the first tab.
     */
    private fun restoreTabIndex(bundle: Bundle?) {
        if (bundle != null) {
            currentTabIndex = bundle.getInt(KEY_TAB, 0)
            binding.viewPager.setCurrentItem(currentTabIndex)
        }
    }

    private fun setupViews() {
        ViewPagerUtils.configure(binding.viewPager)
        tabAdapter = TabAdapter(this)
        binding.viewPager.setAdapter(tabAdapter)
        // Every tab gets the custom layout, with its icon chosen by position through the adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            if (tabAdapter != null) {
                val icon = tabAdapter!!.getIconRes(position)
                tab.setCustomView(R.layout.design_layout_diy)
                val customView = tab.getCustomView()
                val iconView = customView?.findViewById<ImageView>(R.id.icon2)
                iconView?.setImageResource(icon)
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        binding.setClickListener(this)
        // Initial state: the open-keyboard button shows. Message 21 swaps the two buttons and
        // message 22 restores this state.
        binding.fabSecond.visibility = View.GONE
        binding.fabFirst.visibility = View.VISIBLE
    }

    override fun createBinding(): CustomizeThemeBinding {
        return CustomizeThemeBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Negative request codes mean no result is expected, so only real result requests mark
     * awaitingResult for onStop to check.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (requestCode >= 0) awaitingResult = true
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both flags are cleared so returning from the result screen does not redirect to
        // NavigationActivity.
        awaitingResult = false
        returnToNavigation = false
    }

    /**
     * Back does not finish the activity. Closing happens only through the exit dialog's positive
     * button.
     */
    override fun onBackPressed() {
        syncViewModel.markLoading()
    }

    override fun onClick(view: View?) {
        val viewId = view?.id

        if (viewId != null && viewId == R.id.iv_custom_back) {
            syncViewModel.markLoading()
        } else if (viewId != null && viewId == R.id.tv_custom_save) {
            // Fragments commit their choices before the sync is retried.
            saveTheme()
            syncViewModel.retrySync()
        } else if (viewId != null && viewId == R.id.fab_custom_keyboard) {
            AnalyticsLogger.getInstance().logEvent(EVENT_UP, 2)
            syncViewModel.pauseSync()
        } else if (viewId != null && viewId == R.id.fab_custom_keyboard_close) {
            AnalyticsLogger.getInstance().logEvent(EVENT_DOWN, 2)
            ColorArrays.hideKeyboard(this)
        }
    }

    /**
     * setupViews must create the adapter before setupTabs fills it, and restoreTabIndex needs the
     * pages to exist for setCurrentItem to land. The entry ad roll happens again on every
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupTabs()
        observeViewModels()
        restoreTabIndex(savedInstanceState)
        showKeyboardEnterAd()
    }

    override fun onDestroy() {
        binding.tabLayout.clearOnTabSelectedListeners()
        super.onDestroy()
    }

    /**
     * Receives events only between onStart and onStop, where this activity is registered and
     * unregistered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: TaggedValue) {
        val value = eventMsg.value
        if (value == 21) {
            val service = LatinIME.getInstance()
            // The buttons swap only if the keyboard service exists and its input view is visible.
            if (service != null && service.isInputViewShown()) {
                syncViewModel.refresh()
                binding.fabSecond.visibility = View.VISIBLE
                binding.fabFirst.visibility = View.GONE
            }
        } else if (value == 22) {
            // Stops any running touch simulation and empties the edit text before restoring the
            // buttons.
            clearInputAndReset()
            binding.fabSecond.visibility = View.GONE
            binding.fabFirst.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard and lowers fingerOnly so a simulation interrupted by the pause does
        // not leave it set.
        ColorArrays.hideKeyboard(this)
        syncViewModel.enableSync()
        InputTouchPresenter.fingerOnly = false
        ForegroundState.setForeground(false)
    }

    override fun onResume() {
        super.onResume()
        ForegroundState.setForeground(true)
        syncViewModel.disableSync()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTabIndex)
    }

    /**
     * Registration happens here so the handler only works while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (returnToNavigation) {
            returnToNavigation = false
            launchedNavigation = true
            // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity. CLEAR_TOP
            // removes activities stacked above an existing NavigationActivity.
            val intent = Intent(AppContext.getInstance().getContext(), NavigationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContext.getInstance().getContext().startActivity(intent)
        } else {
            launchedNavigation = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any open dialog before the activity leaves the screen.
        dismissDialog()
        // Posted while still registered. This activity's own handler ignores 23, since it acts
        // only on 21 and 22.
        EventBus.getDefault().post(TaggedValue(23))
        EventBus.getDefault().unregister(this)
        // A stop not caused by the redirect below, by an activity started for a result, or by an
        // ad activity on top, makes the next onStart send the user to NavigationActivity.
        if (!launchedNavigation && !awaitingResult && !ActivityStack.isAdActivity(ActivityStack.getCurrentActivity())) {
            returnToNavigation = true
        }
    }

    /**
     * Fragments not created yet give null and their step is skipped. The others are asked to
     * commit in tab order.
     */
    private fun saveTheme() {
        AnalyticsLogger.getInstance().logEvent(EVENT_SAVE, 2)

        val styleFragment = tabAdapter?.getFragment(TabType.STYLE) as CustomizeStylesFragment?
        styleFragment?.refreshStyles()

        val bgFragment = tabAdapter?.getFragment(TabType.BACKGROUND) as LedMaterialFragment?
        bgFragment?.resetSelection()

        val effectFragment = tabAdapter?.getFragment(TabType.EFFECT) as LedCustomizeFragment?
        effectFragment?.refreshAdapter()

        val fontFragment = tabAdapter?.getFragment(TabType.FONT) as FontCustomizeFragment?
        fontFragment?.refreshAdapter()

        val soundFragment = tabAdapter?.getFragment(TabType.SOUND) as CustomizeMaterialFragment?
        soundFragment?.saveSound()
    }

    /**
     * Same percentage rule as the entry ad. It runs just before finish in the exit dialog.
     */
    private fun showKeyboardBackAd() {
        val random = Random.nextInt(100)
        // A value that is not an integer string counts as 0. Random is 0..99, so a threshold of
        // 30 gives a 30% chance, 0 never shows the ad and 100 or more always does.
        val threshold = RemoteConfigCache.getInstance().getString("keyboard_back_ad").toIntOrNull() ?: 0
        if (random < threshold) {
            tabAdViewModel.showTabAdFromActivity(this)
        }
    }

    private fun showKeyboardEnterAd() {
        val random = Random.nextInt(100)
        // Uses the keyboard_enter_ad key with the same percentage rule as the back ad.
        val threshold = RemoteConfigCache.getInstance().getString("keyboard_enter_ad").toIntOrNull() ?: 0
        if (random < threshold) {
            tabAdViewModel.showTabAdFromActivity(this)
        }
    }

    /**
     * The positive button leaves the screen, possibly after an ad. The negative button keeps the
     * user here.
     */
    private fun showExitDialog() {
        val builder = MaterialDialog.Builder(this)
            .content(R.string.customize_theme_exit_warning)
            .positiveText(R.string.action_exit)
        builder.positiveColor(getResources().getColorStateList(R.color.neon_second_text_color))
        builder.onPositive { _, _ ->
            dismissDialog()
            showKeyboardBackAd()
            finish()
        }
        builder.negativeColor(getResources().getColorStateList(R.color.neon_gradient_center_color))
        builder.negativeText(R.string.action_stay)
        // Staying (or cancelling the dialog) clears the request, so a turned screen does not ask again.
        builder.onNegative { _, _ -> syncViewModel.clearLoading() }
        builder.cancelListener { syncViewModel.clearLoading() }
        val dialog = builder.build()

        // Rounded 12dp background in the dialog color, applied only if the dialog has a window.
        val bg = GradientDrawable()
        bg.setCornerRadius(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 12f).toFloat())
        bg.setColor(getResources().getColor(R.color.neon_dialog_bg_color))
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(bg)
        }
        showDialog(dialog)
    }

    /**
     * Cannot be dismissed by the user. It closes only when the state flag turns false or the
     * activity stops.
     */
    private fun showWaitingDialog() {
        val builder = MaterialDialog.Builder(this)
            .content("Waiting...")
            .progressIndeterminateStyle(false)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        val dialog = builder.build()

        val bg = GradientDrawable()
        bg.setCornerRadius(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 12f).toFloat())
        bg.setColor(getResources().getColor(R.color.neon_dialog_bg_color))
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(bg)
        }
        showDialog(dialog)
    }

    /**
     * If the keyboard is already visible, the view model is refreshed after 300 ms. Otherwise,
     * after 200 ms the edit text takes focus and the soft keyboard is requested for it.
     */
    private fun showInputBackground() {
        val service: InputMethodService? = LatinIME.getInstance()
        if (service != null && service.isInputViewShown()) {
            lifecycleScope.launch {
                delay(300)
                syncViewModel.refresh()
            }
        } else {
            lifecycleScope.launch {
                delay(200)
                binding.editText.requestFocus()
                binding.editText.performClick()
                ColorArrays.showKeyboard(
                    this@CustomizeThemeActivity,
                    binding.editText
                )
            }
        }
    }

    // Simulates two taps on the keyboard view, each followed by key code -5 sent three times.
    private fun startTouchAnimation() {
        if (isSimulating) return
        // Runs on lifecycleScope, so destroying the activity cancels it mid-sequence.
        simulationJob = lifecycleScope.launch {
            isSimulating = true
            delay(200)

            val service1: InputMethodService? = LatinIME.getInstance()
            // Stops if the service exists but its input view is hidden. A missing service does not
            // stop the sequence.
            if (service1 != null && !service1.isInputViewShown()) return@launch

            // Without a keyboard view nothing is dispatched.
            val view = KeyboardUtils.getKeyboardView() ?: return@launch

            var time = SystemClock.uptimeMillis()
            InputTouchPresenter.fingerOnly = true
            // The first tap lands at a third of width and height, e.g. (360, 200) on a 1080x600 view.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width.toFloat() / 3, view.height.toFloat() / 3, 0))
            delay(20)
            // Move and up are sent at the down point, stamped 20 ms after the down event.
            val downX1 = view.width.toFloat() / 3
            val downY1 = view.height.toFloat() / 3
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, downX1, downY1, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, view.width.toFloat() / 3, view.height.toFloat() / 3, 0))
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            delay(80)

            val service2: InputMethodService? = LatinIME.getInstance()
            if (service2 != null && !service2.isInputViewShown()) return@launch

            time = SystemClock.uptimeMillis()
            // The second tap sits at 2.9/4 of the width and half the height, e.g. (783, 300) on a
            // 1080x600 view.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width.toFloat() / 4 * 2.9f, view.height.toFloat() / 4 * 2.0f, 0))
            delay(30)
            val downX2 = view.width.toFloat() / 4 * 2.9f
            val downY2 = view.height.toFloat() / 4 * 2.0f
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, downX2, downY2, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, view.width.toFloat() / 4 * 2.9f, view.height.toFloat() / 4 * 2.0f, 0))
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            KeyboardUtils.sendKeyEvent(-5)
            // Reached only when both taps ran. Early returns leave these flags as they were.
            InputTouchPresenter.fingerOnly = false
            isSimulating = false
        }
    }

    /**
     * Maps tab positions to fragments and keeps weak handles to them so saveTheme can reach live
     * pages.
     */
    private class TabAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val tabTypes: ArrayList<TabType> = ArrayList()
        /**
         * Weak references let the pager's fragment lifecycle free fragments without the adapter
         * pinning them.
         */
        private val fragments: SparseArray<WeakReference<Fragment>> = SparseArray()

        override fun getItemCount(): Int {
            return tabTypes.size
        }

        fun getFragmentAt(position: Int): Fragment? {
            val weakRef = fragments.get(position)
            // a page the rebuilt screen took back from its saved state was never created here
            return weakRef?.get() ?: activity.supportFragmentManager.findFragmentByTag("f$position")
        }

        fun indexOf(tabType: TabType): Int {
            return tabTypes.indexOf(tabType)
        }

        /**
         * STYLE and any unlisted type share the keyboard icon.
         */
        fun getIconRes(position: Int): Int {
            val type = getTabType(position)
            var iconRes = R.drawable.selector_customize_kb
            if (type === TabType.BACKGROUND) {
                iconRes = R.drawable.selector_customize_bg
            } else if (type === TabType.EFFECT) {
                iconRes = R.drawable.selector_customize_effect
            } else if (type === TabType.FONT) {
                iconRes = R.drawable.selector_customize_font
            } else if (type === TabType.SOUND) {
                iconRes = R.drawable.selector_customize_sound
            }
            return iconRes
        }

        /**
         * Replaces the whole tab list and asks the pager to rebind every page.
         */
        fun setTabs(fragments: MutableList<TabType>) {
            tabTypes.clear()
            tabTypes.addAll(fragments)
            notifyDataSetChanged()
        }

        fun getTabType(position: Int): TabType {
            // Positions past the end map to OTHER, which createFragment turns into a blank
            // Fragment.
            return if (position < tabTypes.size) tabTypes.get(position) else TabType.OTHER
        }

        fun getFragment(tabType: TabType): Fragment? {
            val index = indexOf(tabType)
            return if (index >= 0) getFragmentAt(index) else null
        }

        override fun createFragment(position: Int): Fragment {
            val tabType = getTabType(position)
            var fragment: Fragment

            if (tabType === TabType.STYLE) {
                fragment = CustomizeStylesFragment()
            } else if (tabType === TabType.BACKGROUND) {
                fragment = LedMaterialFragment()
            } else if (tabType === TabType.EFFECT) {
                fragment = LedCustomizeFragment()
            } else if (tabType === TabType.FONT) {
                fragment = FontCustomizeFragment()
            } else if (tabType === TabType.SOUND) {
                fragment = CustomizeMaterialFragment()
            } else {
                fragment = Fragment()
            }
            // A position that is created again replaces the older weak handle.
            fragments.put(position, WeakReference(fragment))
            return fragment
        }
    }

    private enum class TabType {
        /**
         * OTHER appears only as the fallback for out-of-range positions.
         */
        STYLE, BACKGROUND, EFFECT, FONT, SOUND, OTHER
    }

    companion object {
        private const val TAG: String = "CustomizeThemeActivity"
        /**
         * Bundle key for the selected tab index.
         */
        private const val KEY_TAB: String = "saved_current_tab_index"
        private const val EVENT_DOWN: String = "diy_kb_down"
        private const val EVENT_UP: String = "diy_kb_up"
        private const val EVENT_SAVE: String = "diy_theme_save"

        /**
         * Builds a plain intent with no extras. The screen reads nothing from its intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CustomizeThemeActivity::class.java)
        }
    }
}
