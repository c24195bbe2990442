/*
 * Shows a wallpaper's theme icons in a list and installs them as home-screen shortcuts, either
 * straight away for ad-free users or after the icons are unlocked, with a timed event in which
 * watching a target number of rewarded ads unlocks every icon. onCreate reads the wallpaper from
 * the arguments, initViews builds the IconAdapter and asks IconUnlockViewModel to match icons to
 * installed apps, and observeViewModels wires the buttons and starts one collector per adapter or
 * view-model flow. Those collectors share the fragment's state: the adapter's selectedIcons,
 * unlockedIcons and installedIcons lists, adCount, and StorageUtil keys that carry the event
 * across launches. observeViewModels, onResume and onPause read bindFailed and iconAdapter, so
 * they rely on initViews having run first.
 */
package app.base

import alertdialog.AlertDialogFragment
import ads.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.IconAdapter
import app.ads2.AppPickerViewModel
import app.ads2.IconUnlockViewModel
import app.binding.ThemeIconBinding
import app.binding.TimeLimitBinding
import app.config.AdBlockBilling
import app.core.DensityUtils
import app.core.Prefs
import app.core.RemoteConfigCache
import app.core.StorageUtil
import app.countdown.CountdownManager
import app.countdown.clickWithTrigger
import app.debug.EventExtras
import app.util2.WallpaperUtils
import clicks.DebouncedClickListener
import com.teldarel.model.model.Icon
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.ui.IconHelpActivity
import com.bralerix.vip.VipSquareActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.launch
import app.core.BaseFragment
import kotlin.Pair
import com.bralerix.ui.IconSuccessActivity
import com.bralerix.widget.LottieHelper
import com.teldarel.model.model.AppInfo
import com.teldarel.model.model.IconData
import app.util2.PermissionUtils
import kotlinx.coroutines.flow.FlowCollector
/**
 * Also a CountdownManager.TickObserver, so the shared countdown drives onTick and onFinish once
 * startCountdown has registered this fragment.
 */
class ThemeIconUnlockFragment : BaseFragment<ThemeIconBinding>(),
    CountdownManager.TickObserver {

    companion object {
        /**
         * Stores both values under the keys that onCreate reads back into wallpaper and source.
         */
        fun newInstance(wallpaper: Wallpaper, source: String?) =
            ThemeIconUnlockFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                }
            }
    }

    /**
     * Null until onCreate reads the arguments; its key names the limited event in StorageUtil and
     * is also the key of this wallpaper's counter in Prefs.
     */
    private var wallpaper: Wallpaper? = null
    private var source: String? = null
    private var isNetworkError = false
    private var iconAdapter: IconAdapter? = null
    /**
     * The limited-event dialog; while it is set, canStartLimitedUnlock refuses a new event and
     * showCountDialog reuses it instead of building another.
     */
    private var countDialog: Dialog? = null
    /**
     * The success dialog; once set, showSuccessDialog returns without building or showing another.
     */
    private var guideDialog: Dialog? = null
    private val unlockViewModel: IconUnlockViewModel by viewModels { IconUnlockViewModel.Factory(requireContext()) }
    private val appViewModel: AppPickerViewModel  by viewModels { AppPickerViewModel.Factory(requireContext()) }
    /**
     * The permission dialog now shown; it is reset on dismiss, so at most one is open at a time.
     */
    private var callback: AlertDialogFragment? = null
    /**
     * The icon and position of the single install in progress, cleared when an install finishes.
     */
    private var lastResult: Pair<IconData, Int>? = null
    /**
     * When true, the adapter shows locks, the match tracks unlock state, and the unlock collectors
     * act on changes.
     */
    private var unlockFlow = true
    private val pendingRequestCode = 5001
    /**
     * Rewarded ads watched in the current event; restored in initViews, saved by onStop and handed
     * to saveState in onDestroy.
     */
    private var adCount = 0
    /**
     * The CountdownManager singleton once a countdown starts; onResume drops it when the user
     * turns ad-free.
     */
    private var rewardManager: CountdownManager? = null
    /**
     * The batch now being installed; while non-null, the next finished install is treated as the
     * end of the whole batch.
     */
    private var installedIcons: List<IconData>? = null
    /**
     * The img of the icon in a single install; set to null for batches and after the success
     * screen opens.
     */
    private var packageName: String? = null
    var iconConfigs: List<Icon>? = null
        private set
    /**
     * The remote config value; one that is not a decimal integer counts as 0.
     */
    private var targetAdCount = RemoteConfigCache.getInstance().getString("theme_icon_unlock").toIntOrNull() ?: 0
    /**
     * Binding of the countdown bar, null until the view stub inflates; showCountDialog starts a
     * fresh countdown only while it is null.
     */
    private var timerBinding: TimeLimitBinding? = null
    /**
     * Set by onFinish; after it, the countdown bar is never inflated.
     */
    private var countdownReached = false
    /**
     * A ViewStub inflates only once, so this guards against a second inflate.
     */
    private var countdownViewStubInflated = false
    /**
     * Set when the wallpaper has no icon name or no icon configs; iconAdapter then stays null, so
     * the later lifecycle hooks return early.
     */
    private var bindFailed = false

    /**
     * Inflates without the container, so the root view is not attached to it at this point.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ThemeIconBinding.inflate(inflater)

    /**
     * Looks up the system dimension by name and returns 0 when the resource id is not found;
     * dismissWithAnimation subtracts it from the dialog's position.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android",
        )
        if (resourceId > 0) {
            return context.resources.getDimensionPixelSize(resourceId)
        }
        return 0
    }

    /**
     * Either shows the empty state and sets bindFailed, or builds the list and resumes a running
     * limited event.
     */
    override fun initViews() {
        super.initViews()
        val name = wallpaper?.iconName
        if (name.isNullOrEmpty()) {
            binding.noThemeIcon.visibility = View.VISIBLE
            binding.haveThemeIcon.visibility = View.GONE
            bindFailed = true
            return
        }
        val iconContent = wallpaper?.iconContent
        val configs = iconContent?.iconConfigs
        if (configs.isNullOrEmpty()) {
            binding.noThemeIcon.visibility = View.VISIBLE
            binding.haveThemeIcon.visibility = View.GONE
            bindFailed = true
            return
        }

        // The title must be non-null here; iconConfigs is read again from the same content checked
        // above.
        iconAdapter = IconAdapter(wallpaper?.title!!, "theme")
        iconConfigs = wallpaper?.iconContent!!.iconConfigs
        binding.rvIcons.adapter = iconAdapter
        binding.rvIcons.layoutManager = LinearLayoutManager(binding.rvIcons.context)
        iconAdapter?.unlocker = unlockViewModel
        // The install label starts at a count of "0" until a selection collector updates it.
        binding.tvInstallAll.text = getInstallText("0")
        LottieHelper.showLoading(binding.loadingBinding.progressView)
        // The icon collector hides the loading view when the first list arrives; both coroutines
        // run in the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch {
            unlockViewModel.iconsFlow.collect(IconListCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            // showLocked is set before matching starts, so rows from the first emitted list
            // already use it.
            iconAdapter!!.showLocked = unlockFlow
            unlockViewModel.matchIconsToApps(iconConfigs, unlockFlow)
        }
        // Ad-free users never see the VIP entries.
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipBg.visibility = View.GONE
            binding.unlockVip.visibility = View.GONE
        }

        // Resumes only an event that was started, belongs to this wallpaper and is not finished.
        if (!StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")) return
        val savedIconName = StorageUtil.getString("pref_theme_icon_name")
        if (savedIconName != wallpaper?.key || StorageUtil.getBoolean2("pref_theme_icon_finish")) {
            return
        }
        // Resume the running limited unlock event with the time that passed while away
        val period = System.currentTimeMillis() - StorageUtil.getLong("pref_system_time")
        adCount = StorageUtil.getInt("pref_theme_unlock_count", 0)
        inflateCountdownViewStub()
        startCountdown(StorageUtil.getLong("pref_count_remain_time") - period)
    }

    /**
     * Registers click handlers and collectors; the early return matters because every handler
     * below dereferences iconAdapter.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        if (bindFailed) return

        binding.tvSelect.setOnClickListener(::onInstallClick)
        binding.ivHelp.setOnClickListener(::onGuideClick)
        // Ad-free users install their selected icons; everyone else installs the unlocked icons
        // picked in batch mode.
        binding.tvInstallAll.clickWithTrigger {
            if (AdBlockBilling.isAdBlockEnabled()) {
                val bundle = EventExtras.ExtraBundle().apply {
                    putString("n", iconAdapter!!.selectedIcons.size.toString())
                    wallpaper?.title?.let { putString("name", it) }
                }
                AnalyticsLogger.instance.logEventWithBundle(
                    "wallpaper_theme_icon_install",
                    bundle.bundle,
                    2
                )
                if (iconAdapter!!.selectedIcons.isNotEmpty()) {
                    // Below API 26 the icons are also marked installed here, at submit time.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        iconAdapter!!.installedIcons.addAll(iconAdapter!!.selectedIcons)
                    }
                    // A null packageName together with a set installedIcons tells AddIconCollector
                    // that a batch, not a single icon, is installing.
                    packageName = null
                    context?.let {
                        installedIcons = iconAdapter!!.selectedIcons
                        // toMutableList passes a new list, so later changes to the adapter's
                        // selection do not alter the submitted one.
                        unlockViewModel.submitIcons(it, iconAdapter!!.selectedIcons.toMutableList())
                    }
                }

            } else {
                // With nothing picked, nothing is logged or submitted.
                if (iconAdapter!!.unlockedIcons.size == 0) return@clickWithTrigger
                val bundle = EventExtras.ExtraBundle().apply {
                    putString("n", iconAdapter!!.unlockedIcons.size.toString())
                    wallpaper?.title?.let { putString("name", it) }
                }
                AnalyticsLogger.instance.logEventWithBundle(
                    "wallpaper_theme_icon_install",
                    bundle.bundle,
                    2
                )
                if (iconAdapter!!.unlockedIcons.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        iconAdapter!!.installedIcons.addAll(iconAdapter!!.unlockedIcons)
                    }
                    packageName = null
                    context?.let {
                        installedIcons = iconAdapter!!.unlockedIcons
                        unlockViewModel.submitIcons(it, iconAdapter!!.unlockedIcons.toMutableList())
                    }

                }
            }
        }
        binding.vipBg.setOnClickListener(::toVip)
        binding.unlockVip.setOnClickListener(::onVipDetailClick)
        // Each flow gets its own coroutine, since collect suspends until the scope is cancelled.
        lifecycleScope.launch {
            iconAdapter!!.editPositionState.collect(ItemSelectCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            iconAdapter!!.installState.collect(IconPreviewCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            iconAdapter!!.selectedIconsState.collect(SelectAllCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            iconAdapter!!.unlockedState.collect(SelectCountCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            iconAdapter!!.installRequestState.collect(UnlockCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            appViewModel.selections.collect(SelectionCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            unlockViewModel.unlockedIconsFlow.collect(AddIconCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            unlockViewModel.addedIconsFlow.collect(IconRemoveCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            unlockViewModel.unlockStateFlow.collect(PermissionDialogCollector(this@ThemeIconUnlockFragment))
        }
        lifecycleScope.launch {
            unlockViewModel.rewardStateFlow.collect(DownloadProgressCollector(this@ThemeIconUnlockFragment))
        }
    }

    /**
     * For ad-free users the button toggles select all and select none; for others the button's own
     * label is the batch-mode state, compared against install_in_batches.
     */
    private fun onInstallClick(view: View) {
        if (AdBlockBilling.isAdBlockEnabled()) {
            if (iconAdapter!!.selectedIcons.isEmpty()) {
                iconAdapter!!.refreshSelectedIcons()
            } else {
                iconAdapter!!.clearSelectedIcons()
            }
            return
        }
        if (binding.tvSelect.text == getString(R.string.install_in_batches)) {
            binding.tvSelect.text = getString(R.string.cancel_batch)
            iconAdapter!!.refreshUnlockedIcons()
            binding.vipBg.visibility = View.GONE
            binding.unlockVip.visibility = View.GONE
            binding.tvInstallAll.visibility = View.VISIBLE
            // editMode changes how every row draws, hence the full redraw below.
            iconAdapter!!.editMode = true
        } else {
            binding.vipBg.visibility = View.VISIBLE
            binding.unlockVip.visibility = View.VISIBLE
            binding.tvSelect.text = getString(R.string.install_in_batches)
            iconAdapter!!.clearUnlockedIcons()
            iconAdapter!!.editMode = false
            binding.tvInstallAll.visibility = View.INVISIBLE
        }

        iconAdapter!!.notifyDataSetChanged()
    }

    /**
     * Logs the tap, then opens the help screen.
     */
    private fun onGuideClick(view: View) {
        AnalyticsLogger.instance.logEvent(
            "wallpaper_theme_icon_guide",
            2
        )
        val activity = requireActivity()
        IconHelpActivity.companion.start(activity)
    }

    /**
     * Opens the VIP screen with the request code that onActivityResult checks.
     */
    private fun toVip(view: View) {
        startActivityForResult(
            VipSquareActivity.newIntent(requireContext(), "wallpaper_theme_detail"),
            pendingRequestCode
        )
    }

    /**
     * Same screen and request code as toVip, for the second VIP entry.
     */
    private fun onVipDetailClick(view: View) {
        startActivityForResult(
            VipSquareActivity.newIntent(requireContext(), "wallpaper_theme_detail"),
            pendingRequestCode
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A completed VIP purchase shows the install button, hides the VIP entries and redraws the
        // rows.
        if (requestCode == pendingRequestCode && resultCode == Activity.RESULT_OK) {
            setInstallButtonVisible(false)
            iconAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Passing true hides the install button; passing false shows it and hides both VIP entries.
     */
    private fun setInstallButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.tvInstallAll.visibility = View.GONE
        } else {
            binding.tvInstallAll.visibility = View.VISIBLE
            binding.vipBg.visibility = View.GONE
            binding.unlockVip.visibility = View.GONE
        }
    }

    /**
     * Arguments are absent only when the fragment was built without newInstance; wallpaper then
     * stays null and initViews shows the empty state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            wallpaper = requireArguments().getParcelable("wallpaper")
            source = requireArguments().getString("source")
        }
    }

    /**
     * Catches a change of ad-free status made while away by comparing the select button's label
     * with the mode it implies.
     */
    override fun onResume() {
        super.onResume()
        if (bindFailed) return
        context?.let { unlockViewModel.onAppResumed(it) }
        // Ad-free now but still labelled for batch mode: switch to select-all mode and close any
        // open event as finished.
        if (AdBlockBilling.isAdBlockEnabled() &&
            (binding.tvSelect.text == getString(R.string.install_in_batches) || binding.tvSelect.text == getString(R.string.cancel_batch))
        ) {
            setInstallButtonVisible(false)
            binding.tvInstallAll.text = getInstallText(iconAdapter!!.selectedIcons.size.toString())
            if (iconAdapter!!.selectedIcons.size == 0) {
                binding.tvSelect.text = getString(R.string.select_all)
            } else {
                binding.tvSelect.text = getString(R.string.unselect_all)
            }
            // Finishes the event once; the flag stops onFinish and this branch from logging it
            // again.
            if (!StorageUtil.getBoolean2("pref_theme_icon_finish")) {
                countDialog = null
                rewardManager = null
                timerBinding?.shadowLayout?.visibility = View.GONE
                StorageUtil.putBoolean("pref_theme_icon_finish", true)
                val bundle = EventExtras.newExtras().apply {
                    putString("type", adCount.toString())
                }
                AnalyticsLogger.instance.logEventWithBundle(
                    "wallpaper_theme_icon_activity_get",
                    bundle.bundle,
                    2
                )
            }
        } else if (!AdBlockBilling.isAdBlockEnabled() && (binding.tvSelect.text == getString(R.string.select_all)
                    || binding.tvSelect.text == getString(R.string.unselect_all))
        ) {
            setInstallButtonVisible(true)
        }
        // Runs on every resume, so the event dialog can appear as soon as its conditions hold.
        checkLimitedUnlock()
    }

    // The limited unlock event starts once per app launch for a wallpaper that has not used it yet
    private fun canStartLimitedUnlock(): Boolean {
        val adBlockEnabled = AdBlockBilling.isAdBlockEnabled()
        if (adBlockEnabled) return false
        val limitedUnlock = StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")
        if (limitedUnlock) return false
        val iconName = StorageUtil.getString("pref_theme_icon_name")
        if (!iconName.isNullOrEmpty()) return false
        if (countDialog != null) return false
        val currentCreateCount = Prefs.getInt(wallpaper?.key, 0)
        val appCreateCount = StorageUtil.getInt("application_create_count")
        return currentCreateCount == appCreateCount
    }

    /**
     * Writes both the event's wallpaper and its flag; canStartLimitedUnlock refuses on either, so
     * the event starts at most once.
     */
    private fun checkLimitedUnlock() {
        if (canStartLimitedUnlock()) {
            showCountDialog()
            StorageUtil.putString("pref_theme_icon_name", wallpaper?.key)
            StorageUtil.putBoolean("pref_theme_icon_limited_unlock", true)
        }
    }

    /**
     * The collectors pass as the second argument whether some icon is still locked; the first says
     * whether unlock mode applies.
     */
    private fun updateLimitViews(
        limitedUnlock: Boolean,
        adBlockEnabled: Boolean
    ) {

        if (!limitedUnlock) {
            binding.tvInstallAll.visibility = View.VISIBLE
        } else {
            if (adBlockEnabled) {
                // Within unlock mode, the install button shows only in batch mode, told by the
                // cancel_batch label.
                if (binding.tvSelect.text == getString(R.string.cancel_batch)) {
                    binding.tvInstallAll.visibility = View.VISIBLE
                } else {
                    binding.tvInstallAll.visibility = View.GONE
                }

            } else {
                // Before any event has started, -1 is written under this wallpaper's key, the
                // counter canStartLimitedUnlock compares with application_create_count.
                if (!StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")) {
                    Prefs.putInt(wallpaper?.key, -1)
                }
            }
        }
    }

    /**
     * Logs a show on every call, even when only an existing dialog is shown again.
     */
    private fun showCountDialog() {
        AnalyticsLogger.instance.logEvent(
            "wallpaper_theme_icon_activity_show",
            2
        )
        if (countDialog != null) {
            countDialog?.show()
            return
        }
        countDialog =
            context?.let { Dialog(it, R.style.GuideDialogWindow) }
        countDialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            // Cancelling and the close button both animate the dialog away and leave the countdown
            // bar on the page to reopen it.
            setOnCancelListener {
                dismissWithAnimation(countDialog!!)
                inflateCountdownViewStub()
            }
            setContentView(R.layout.watch_ads_dialog)
            setWatchAdsText(this)
            findViewById<View>(R.id.iv_close)!!.setOnClickListener {
                dismissWithAnimation(countDialog!!)
                inflateCountdownViewStub()
            }
            // Its last step sets systemUiVisibility to 0, so the window block below is what
            // finally sets the flags and the white status bar.
            applyDialogWindowFlags(this)
            countDialog?.window?.apply {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.WHITE
            }
            if (timerBinding == null) {
                // 1800000 ms shows as 00:30:00 in onTick; a resumed event has already inflated the
                // bar, so no new countdown starts then.
                startCountdown(1800000L)
            }
            val adCountView = findViewById<TextView>(R.id.tv_count)!!
            // Example: with 2 ads watched and a target of 5, the label ends in "(2/5)".
            adCountView.text = "${getString(R.string.get_now)}($adCount/${targetAdCount})"
            // Debounced, so a fast double tap asks for one ad.
            findViewById<View>(R.id.count_layout)!!.setOnClickListener(
                DebouncedClickListener(UnlockClickAction(this, adCountView, this@ThemeIconUnlockFragment))
            )
        }
        countDialog?.show()
        // The size is set after show so the dialog fills the screen.
        countDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Shrinks the dialog's content toward its right edge and fades it out over 300 ms, also moving
     * it when there is room above the bottom offset, then dismisses the dialog.
     */
    private fun dismissWithAnimation(dialog: Dialog) {
        val contentView = dialog.findViewById<View>(R.id.limited_layout)
        val contentHeight = contentView?.height
        // Despite the name, this is the screen height minus the content height, the space around
        // the content.
        val screenHeight = WallpaperUtils.getScreenHeight(dialog.context) - contentHeight!!
        val topOffset = DensityUtils.dp2px(AppContext.getInstance().context, 84f)
        // Example: screen 2000 px, content 800 px, density 3 and status bar 72 px: (1200 / 2) -
        // 252 - 72 = 276 px.
        val contentTop = ((screenHeight / 2) - topOffset) - getStatusBarHeight(dialog.context)
        val bottomOffset = DensityUtils.dp2px(AppContext.getInstance().context, 80f)
        // Continuing the example: 276 - 240 - 84 = -48, so the translation below moves the content
        // 48 px down.
        val exitOffset = (contentTop - bottomOffset).toFloat() - DensityUtils.dp2px(AppContext.getInstance().context, 28f).toFloat()
        // The vertical pivot is a fraction of the content height; with contentTop 200,
        // bottomOffset 240, 28 dp as 84 and height 800 it is (84 + 240 - 200) / 800 = 0.155.
        val scaleAnimation = if (contentTop < bottomOffset) {
            ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                (DensityUtils.dp2px(AppContext.getInstance().context, 28f) + bottomOffset - contentTop).toFloat() / contentHeight.toFloat()
            )
        } else {
            ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
        }
        // When contentTop equals bottomOffset, the top pivot is used and there is no translation.
        val translateAnimation = if (contentTop > bottomOffset) {
            TranslateAnimation(0.0f, 0.0f, 0.0f, -exitOffset)
        } else {
            null
        }
        if (translateAnimation != null) {
            val animationSet = AnimationSet(true)
            scaleAnimation.duration = 300L
            animationSet.addAnimation(scaleAnimation)
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.duration = 300L
            translateAnimation.duration = 300L
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            contentView.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // After onDestroy has cleared countDialog, the animation ends without
                    // dismissing the dialog.
                    if (countDialog != null) {
                        dialog.dismiss()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        } else {
            val animationSet = AnimationSet(true)
            scaleAnimation.duration = 300L
            animationSet.addAnimation(scaleAnimation)
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.duration = 300L
            animationSet.addAnimation(alphaAnimation)
            contentView.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    if (countDialog != null) {
                        dialog.dismiss()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }

    /**
     * Colors only the first occurrence of the count in the formatted text, so a matching digit
     * earlier in the text gets the color instead.
     */
    private fun getInstallText(count: String): SpannableString {
        val fullText = getString(R.string.install_n_icons, count)
        val spannable = SpannableString(fullText)
        val part = count
        val start = fullText.indexOf(part)
        val end = start + part.length
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFEE33")),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Every "5" in the string is replaced by the target, and the first occurrence of the target is
     * bolded; with a target of 8, each "5" becomes "8".
     */
    private fun setWatchAdsText(dialog: Dialog) {
        val textView = dialog.findViewById<TextView>(R.id.tv_watch_five_more_ads)!!
        val watchFiveMore = getString(R.string.watch_five_more_videos)
        val text = watchFiveMore.replace("5", "$targetAdCount")
        val spannable = SpannableString(text)
        val part = "$targetAdCount"
        val start = text.indexOf(part)
        val end = start + part.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    /**
     * The clear, add and status-bar steps stay in effect, while systemUiVisibility ends at 0 after
     * these calls.
     */
    private fun applyDialogWindowFlags(dialog: Dialog) {
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.statusBarColor = Color.TRANSPARENT
        dialog.window?.decorView?.systemUiVisibility = 0
    }

    /**
     * Shows the countdown bar at most once per fragment and never after the countdown has
     * finished.
     */
    private fun inflateCountdownViewStub() {
        if (countdownViewStubInflated || countdownReached) return
        countdownViewStubInflated = true

        binding.limitEventViewStub.apply {
            // The listener is set before inflate so it runs during inflation and binds the new
            // view.
            setOnInflateListener { _, inflatedView ->
                timerBinding = TimeLimitBinding.bind(inflatedView)
                timerBinding?.shadowLayout?.setOnClickListener(
                    DebouncedClickListener(ClearClickAction(this@ThemeIconUnlockFragment))
                )
                timerBinding?.limitCount?.text = "${adCount}/$targetAdCount"
            }

        }
        binding.limitEventViewStub.inflate()
    }

    /**
     * The singleton is reused across fragments, and this fragment registers as an observer on each
     * call.
     */
    private fun startCountdown(remainingTime: Long) {
        if (rewardManager == null) {
            rewardManager = CountdownManager.getInstance()
        }
        rewardManager?.addObserver(this)
        rewardManager?.startCountdown(remainingTime)
    }

    /**
     * Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; hours are not
     * wrapped.
     */
    override fun onTick(remainingTime: Long) {
        val seconds = remainingTime / 1000 % 60
        val minutes = remainingTime / 1000 / 60 % 60
        val hours = remainingTime / 3600000
        val time = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        countDialog?.let { it.findViewById<TextView>(R.id.tv_time)!!.text = time }
        timerBinding?.time?.text = time
    }

    /**
     * Greys out the claim button when the dialog exists and fewer than 5 ads were watched, then
     * hides the bar and closes the event once.
     */
    override fun onFinish() {
        val dialog = countDialog
        if (dialog != null && adCount < 5) {
            val layout = dialog.findViewById<View>(R.id.count_layout)!!
            layout.setBackgroundResource(R.drawable.bg_grey_button)
            layout.isClickable = false
            dialog.findViewById<TextView>(R.id.tv_time)!!.text = "00:00:00"
        }
        countdownReached = true
        timerBinding?.shadowLayout?.visibility = View.GONE
        // The flag may already be set when the ad target was reached or the user turned ad-free;
        // then nothing is logged again.
        if (StorageUtil.getBoolean2("pref_theme_icon_finish")) return
        StorageUtil.putBoolean("pref_theme_icon_finish", true)
        val bundle = EventExtras.newExtras().apply {
            putString("type", adCount.toString())
        }
        AnalyticsLogger.instance.logEventWithBundle(
            "wallpaper_theme_icon_activity_get",
            bundle.bundle,
            2
        )
    }

    /**
     * The success dialog is built and shown once per fragment instance.
     */
    private fun showSuccessDialog() {
        if (guideDialog != null) return
        guideDialog = context?.let { Dialog(it, R.style.GuideDialogWindow) }
        guideDialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            setOnCancelListener { dismiss() }
            setContentView(R.layout.watch_ads_successful)
            findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
            findViewById<View>(R.id.tv_ok)!!.setOnClickListener { dismiss() }
        }
        guideDialog?.show()
        guideDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * An event still running at destruction records application_create_count under "limit_event";
     * the countdown state is saved with the ad count.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDialog = null
        guideDialog = null
        if (StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")
            && !StorageUtil.getBoolean2("pref_theme_icon_finish")
        ) {
            StorageUtil.putInt("limit_event", StorageUtil.getInt("application_create_count"))
        }
        rewardManager?.saveState(adCount)
    }

    /**
     * Persists the ad count only for the wallpaper that owns the running event; initViews reads it
     * back.
     */
    override fun onStop() {
        super.onStop()
        if (StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")
            && !StorageUtil.getBoolean2("pref_theme_icon_finish")
            && StorageUtil.getString("pref_theme_icon_name") == wallpaper?.key
        ) {
            StorageUtil.putInt("pref_theme_unlock_count", adCount)
        }
    }

    override fun onPause() {
        super.onPause()
        if (bindFailed) return
        // Skipped when bindFailed, like the other lifecycle hooks.
        unlockViewModel.refreshUnlockState()
    }

    /**
     * Same "limit_event" record as onDestroy, written here too when the state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")
            && !StorageUtil.getBoolean2("pref_theme_icon_finish")
        ) {
            StorageUtil.putInt("limit_event", StorageUtil.getInt("application_create_count"))
        }
    }

    /** The matched icons: shown in the list, with the install controls for the unlock state. */
    private class IconListCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<List<IconData>> {
        /**
         * The list also decides unlock mode: all on an empty list is true, so an empty result
         * counts as fully unlocked.
         */
        override suspend fun emit(value: List<IconData>) {
            LottieHelper.hideLoading(f.binding.loadingBinding.progressView)
            if (!AdBlockBilling.isAdBlockEnabled()) {
                f.binding.tvSelect.text = f.getString(R.string.install_in_batches)
            }
            f.iconAdapter!!.submitIcons(value)
            val unlocked = if (f.unlockFlow) value.all { it.unlock } else true
            f.updateLimitViews(f.unlockFlow && !AdBlockBilling.isAdBlockEnabled(), !unlocked)
        }
    }

    /** A row asks for another app: the app picker opens for that position. */
    private class ItemSelectCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Int> {
        /**
         * The value is the adapter position of the row.
         */
        override suspend fun emit(value: Int) {
            f.activity?.let { f.appViewModel.showAppPicker(it, value) }
        }
    }

    /** A single icon's install button: installed unless another install is running. */
    private class IconPreviewCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Pair<IconData, Int>> {
        override suspend fun emit(value: Pair<IconData, Int>) {
            // A non-empty currentImg means an install is running, so the tap is dropped, not
            // queued.
            if (!f.unlockViewModel.currentImg.isNullOrEmpty()) return
            val context = f.context ?: return
            f.packageName = value.first.img
            f.lastResult = value
            f.unlockViewModel.installIcon(context, value.first)
        }
    }

    /** The selection of an ad-free user: the select button's label and the install count. */
    private class SelectAllCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<List<IconData>> {
        override suspend fun emit(value: List<IconData>) {
            if (!AdBlockBilling.isAdBlockEnabled()) return
            val count = if (value.isNotEmpty()) {
                f.binding.tvSelect.text = f.getString(R.string.unselect_all)
                value.size.toString()
            } else {
                f.binding.tvSelect.text = f.getString(R.string.select_all)
                "0"
            }
            f.binding.tvInstallAll.text = f.getInstallText(count)
        }
    }

    /** The unlocked icons picked for a batch install: the install count. */
    private class SelectCountCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<List<IconData>> {
        override suspend fun emit(value: List<IconData>) {
            if (AdBlockBilling.isAdBlockEnabled()) return
            f.binding.tvInstallAll.text = f.getInstallText(value.size.toString())
        }
    }

    /** An icon was unlocked: the install controls follow whether every icon is unlocked now. */
    private class UnlockCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Pair<Boolean, IconData>> {
        override suspend fun emit(value: Pair<Boolean, IconData>) {
            if (!value.first || !f.unlockFlow || AdBlockBilling.isAdBlockEnabled()) return
            val icons = f.iconAdapter!!.allIcons
            val unlocked = icons.isNotEmpty() && icons.all { it.unlock }
            f.updateLimitViews(true, !unlocked)
        }
    }

    /** The app picked for an icon: the icon is re-pointed and counted again for install. */
    private class SelectionCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Pair<AppInfo, Int>> {
        override suspend fun emit(value: Pair<AppInfo, Int>) {
            val adapter = f.iconAdapter!!
            // An out-of-range position is ignored, as is picking the app the icon already points
            // to.
            val icon = adapter.allIcons.getOrNull(value.second) ?: return
            if (icon.appInfo?.appName != null && icon.appInfo?.appName == value.first.appName) return
            // Removing first and adding after keeps the icon in each list once, at the end.
            adapter.selectedIcons.remove(icon)
            adapter.unlockedIcons.remove(icon)
            icon.appInfo = value.first
            adapter.selectedIcons.add(icon)
            // Removed from installedIcons so the row offers install again for the new app.
            adapter.installedIcons.remove(icon)
            if (AdBlockBilling.isAdBlockEnabled()) {
                f.binding.tvSelect.text = f.getString(R.string.unselect_all)
                f.binding.tvInstallAll.text = f.getInstallText(adapter.selectedIcons.size.toString())
            } else {
                adapter.unlockedIcons.add(icon)
                f.binding.tvInstallAll.text = f.getInstallText(adapter.unlockedIcons.size.toString())
            }
            adapter.notifyItemChanged(value.second)
        }
    }

    /** An icon's shortcut was installed: the list marks it installed. */
    private class IconRemoveCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<IconData> {
        override suspend fun emit(value: IconData) {
            // installedIcons is the adapter's record the rows use to mark an icon installed.
            f.iconAdapter!!.installedIcons.add(value)
        }
    }

    /** An install finished: the icon leaves the selection and the success screen opens. */
    private class AddIconCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<IconData> {
        override suspend fun emit(value: IconData) {
            val adapter = f.iconAdapter!!
            // A set installedIcons means a batch: all picks are cleared at once and it is reset to
            // null, so later emissions take the single-icon branch.
            if (!f.installedIcons.isNullOrEmpty()) {
                if (AdBlockBilling.isAdBlockEnabled()) {
                    f.binding.tvSelect.text = f.getString(R.string.select_all)
                }
                adapter.selectedIcons.clear()
                adapter.unlockedIcons.clear()
                f.binding.tvInstallAll.text = f.getInstallText("0")
                f.installedIcons = null
            } else {
                adapter.selectedIcons.remove(value)
                adapter.unlockedIcons.remove(value)
                // The shown count follows the list that the install button submits for this user
                // type.
                val count = if (AdBlockBilling.isAdBlockEnabled()) adapter.selectedIcons.size else adapter.unlockedIcons.size
                f.binding.tvInstallAll.text = f.getInstallText(count.toString())
            }
            adapter.notifyDataSetChanged()
            f.lastResult = null
            // The success screen opens on every finished install while the fragment is attached.
            f.activity?.let {
                f.startActivity(IconSuccessActivity.companion.createIntent(it, "theme"))
                f.packageName = null
            }
        }
    }

    /** The shortcut could not be added: one dialog leads to the app's permission settings. */
    private class PermissionDialogCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Nothing happens on false or while the dialog is already showing.
            if (!value || f.callback?.dialog?.isShowing == true) return
            val activity = f.activity ?: return
            val listener = object : AlertDialogFragment.DismissListener() {
                override fun onConfirm() {
                    // Set before leaving for the settings screen, so the view model can skip its
                    // refresh on return.
                    f.unlockViewModel.setSkipRefresh(true)
                    AnalyticsLogger.getInstance().logEvent("icon_detail_permissions_click", 2)
                    f.startActivity(PermissionUtils.createAppSettingsIntent(f.requireContext()))
                }
            }
            f.callback = AlertDialogFragment.factory.show(
                activity.getString(R.string.check_icon_permissions), activity.getString(R.string.rate_btn_diy_ok),
                listener, activity.supportFragmentManager, "permission_rationale"
            )
            // Resetting on dismiss lets the next failure show the dialog again.
            f.callback?.dialog?.setOnDismissListener { f.callback = null }
        }
    }

    /** A rewarded ad of the limited event ended: a rewarded one counts, the target unlocks every icon. */
    private class DownloadProgressCollector(private val f: ThemeIconUnlockFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Without the dialog, the ad result is ignored and adCount does not grow.
            val dialog = f.countDialog ?: return
            val countView = dialog.findViewById<TextView>(R.id.tv_count) ?: return
            // The count reappears whether or not the ad granted its reward.
            countView.visibility = View.VISIBLE
            if (!value) return
            f.adCount++
            countView.text = "${f.getString(R.string.get_now)}(${f.adCount}/${f.targetAdCount})"
            f.timerBinding?.limitCount?.text = "${f.adCount}/${f.targetAdCount}"
            // Only an exact match finishes the event: with a target of 5, the fifth rewarded ad;
            // with a target of 0, adCount starts at 1 and never matches.
            if (f.adCount != f.targetAdCount) return
            StorageUtil.putBoolean("pref_theme_icon_finish", true)
            val bundle = EventExtras.newExtras().apply { putString("type", f.targetAdCount.toString()) }
            AnalyticsLogger.instance.logEventWithBundle("wallpaper_theme_icon_activity_get", bundle.bundle, 2)
            val adapter = f.iconAdapter!!
            // Marks the icons unlocked in place, so the rows and refreshUnlockedIcons see the
            // change at once.
            adapter.allIcons.forEach { it.unlock = true }
            adapter.refreshUnlockedIcons()
            adapter.notifyDataSetChanged()
            dialog.dismiss()
            f.timerBinding?.shadowLayout?.visibility = View.GONE
            f.updateLimitViews(true, false)
            f.showSuccessDialog()
        }
    }

    /** The count dialog's claim button: one more rewarded ad. */
    private class UnlockClickAction(
        private val dialog: Dialog,
        private val countView: TextView,
        private val f: ThemeIconUnlockFragment,
    ) : (View) -> Unit {
        /**
         * Starts one rewarded ad tied to the view's lifecycle; the result arrives through
         * rewardStateFlow.
         */
        override fun invoke(view: View) {
            // Hidden while the ad loads; the ad's end shows it again.
            countView.visibility = View.INVISIBLE
            f.unlockViewModel.showRewardAdWithOwner(f.activity, f.viewLifecycleOwner)
        }
    }

    /** The countdown bar on the page: reopens the count dialog. */
    private class ClearClickAction(private val f: ThemeIconUnlockFragment) : (View) -> Unit {
        /**
         * Reopens the existing dialog when one is kept, otherwise builds a new one.
         */
        override fun invoke(view: View) {
            f.showCountDialog()
        }
    }
}
