/*
 * Shows a preview of one wallpaper's keyboard theme and lets the user unlock it with a rewarded
 * ad, then download and apply it, with a native ad below. newInstance puts the wallpaper and
 * source into the arguments. onCreate reads them and derives the file key from the title.
 * onViewCreated loads the preview image, asks ThemeApplyViewModel for the current status and wires
 * the clicks. From then on the UI changes only through the observers: applyStatus picks which
 * buttons show, and the rewarded-ad streams unlock the theme or show progress. applyRequested and
 * adPending are flags shared between the click handlers, the observers and loadAd.
 */
package app.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ads2.BannerViewModel
import app.ads2.LoadStatus
import app.ads2.RewardedAdViewModel
import app.ads2.TabAdFactory
import app.ads2.ThemeApplyViewModel
import app.adconfig.HashUtilsKt.md5
import app.debug.EventExtras.ExtraBundle
import app.binding.FragmentKeyboardBinding
import app.config.AdBlockBilling
import app.core.Prefs
import app.core.StorageUtil
import app.countdown.ToastHelper
import app.core.BaseFragment
import app.unlock.state.ApplyState
import ads.AdManager
import ads.AnalyticsLogger
import ads.InputMethodSetup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.raltanor.model.LightingStyle
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ThemeApplySuccessAct
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R

class KeyboardPreviewFragment : BaseFragment<FragmentKeyboardBinding>() {

    private var title: String? = null
    /**
     * MD5 of the wallpaper title. It is the key passed to both updateApplyStatus and unlock.
     */
    private var fileName: String? = null
    private var wallpaper: Wallpaper? = null
    private var keyboardName: String? = null
    private var keyboardStyle: LightingStyle? = null
    /**
     * Set by the vipLayout and cardView taps. It makes the adErrorStateView observer toggle the
     * watch-ad widgets instead of the unlock widgets. It is cleared once that loading ends.
     */
    private var applyRequested = false
    private var source: String? = null
    /**
     * Starts true, so the first loadAd does not take its early return even if adLayout already has
     * children. It is set true again when an ad arrives while the fragment is paused, or after the
     * ad is clicked.
     */
    private var adPending = true
    /**
     * Set true when the status becomes UNLOCK and cleared in showUnlockedToast.
     */
    private var unlockPending = false
    
    private val applyViewModel: ThemeApplyViewModel by viewModels()
    /**
     * Fragment-scoped, so a rewarded ad preloaded in onCreate belongs to this fragment instance
     * only.
     */
    private val unlockViewModel: RewardedAdViewModel by viewModels()
    /**
     * Activity-scoped and built for the "theme_detail_native" placement, the same placement loadAd
     * checks. The loaded ad can therefore outlive this fragment's view and be shown again in a new
     * one.
     */
    private val adViewModel: BannerViewModel by activityViewModels { TabAdFactory("theme_detail_native") }

    private fun showUnlockedToast() {
        unlockPending = false
        Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }
    
    companion object {
        /**
         * The arguments are the only way the wallpaper reaches the fragment, and onCreate reads
         * them back under the same keys.
         */
        fun newInstance(wallpaper: Wallpaper, source: String?): KeyboardPreviewFragment =
            KeyboardPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                }
            }
    }
    
    override fun onPause() {
        super.onPause()
        // Stops the view model's job whenever the fragment leaves the foreground. onDestroy
        // releases it for good.
        applyViewModel.cancelJob()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentKeyboardBinding.inflate(inflater)

    override fun observeViewModels() {
        // Only a true emission unlocks, and always on the non-coin path.
        unlockViewModel.rewardEarnedStateView.observe(this) { earned ->
            if (earned) {
                unlockWallpaper(false)
            }
        }
        unlockViewModel.adLoadingStateView.observe(this) { loadFailed ->
            if (loadFailed) {
                Toast.makeText(requireContext(), getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }
        // The boolean means an ad is loading. Example: after a vipLayout tap, applyRequested is
        // true. An emission of true hides tvWatchAd and ivArrow and shows progressUnlock. The next
        // false restores them and clears the flag, so later emissions drive tvUnlock and
        // progressBar instead.
        unlockViewModel.adErrorStateView.observe(this) { loading ->
            if (applyRequested) {
                binding.tvWatchAd.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                binding.ivArrow.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                binding.progressUnlock.visibility = if (loading) View.VISIBLE else View.GONE
                if (!loading) {
                    applyRequested = false
                }
            } else {
                binding.tvUnlock.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }

        // Each status sets the full group of unlock, apply, progress and completed views it needs,
        // so the screen matches whichever state came last.
        applyViewModel.applyStatus.observe(this) {
            when (it) {
                ApplyState.UNLOCK -> {
                    binding.viewUnlockBg.visibility = View.VISIBLE
                    binding.tvUnlock.visibility = View.VISIBLE

                    binding.viewApplyActionBg.visibility = View.INVISIBLE
                    binding.tvApply.visibility = View.INVISIBLE

                    binding.ivApplyComplete.visibility = View.INVISIBLE
                    unlockPending = true
                }
                ApplyState.APPLY -> {
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE

                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.VISIBLE

                    binding.ivApplyComplete.visibility = View.INVISIBLE
                    binding.vipLayout.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.tvWatchAd.visibility = View.GONE
                }
                // viewApplyActionBg is left as it was, so the apply background stays visible
                // behind progressLoading.
                ApplyState.APPLYING -> {
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE
                    
                    binding.tvApply.visibility = View.GONE
                    binding.progressLoading.visibility = View.VISIBLE
                    binding.vipLayout.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.tvWatchAd.visibility = View.GONE
                }
                // Re-enables tvApply, which onApplyClick disabled, so the user can retry.
                ApplyState.FAIL -> {
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE
                    binding.progressLoading.visibility = View.GONE

                    binding.tvApply.visibility = View.VISIBLE
                    binding.vipLayout.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.tvWatchAd.visibility = View.GONE

                    binding.tvApply.isEnabled = true

                    ToastHelper.showToast(
                        requireContext(),
                        getString(R.string.apply_keyboard_failed)
                    )
                }
                ApplyState.APPLIED -> {
                    // isApplied is reset right after launching the success screen. A later APPLIED
                    // emission therefore updates the views without opening that screen again.
                    if (applyViewModel.isApplied()) {
                        // The guide flag is written only when it is still false and the preview
                        // was opened with source "home".
                        if (!StorageUtil.getBoolean("pref_phone_guide", false)) {
                            if (source == "home") {
                                StorageUtil.putBoolean("pref_phone_guide", true)
                            }
                        }
                        ThemeApplySuccessAct.start(requireContext())
                        applyViewModel.setApplied(false)
                    }
                    
                    binding.progressLoading.visibility = View.GONE
                    // The apply event is logged only when the view model reports the work
                    // finished, not on every APPLIED emission.
                    if (applyViewModel.isFinished()) {
                        val bundle = ExtraBundle()
                        title?.let { bundle.putString("name", it) }
                        AnalyticsLogger.getInstance().logEventWithBundle(
                            "wallpaper_theme_keyboard_apply",
                            bundle.bundle,
                            2
                        )
                    }
                    
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE

                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.GONE

                    binding.ivApplyComplete.visibility = View.VISIBLE
                    
                    binding.tvApply.isEnabled = true
                }
                else -> {}
            }
        }

        adViewModel.status.observe(this) { status ->
            when (status) {
                LoadStatus.START -> {
                    binding.tvAdLoading.visibility = View.VISIBLE
                }
                LoadStatus.SUCCESS -> {
                    binding.adContainer.visibility = View.VISIBLE
                    binding.tvAdLoading.visibility = View.GONE
                    // An ad that loads while paused is not attached. adPending makes the loadAd
                    // call in onResume attach it instead.
                    if (isResumed) {
                        adViewModel.showIn(binding.adLayout)
                    } else {
                        adPending = true
                    }
                }
                LoadStatus.FAILED -> {
                    binding.tvAdLoading.visibility = View.GONE
                    binding.adContainer.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, wallpaper stays null and every field derived from it below stays null
        // too.
        arguments?.let { args ->
            wallpaper = args.getParcelable("wallpaper")
            source = args.getString("source")
        }
        title = wallpaper?.title
        fileName = md5(wallpaper?.title)
        keyboardName = wallpaper?.keyboard
        // With ad blocking on, no rewarded ad is preloaded, and startApply also hides the VIP and
        // ad areas.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            unlockViewModel.preloadRewardedAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        applyViewModel.releaseJob()
    }

    override fun onDestroyView() {
        // Detaches any ad views from the container when the view is torn down.
        binding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. loadAd decides whether anything needs to be shown again.
        loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading animation runs until one of the Glide listener callbacks below hides the
        // overlay.
        binding.progress.playAnimation()
        keyboardStyle = wallpaper?.keyboardStyle

        // Glide is tied to this fragment, so the request follows its lifecycle.
        Glide.with(this)
            .load(wallpaper?.kbPre)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    // Returning false lets Glide still put the result or error into previewIV
                    // after the loading overlay is hidden.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    // Returning false lets Glide still set the drawable into previewIV.
                    return false
                }
            })
            .placeholder(R.drawable.keyboard_placeholder_corners_16dp)
            .into(binding.previewIV)

        startApply()
        initState()

        bindAdCallback()
    }
    
    private fun bindAdCallback(){
        // The click on the wrapper is passed on to its children. It stops at the first child whose
        // performClick returns true.
        binding.adLayout.setOnClickCallback {
            (activity as ThemeWallpaperDetailActivity).markPendingLogin()
            adPending = true
            val root = binding.adLayout
            if (root.childCount > 0) {
                for (index in 0 until root.childCount) {
                    if (root.getChildAt(index).performClick()) {
                        break
                    }
                }
            }
        }
    }
    
    private fun startApply() {
        // A lock type of 0 marks a VIP item, and then canSetLockWallpaper is false.
        val isSetVip = wallpaper?.lock?.type == 0
        val canSetLockWallpaper = !isSetVip
        applyViewModel.updateApplyStatus(
            requireContext(),
            fileName,
            keyboardName,
            canSetLockWallpaper,
            keyboardStyle
        )
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipLayout.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        }
    }

    private fun loadAd() {
        // If an ad is already shown and nothing is pending, it is kept. Example: childCount 1 and
        // adPending false returns early. The same count with adPending true shows the ad again.
        if (binding.adLayout.childCount > 0 && !adPending) return
        adPending = false

        // With no ad held by the view model, showing goes ahead only if the loader has one for
        // this placement. The check is != true, so a null loader also returns.
        if (adViewModel.currentAd == null) {
            val sdk = AdManager.getInstance().adSdk
            if (sdk.nativeBannerLoader?.hasAd("theme_detail_native") != true) return
        }
        adViewModel.showIn(binding.adLayout)
    }

    private fun unlockWallpaper(isVip: Boolean) {
        showUnlockedToast()

        // When the limited-unlock flag is set, nothing is stored for the wallpaper key.
        if(!StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")){
            // Records application_create_count under the wallpaper key, unless the value stored
            // there is already -1.
            if (Prefs.getInt(wallpaper?.key, 0) != -1) {
                Prefs.putInt(
                    wallpaper?.key,
                    StorageUtil.getInt("application_create_count")
                )
            }
        }

        val bundle = ExtraBundle()
        title?.let { bundle.putString("name", it) }
        // Picks the analytics event by unlock path. Only the rewarded path (isVip false) is used
        // by the observer.
        if (isVip) {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_theme_keyboard_coin_unlock",
                bundle.bundle,
                2
            )
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_theme_keyboard_unlock",
                bundle.bundle,
                2
            )
        }
        // The unlock is done by the view model under the same fileName key.
        applyViewModel.unlock(fileName, "keyboard")
    }

    /**
     * 解锁
     */
    private fun onUnlockClick(view: View) {
        // Taps are ignored while the watch-ad progress is showing, so a second ad request is not
        // started.
        if (binding.progressUnlock.visibility == View.VISIBLE) return
        unlockViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    private fun onPreviewClick(view: View) {
        // Taps are ignored while the unlock progress shows, or when vipLayout is gone, which the
        // APPLY, APPLYING and FAIL states do.
        if (binding.progressBar.visibility == View.VISIBLE || binding.vipLayout.visibility == View.GONE) return
        applyRequested = true
        unlockViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    private fun onCloseClick(view: View) {
        if (binding.progressBar.visibility == View.VISIBLE || binding.vipLayout.visibility == View.GONE) return
        applyRequested = true
        unlockViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    /**
     * 应用
     */
    private fun onApplyClick(view: View) {
        // If the keyboard input method still needs setting up, the setup dialog is shown and
        // nothing is applied.
        if (InputMethodSetup.isSetupRequired(requireContext())) {
            InputMethodSetup.getInstance().showSetupDialogWithSource(context, "theme_detail")
        } else if (keyboardStyle != null) {
            // Disabled until the FAIL or APPLIED state turns it back on, so repeated taps cannot
            // start a second download.
            binding.tvApply.isEnabled = false
            applyViewModel.downloadAndApply(keyboardStyle!!)
        }
    }

    private fun initState() {
        // Only the listeners are set here. Which views are visible is still decided by the
        // applyStatus observer.
        binding.viewUnlockBg.setOnClickListener {
            onUnlockClick(
                it
            )
        }
        binding.vipLayout.setOnClickListener {
            onPreviewClick(
                it
            )
        }
        binding.cardView.setOnClickListener {
            onCloseClick(
                it
            )
        }
        binding.tvApply.setOnClickListener {
            onApplyClick(
                it
            )
        }
    }
}
