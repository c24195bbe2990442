/*
 * Shows one wallpaper image, either the lock-screen or the home-screen variant, and takes the user
 * from locked to unlocked to applied. The wallpaper, position and source arrive as arguments and
 * are read in onCreate. The image is loaded with Glide under a lock- or home-screen overlay. Taps
 * lead either to a rewarded ad, whose reward calls unlockWallpaper, or to applyWallpaper, which
 * resizes the image off the main thread and sets it through WallpaperManager.
 * ApplyStatusViewModel's applyStatus drives which button layout is shown. A native banner from an
 * activity-scoped view model fills adLayout when it is ready and the fragment is resumed.
 */
package app.base

import android.app.WallpaperManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ThemeApplySuccessAct
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AdManager
import ads.AnalyticsLogger
import app.adconfig.HashUtilsKt.md5
import app.ads2.ApplyStatusViewModel
import app.ads2.BannerViewModel
import app.ads2.LoadStatus
import app.ads2.RewardedAdViewModel
import app.ads2.TabAdFactory
import app.binding.FragmentWallpaperscreenBinding
import app.config.AdBlockBilling
import app.core.Prefs
import app.core.StorageUtil
import app.debug.EventExtras
import app.unlock.state.ApplyState
import app.core.BaseFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment wallpaperscreen — kế thừa BaseFragment<FragmentWallpaperscreenBinding>.
 */
class WallpaperPreviewFragment : BaseFragment<FragmentWallpaperscreenBinding>() {

    private val applyViewModel: ApplyStatusViewModel by viewModels()
    private val unlockViewModel: RewardedAdViewModel by viewModels()
    /**
     * Scoped to the activity, so every fragment in the same activity shares one banner view model
     * for the "theme_detail_native" placement.
     */
    private val adViewModel: BannerViewModel by activityViewModels { TabAdFactory("theme_detail_native") }
    private var unlockPending = false
    /**
     * Restored from the saved "isApplied" key. When set, the reward observer does not unlock
     * again, and an APPLIED state does not reopen the success screen.
     */
    private var applied = false
    /**
     * Holds the delayed success-screen coroutine started on Android 12+. onSaveInstanceState
     * cancels it if it is still running.
     */
    private var applyJob: Job? = null
    /**
     * True while the homescreenOn overlay is shown. The preview icon toggles it.
     */
    private var previewVisible = true
    /**
     * Set by either Glide callback. Until then preview toggle taps are ignored.
     */
    private var previewLoaded = false
    /**
     * Chosen once in onCreate: the lockscreen URL for position 0 and the homescreen URL for any
     * other position.
     */
    private var currentImageUrl: String? = null

    private var wallpaper: Wallpaper? = null
    private var wallpaperTitle: String? = null
    /**
     * MD5 of the title. It is the theme key passed to requestApply and unlockTheme.
     */
    private var encodedTitle: String? = null
    private var screenPosition = 0
    private var source: String? = null
    /**
     * Set when a banner is ready but the fragment is not resumed, or after an ad click. It makes
     * loadAdIfNeeded show the banner again even if adLayout already has children.
     */
    private var adPending = false
    /**
     * While true, ad error and loading states change the coin button views (watchAdText,
     * arrowIcon, progressUnlock) instead of unlockText and progressBar.
     */
    private var pendingCoinUnlock = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperscreenBinding {
        return FragmentWallpaperscreenBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. An apply that was cut off by state saving ("needOpen") still
        // opens the success screen after recreation.
        savedInstanceState?.let {
            applied = it.getBoolean("isApplied", false)
            if (it.getBoolean("needOpen", false)) {
                ThemeApplySuccessAct.start(requireContext())
            }
        }

        super.onCreate(savedInstanceState)

        arguments?.let {
            wallpaper = it.getParcelable("wallpaper")
            screenPosition = it.getInt("position", 0)
            source = it.getString("source")
        }
        // A null wallpaper gives a null URL, so Glide's error path runs and still sets
        // previewLoaded.
        currentImageUrl = if (screenPosition == 0) wallpaper?.lockscreen else wallpaper?.homescreen
        wallpaperTitle = wallpaper?.title
        encodedTitle = md5(wallpaper?.title)

        // With ad blocking active, no rewarded ad is preloaded.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            unlockViewModel.preloadRewardedAd()
        }

    }

    override fun onDestroyView() {
        // Drops the ad views tied to this view, so the banner is not held past the view's
        // lifetime.
        binding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        loadAdIfNeeded()
    }

    private fun loadAdIfNeeded() {
        // Skips the work when a banner is already attached, unless adPending asks for it to be
        // shown again.
        if (binding.adLayout.childCount > 0 && !adPending) return
        adPending = false
        val currentAd = adViewModel.currentAd
        // Without a cached ad in the view model, the banner is shown only if the SDK's native
        // loader already holds an ad for this placement.
        if (currentAd == null) {
            val adSdk = AdManager.adSdk
            val loader = adSdk.nativeBannerLoader
            if (loader == null || !loader.hasAd("theme_detail_native")) {
                return
            }
        }
        adViewModel.showIn(binding.adLayout)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written while applyStatus has no value. For example, a state of APPLYING
        // saves isApplied=false.
        val applyStatus = applyViewModel.applyStatus.value
        if (applyStatus != null) {
            outState.putBoolean("isApplied", applyStatus == ApplyState.APPLIED)
            // A running success-screen job cannot outlive the instance, so it is cancelled and
            // "needOpen" makes onCreate start the success activity after recreation.
            if (applyJob?.isActive == true) {
                applyJob?.cancel()
                outState.putBoolean("needOpen", true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressAnimation.playAnimation()

        // Glide is bound to the fragment, so the request stops with the fragment's lifecycle. The
        // placeholder shows until the listener below hides loadingLayout.
        Glide.with(this)
            .load(currentImageUrl)
            .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
            .listener(object : RequestListener<Drawable> {
                // Both callbacks return false, so Glide still draws the result (or the error
                // fallback) into previewImage. Either outcome sets previewLoaded, which unlocks
                // the preview toggle.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.progressAnimation.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    previewLoaded = true
                    binding.homescreenOn.visibility = View.VISIBLE
                    if (screenPosition == 0) {
                        binding.homescreenOn.setImageResource(R.drawable.lockscreen)
                    } else {
                        binding.homescreenOn.setImageResource(R.drawable.homescreen)
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.progressAnimation.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    previewLoaded = true
                    binding.homescreenOn.visibility = View.VISIBLE
                    if (screenPosition == 0) {
                        binding.homescreenOn.setImageResource(R.drawable.lockscreen)
                    } else {
                        binding.homescreenOn.setImageResource(R.drawable.homescreen)
                    }
                    return false
                }
            })
            .into(binding.previewImage)

        // Order matters: updateApplyUi asks for the initial apply state before initState attaches
        // the button listeners.
        updateApplyUi()
        initState()
        setupAdClick()
    }

    override fun observeViewModels() {
        // Observers use the fragment itself as lifecycle owner. A reward unlocks only if this
        // wallpaper was not already restored as applied, and the unlock is always logged as a
        // non-coin unlock.
        unlockViewModel.rewardEarnedStateView.observe(this) { rewarded ->
            if (rewarded && !applied) {
                unlockWallpaper(false)
            }
        }
        unlockViewModel.adLoadingStateView.observe(this) { loaded ->
            if (loaded) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.load_failed),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        // While a coin unlock is pending, the coin button shows progress while the ad loads and
        // its label and icon otherwise. pendingCoinUnlock is cleared only once a non-error state arrives.
        unlockViewModel.adErrorStateView.observe(this) { isError ->
            if (pendingCoinUnlock) {
                binding.watchAdText.visibility = if (isError) View.INVISIBLE else View.VISIBLE
                binding.arrowIcon.visibility = if (!isError) View.VISIBLE else View.INVISIBLE
                binding.progressUnlock.visibility = if (isError) View.VISIBLE else View.GONE
                if (!isError) pendingCoinUnlock = false
            } else {
                binding.unlockText.visibility = if (!isError) View.VISIBLE else View.INVISIBLE
                binding.progressBar.visibility = if (isError) View.VISIBLE else View.GONE
            }
        }
        // Maps each apply state to a button layout. UNLOCK shows the unlock button and hides the
        // apply controls.
        applyViewModel.applyStatus.observe(this) { state ->
            when (state) {
                ApplyState.UNLOCK -> {
                    binding.unlockBackground.visibility = View.VISIBLE
                    binding.unlockText.visibility = View.VISIBLE
                    binding.applyActionBackground.visibility = View.INVISIBLE
                    binding.applyText.visibility = View.INVISIBLE
                    binding.applyCompleteIcon.visibility = View.INVISIBLE
                    unlockPending = true
                }
                ApplyState.APPLY -> showAppliedLayout()
                ApplyState.APPLYING -> showApplyingLayout()
                ApplyState.APPLIED -> {
                    // Runs on the first transition to APPLIED in this screen. If the view model or
                    // the restored state already marks it applied, only the completed layout is
                    // shown.
                    if (!applyViewModel.isApplied && !applied) {
                        if (isAndroid12OrLater()) {
                            // On Android 12+ the completed layout appears after 400 ms and the
                            // success activity 500 ms later, about 900 ms in all. The job is kept
                            // so a state save can cancel and defer it.
                            applyJob = lifecycleScope.launch {
                                delay(400)
                                showUnlockLayout()
                                delay(500)
                                ThemeApplySuccessAct.start(requireContext())
                            }
                        } else {
                            ThemeApplySuccessAct.start(requireContext())
                            showUnlockLayout()
                        }
                        // Sets the one-time phone-guide flag on the first apply that comes from
                        // the "home" source. Once true it is never written again here.
                        if (!StorageUtil.getBoolean("pref_phone_guide", false) &&
                            source == "home") {
                            StorageUtil.putBoolean("pref_phone_guide", true)
                        }
                    } else {
                        showUnlockLayout()
                    }
                }
                else -> {}
            }
        }
        adViewModel.status.observe(this) { status ->
            when (status) {
                LoadStatus.START -> {
                    binding.adLoadingText.visibility = View.VISIBLE
                }
                LoadStatus.SUCCESS -> {
                    binding.adContainer.visibility = View.VISIBLE
                    binding.adLoadingText.visibility = View.GONE
                    // Nếu fragment đang resume, show ad ngay;
                    // nếu chưa, đánh dấu adPending — onResume sẽ consume.
                    if (isResumed) {
                        adViewModel.showIn(binding.adLayout)
                    } else {
                        adPending = true
                    }
                }
                LoadStatus.FAILED -> {
                    binding.adLoadingText.visibility = View.GONE
                    binding.adContainer.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * On Android 12+ the APPLYING state shows the progress layout before any work starts. On older
     * versions the layout stays as it was until a result arrives.
     */
    private fun applyWallpaper() {
        if (isAndroid12OrLater()) {
            applyViewModel.setApplyStatus(ApplyState.APPLYING)
        }

        // Download, resize and setting the wallpaper run on Dispatchers.Default. Every UI or
        // view-model change switches back to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val resizedImage: File? = when (screenPosition) {
                0 -> wallpaper?.lockscreen?.let { WallpaperImageUtils.fetchAndResizeImage(requireContext(), it) }
                1 -> wallpaper?.homescreen?.let { WallpaperImageUtils.fetchAndResizeImage(requireContext(), it) }
                else -> return@launch
            }

            // A null file is reported as a network error. The state goes back to APPLY and the
            // button is re-enabled so the user can retry.
            if (resizedImage == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    applyViewModel.setApplyStatus(ApplyState.APPLY)
                    setApplyButtonEnabled(true)
                }
                return@launch
            }

            // Position 0 sets only the lock screen. Any other position reaches here only as 1 and
            // sets the home (system) wallpaper.
            val flags = if (screenPosition == 0) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM

            // On success the analytics event is logged from the background thread, then
            // updateAppliedState runs on Main, which leads to the APPLIED observer branch.
            if (WallpaperImageUtils.setWallpaper(requireContext(), resizedImage, flags)) {
                val isLock = screenPosition == 0
                val extras = EventExtras.ExtraBundle()
                extras.putString("name", wallpaperTitle ?: "")
                AnalyticsLogger.getInstance().logEventWithBundle(
                    if (isLock) "wallpaper_theme_lockscreen_apply" else "wallpaper_theme_homescreen_apply",
                    extras.bundle, 2
                )
                withContext(Dispatchers.Main) {
                    applyViewModel.updateAppliedState()
                }
            } else {
                // A failed set restores the APPLY state without a toast.
                withContext(Dispatchers.Main) {
                    applyViewModel.setApplyStatus(ApplyState.APPLY)
                    setApplyButtonEnabled(true)
                }
            }
        }
    }

    /**
     * Re-enables the apply button that onApplyClick disabled.
     */
    fun showApplyFailed() {
        Toast.makeText(requireContext(), getString(R.string.wallpaper_set_failed), Toast.LENGTH_LONG).show()
        setApplyButtonEnabled(true)
    }

    private fun setApplyButtonEnabled(enabled: Boolean) {
        binding.applyText.isEnabled = enabled
    }

    private fun updateApplyUi() {
        // A missing wallpaper or lock gives a null type, which does not equal 0, so it is treated
        // as locked. For example, lock.type 0 sends locked=false and any other type sends
        // locked=true.
        val isFree = wallpaper?.lock?.type == 0
        applyViewModel.requestApply(encodedTitle, wallpaperTitle, screenPosition, !isFree)
        // With ad blocking active, both the coin-unlock entry and the banner area are hidden.
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipLayout.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        }
    }

    private fun onUnlockClick(view: View) {
        // Ignores taps while the coin-unlock progress is showing, so one tap does not start a
        // second ad load.
        if (binding.progressUnlock.visibility == View.VISIBLE) return
        unlockViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    private fun onCoinUnlockClick(view: View) {
        // Both coin taps require that progressBar is idle and that vipLayout is still present.
        // Applied layouts and ad blocking set vipLayout to GONE.
        if (binding.progressBar.visibility != View.VISIBLE &&
            binding.vipLayout.visibility != View.GONE) {

            pendingCoinUnlock = true
            unlockViewModel.loadRewardedAd(viewLifecycleOwner)
        }
    }
    private fun onAdvertClick(view: View) {
        if (binding.progressBar.visibility != View.VISIBLE &&
            binding.vipLayout.visibility != View.GONE
        ) {
            pendingCoinUnlock = true
            unlockViewModel.loadRewardedAd(viewLifecycleOwner)
        }
    }

    private fun onApplyClick(view: View) {
        // The button is disabled before the checks. Every failure path calls
        // setApplyButtonEnabled(true).
        setApplyButtonEnabled(false)
        // WallpaperManager.FLAG_LOCK exists only from Android N (API 24), so a lock-screen apply
        // below that fails at once.
        if (screenPosition == 0 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            showApplyFailed()
            return
        }
        applyWallpaper()
    }

    private fun onPreviewToggleClick(view: View) {
        // No toggling before Glide has reported a result, because the overlay is first made
        // visible in the listener.
        if (!previewLoaded) return
        val logger = AnalyticsLogger.getInstance()
        logger.logEvent("wallpaper_theme_show_click", 2)
        // The icon shows the action the next tap performs: preview_on while the overlay is hidden,
        // preview_off while it is shown.
        if (previewVisible) {
            previewVisible = false
            binding.previewIcon.setImageResource(R.drawable.preview_on)
            binding.homescreenOn.visibility = View.INVISIBLE
        } else {
            previewVisible = true
            binding.previewIcon.setImageResource(R.drawable.preview_off)
            binding.homescreenOn.visibility = View.VISIBLE
            if (screenPosition == 0) {
                binding.homescreenOn.setImageResource(R.drawable.lockscreen)
            } else {
                binding.homescreenOn.setImageResource(R.drawable.homescreen)
            }
        }
    }

    private fun unlockWallpaper(isCoinUnlock: Boolean) {
        showUnlockedToast()
        // Stores the app's current create count under the wallpaper key, unless the limited-unlock
        // flag is set or the key already holds -1. For example, stored 0 and a count of 5 stores
        // 5, while a stored -1 is left as it is.
        val isLimitedUnlock = StorageUtil.getBoolean("pref_theme_icon_limited_unlock")
        if (!isLimitedUnlock && Prefs.getInt(wallpaper?.key, 0) != -1) {
            Prefs.putInt(
                wallpaper?.key,
                StorageUtil.getInt("application_create_count")
            )
        }

        // Picks one of four event names by screen (lock or home) and unlock kind (coin or ad).
        // Each event carries the title, or an empty string.
        if (screenPosition == 0) {
            val extras = EventExtras.ExtraBundle()
            extras.putString("name", wallpaperTitle ?: "")
            if (isCoinUnlock) {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_theme_lockscreen_coin_unlock", extras.bundle, 2
                )
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_theme_lockscreen_unlock", extras.bundle, 2
                )
            }
        } else {
            val extras = EventExtras.ExtraBundle()
            extras.putString("name", wallpaperTitle ?: "")
            if (isCoinUnlock) {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_theme_homescreen_coin_unlock", extras.bundle, 2
                )
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_theme_homescreen_unlock", extras.bundle, 2
                )
            }
        }

        // Hands the unlock to the view model last, after the toast and logging.
        applyViewModel.unlockTheme(encodedTitle, screenPosition)
    }

    /**
     * Hides every unlock and apply control and shows only progressLoading.
     */
    private fun showApplyingLayout() {
        binding.unlockBackground.visibility = View.GONE
        binding.unlockText.visibility = View.GONE
        binding.applyText.visibility = View.GONE
        binding.progressLoading.visibility = View.VISIBLE
        binding.vipLayout.visibility = View.GONE
        binding.arrowIcon.visibility = View.GONE
        binding.watchAdText.visibility = View.GONE
    }

    /**
     * Apply button state: apply text shown, completion icon hidden, unlock and coin controls
     * removed.
     */
    private fun showAppliedLayout() {
        binding.progressLoading.visibility = View.GONE
        binding.unlockBackground.visibility = View.GONE
        binding.unlockText.visibility = View.GONE
        binding.applyActionBackground.visibility = View.VISIBLE
        binding.applyText.visibility = View.VISIBLE
        binding.applyCompleteIcon.visibility = View.INVISIBLE
        binding.vipLayout.visibility = View.GONE
        binding.arrowIcon.visibility = View.GONE
        binding.watchAdText.visibility = View.GONE
    }

    /**
     * Completed state: the apply background stays, but the apply text is replaced by the
     * completion icon, so the button can no longer be tapped to apply again.
     */
    private fun showUnlockLayout() {
        binding.progressLoading.visibility = View.GONE
        binding.unlockBackground.visibility = View.GONE
        binding.unlockText.visibility = View.GONE
        binding.applyActionBackground.visibility = View.VISIBLE
        binding.applyText.visibility = View.GONE
        binding.applyCompleteIcon.visibility = View.VISIBLE
        binding.vipLayout.visibility = View.GONE
        binding.arrowIcon.visibility = View.GONE
        binding.watchAdText.visibility = View.GONE
    }

    private fun initState() {
        // cardView and vipLayout share the same coin-unlock handling. unlockBackground takes the
        // plain rewarded path.
        binding.unlockBackground.setOnClickListener(::onUnlockClick)
        binding.vipLayout.setOnClickListener(::onCoinUnlockClick)
        binding.cardView.setOnClickListener(::onAdvertClick)
        binding.applyText.setOnClickListener(::onApplyClick)
        binding.previewIcon.setOnClickListener(::onPreviewToggleClick)
    }

    private fun setupAdClick() {
        binding.adLayout.setOnClickCallback {
            onAdClick()
        }
    }

    private fun onAdClick() {
        (activity as ThemeWallpaperDetailActivity).markPendingLogin()
        adPending = true
        if (binding.adLayout.childCount > 0) {
            // Forward the click to the first child that handles it
            for (i in 0 until binding.adLayout.childCount) {
                val child = binding.adLayout.getChildAt(i)
                if (child.performClick()) return
            }
        }
    }

    private fun isAndroid12OrLater(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
    }

    private fun showUnlockedToast() {
        // Clears unlockPending, which the UNLOCK state sets.
        unlockPending = false
        Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * Create a new instance of WallpaperPreviewFragment with wallpaper data
     */
    companion object {
        /**
         * The argument keys here must match those read in onCreate. A missing position is read
         * there as 0, the lock screen.
         */
        fun newInstance(wallpaper: Wallpaper, position: Int, source: String?): WallpaperPreviewFragment {
            val fragment = WallpaperPreviewFragment()
            val args = Bundle().apply {
                putParcelable("wallpaper", wallpaper)
                putInt("position", position)
                putString("source", source)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
