/*
 * Shows a call-screen theme preview (a looping background video or image, plus accept and decline
 * button images) and lets the user apply it, behind an unlock state that a rewarded ad can clear.
 * onCreate reads the two Parcelable extras first, because the unlock setup and the view code read
 * phoneCall and button. Apply walks a chain: missing runtime permissions, then notification
 * listener access below Android 9, then overlay permission. onRequestPermissionsResult and
 * onActivityResult pick the chain back up, and it ends in downloadAndApply, which caches three
 * files, stores them in StorageUtil and opens PhoneApplyActivity. A small banner ad loads on
 * resume or is deferred through adPending while paused, and both buttons pulse on looping animator
 * sets that onDestroy cancels.
 */
package com.bralerix.phoneshow.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ads2.AdSlotFactory
import app.ads2.RewardedAdViewModel
import app.ads2.SmallBannerViewModel
import ads.AnalyticsLogger
import base.BaseBindActivity
import app.config.AdBlockBilling
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.model.Wallpaper
import com.bralerix.phoneshow.model.Button
import com.bralerix.vip.VipSquareActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.debug.EventExtras
import app.base.WallpaperImageUtils
import kotlinx.coroutines.launch
import app.unlock.state.ApplyState
import app.core.StorageUtil
import app.countdown.ToastHelper
import app.unlock.ui.UnlockViewModel
import app.util2.ActivityStack
import app.util2.StatusBarStyler
import app.binding.PhoneSetActivityBinding

/**
 * Phone call theme set page
 * Displays phone call theme background, accept/decline buttons and apply button with ad unlock support
 */
class PhoneSetActivity : BaseBindActivity<PhoneSetActivityBinding>() {

    /**
     * Exposes applyStatus, which drives the apply and unlock views, and records unlocks by theme
     * key and button id.
     */
    @get:JvmName("unlockViewModelLazy") private val unlockViewModel: UnlockViewModel by viewModels()

    /**
     * Runs the rewarded ad; its rewardEarnedStateView is what triggers unlockWallpaper.
     */
    @get:JvmName("applyViewModelLazy") private val applyViewModel: RewardedAdViewModel by viewModels()
    /**
     * Banner view model built through AdSlotFactory with the slot name "homeNativeBanner".
     */
    @get:JvmName("adViewModelLazy") private val adViewModel: SmallBannerViewModel by viewModels { AdSlotFactory("homeNativeBanner") }

    /**
     * Set true when the UNLOCK status is shown and cleared by showUnlockedToast; after the VIP
     * page returns RESULT_OK, a true value here triggers the unlocked toast.
     */
    private var unlocked = false

    /**
     * Both are assigned in initViews from the launch Intent; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneCall: Wallpaper
    private lateinit var button: Button

    /**
     * The ad block state refreshAd saw last; the banner is hidden only when this value changes to
     * true.
     */
    private var adShown = false

    // Button pulsation animators
    private var acceptAnimator: AnimatorSet? = null
    private var declineAnimator: AnimatorSet? = null
    private val vipRequestCode = 5001
    /**
     * True means a banner load is owed. An ad layout click sets it, and so does an ad state update
     * that arrives while paused; requestAdLoad clears it only when it actually starts a load.
     */
    private var adPending = true
    private var player: ExoPlayer? = null
    /**
     * Starts true, so ad state updates that arrive before the first onResume are deferred rather
     * than loaded into a hidden page.
     */
    private var paused = true

    /**
     * Stops a second downloadAndApply from starting while one coroutine is still downloading; it
     * is reset in finally and in finishWithResult.
     */
    private var applying = false

    // Permission request codes
    private val permissionRequestCode = 100
    /**
     * Request code for the notification listener settings screen, matched in onActivityResult.
     */
    private var notify: Int = 1112

    /**
     * Request code for the overlay permission settings screen, matched in onActivityResult.
     */
    private var over: Int = 1111

    /**
     * ANSWER_PHONE_CALLS is added only on API 26 and up, where that permission exists.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Android 8.0+
        arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ANSWER_PHONE_CALLS
        )
    } else {
        // Android 7.x 或更低
        arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    override fun createBinding(): PhoneSetActivityBinding {
        return PhoneSetActivityBinding.inflate(layoutInflater)
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun getPageName(): String {
        return "PhoneSetActivity"
    }


    /**
     * The order matters: initViews must fill phoneCall and button before initUnlockState reads
     * them, and observeState registers the status observer before the view model is asked to
     * compute the page state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        observeState()
        initUnlockState()
        bindObservers()
    }

    override fun onResume() {
        super.onResume()

        // Runs before paused is cleared, so the ad check happens on every resume, including the
        // first.
        refreshAd()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    private fun getAdViewModel(): SmallBannerViewModel {
        return adViewModel
    }

    /**
     * Example: if ad block is off and adPending is true, a banner is requested. If ad block is on,
     * no load happens; when adShown was false it flips to true and the banner is hidden. If ad
     * block is off with a banner present and nothing pending, adShown is only brought back to
     * false.
     */
    private fun refreshAd() {
        val adEnable = AdBlockBilling.isAdBlockEnabled()
        if ((adPending || binding.adLayout.childCount == 0) && !adEnable) {
            requestAdLoad()
        } else {
            if (adEnable != adShown) {
                adShown = adEnable
                if (adEnable) {
                    getAdViewModel().hideAd(binding.adLayout)
                }
            }
        }
    }

    private fun bindObservers() {
        // Marking the ad pending means the banner is reloaded on the next onResume, once the user
        // comes back from whatever the click opened.
        binding.adLayout.setOnClickCallback {
            adPending = true
            val childCount = binding.adLayout.childCount
            // Forward the click to the first child view that handles it
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = binding.adLayout.getChildAt(i)
                    if (child.performClick()) {
                        break
                    }
                }
            }
        }
        // A true value asks for a fresh banner. While the page is paused the load is postponed to
        // onResume through adPending.
        getAdViewModel().adStateLiveData.observe(this) {
            if (it == true) {
                if (paused) {
                    adPending = true
                } else {
                    requestAdLoad()
                }
            }
        }

        // Refresh events reload straight away, without the ad block or paused checks that
        // requestAdLoad and the state observer apply.
        getAdViewModel().refreshEvents.observe(this) {
            getAdViewModel().loadAd(binding.adLayout, this)
        }
    }

    private fun requestAdLoad() {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            getAdViewModel().loadAd(binding.adLayout, this)
            adPending = false
        }
    }

    private fun getUnlockViewModel(): UnlockViewModel {
        return unlockViewModel
    }

    private fun observeState() {
        // An earned reward unlocks the theme on the ad path (isCoin false), which logs
        // "call_set_unlock".
        getApplyViewModel().rewardEarnedStateView.observe(this) {
            if (it) {
                unlockWallpaper(false)
            }
        }

        getApplyViewModel().adLoadingStateView.observe(this) {
            if (it) {
                Toast.makeText(this, resources.getString(R.string.load_failed), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // While true, the unlock label is swapped for a progress bar; false swaps them back.
        getApplyViewModel().adErrorStateView.observe(this) {
            binding.unlockText.isInvisible = it
            binding.progressBar.isVisible = it
        }

        // Any other ApplyState value leaves the views as they are.
        getUnlockViewModel().applyStatus.observe(this) { status ->
            when (status) {
                ApplyState.UNLOCK -> {
                    binding.applyActionBackground.isInvisible = true
                    binding.unlockActionBackground.isVisible = true
                    binding.unlockText.isVisible = true
                    binding.applyText.isInvisible = true
                    binding.applyCompleteIcon.isInvisible = true
                    unlocked = true
                }

                ApplyState.APPLY -> {
                    showApplyViewsState()
                }

                ApplyState.APPLYING -> {
                    showApplyingViewsState()
                }

                else -> {

                }
            }
        }
    }

    /**
     * The spinner takes the apply label's place while downloads run.
     */
    private fun showApplyingViewsState() {
        binding.applyText.isVisible = false
        binding.progressLoading.isVisible = true
    }

    private fun showApplyViewsState() {
        binding.unlockActionBackground.isVisible = false
        binding.unlockText.isVisible = false
        binding.progressLoading.isVisible = false
        binding.applyActionBackground.isVisible = true
        binding.applyText.isVisible = true
        binding.applyCompleteIcon.isInvisible = true
    }

    /**
     * The locked flag is true only when a lock exists and its type is not 0; a missing lock or a
     * lock of type 0 counts as free. This also runs again after the VIP page returns RESULT_OK, so
     * the status is recomputed.
     */
    private fun initUnlockState() {
        getUnlockViewModel().initPageState(
            phoneCall.key,
            button.id,
            phoneCall.lock != null && phoneCall.lock?.type != 0,
        )
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipLayout.isVisible = false
        }
    }

    private fun initViews() {
        // Get data from Intent
        phoneCall = intent.getParcelableExtra(PHONE_CALL_EXTRA)!!
        button = intent.getParcelableExtra(BUTTON_EXTRA)!!

        binding.unlockActionBackground.setOnClickListener {
            // Tapping the locked button starts the rewarded ad; the reward comes back through
            // rewardEarnedStateView.
            getApplyViewModel().loadRewardedAd(this)
        }
        binding.progressAnimation.playAnimation()

        // Load background video or image
        val backgroundUrl = phoneCall.content?.background
        // Only URLs ending in ".mp4" are streamed with ExoPlayer; every other value, including
        // null, goes to Glide.
        if (backgroundUrl != null && backgroundUrl.endsWith(".mp4")) {
            val exoplayer = ExoPlayer.Builder(this).build()
            this.player = exoplayer
            binding.backgroundVideo.isVisible = true
            binding.backgroundVideo.player = exoplayer
            // On the video path the loading overlay is removed at once instead of waiting for the
            // first frame.
            binding.progressAnimation.cancelAnimation()
            binding.loadingLayout.isVisible = false
            exoplayer.setMediaSource(
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(backgroundUrl))
            )
            // Loops forever; the player is stopped and released in onDestroy.
            exoplayer.repeatMode = Player.REPEAT_MODE_ALL
            exoplayer.prepare()
            exoplayer.playWhenReady = true
        } else {
            Glide.with(this)
                .load(phoneCall.content?.background)
                .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
                .listener(object : RequestListener<Drawable> {
                    // On failure only the spinner is hidden, and loadingLayout stays visible;
                    // returning false lets Glide carry on with its own failure handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.progressAnimation.cancelAnimation()
                        binding.progressAnimation.visibility = View.GONE
                        return false
                    }

                    // Returning false leaves it to Glide to put the drawable into previewImage.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.progressAnimation.cancelAnimation()
                        binding.loadingLayout.isVisible = false
                        binding.previewImage.isVisible = true
                        return false
                    }
                })
                .into(binding.previewImage)
        }

        // Load accept and decline button images
        Glide.with(this)
            .load(button.accept)
            .into(binding.acceptButton)

        Glide.with(this)
            .load(button.decline)
            .into(binding.declineButton)

        // Start button pulsation animation
        startPulseAnimations()

        binding.vipLayout.setOnClickListener {
            // The VIP page's result comes back to onActivityResult under vipRequestCode.
            startActivityForResult(VipSquareActivity.newIntent(this, "call_set"), vipRequestCode)
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.applyActionBackground.setOnClickListener {
            // Apply does not download directly; it first runs the permission chain.
            requestPermissionsAndApply()
        }

        binding.helpButton.setOnClickListener {
            PhoneGuideHelpActivity.Companion.launch(this, "set")
        }
    }

    /**
     * Requests only the permissions still missing; for example, if contacts access is granted but
     * READ_PHONE_STATE is not, only the phone ones are asked for and the chain continues in
     * onRequestPermissionsResult. When nothing is missing, it moves to the notification listener
     * check (below API 28 only), then overlay, and only then applies, provided no apply is already
     * running.
     */
    private fun requestPermissionsAndApply() {
        // Check if all permissions are granted
        val permissionsToRequest = mutableListOf<String>()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            }
        }

        if (permissionsToRequest.isNotEmpty()) {
            // Request permissions
            ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toTypedArray(),
                permissionRequestCode
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !isNotificationListenerEnabled(
                this
            )
        ) {
            // The user's return from settings arrives in onActivityResult with the notify code.
            startActivityForResult(
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                notify
            )
        } else if (!Settings.canDrawOverlays(this)) {
            // The package: URI opens the overlay permission screen for this app only.
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    "package:${packageName}".toUri()
                ), over
            )

        } else if (!applying) {
            downloadAndApply()
        }
    }

    @SuppressLint("UseKtx")
    private fun isNotificationListenerEnabled(context: Context): Boolean {
        val pkgName = context.packageName
        val flat = Settings.Secure.getString(
            context.contentResolver,
            "enabled_notification_listeners"
        )
        if (!TextUtils.isEmpty(flat)) {
            // dropLastWhile removes empty pieces left by a trailing colon; entries that
            // unflattenFromString cannot parse come back null and are skipped.
            val names = flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (name in names) {
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun downloadAndApply() {
        // The navigation activity is told about the apply before any download succeeds, and only
        // when it is the current activity on ActivityStack.
        val currentActivity = ActivityStack.getCurrentActivity()
        if (currentActivity is NavigationActivityNew) {
            currentActivity.onPhoneShowApply()
        }
        lifecycleScope.launch {
            applying = true
            try {
                // Non-mp4 backgrounds are fetched and resized as images, while mp4 backgrounds are
                // cached as they are.
                val background = phoneCall.content?.background?.let {
                    if (!it.endsWith("mp4")) {
                        WallpaperImageUtils.fetchAndResizeImage(this@PhoneSetActivity, it)
                    } else {
                        WallpaperImageUtils.downloadUrlToCache(this@PhoneSetActivity, it)
                    }
                }
                // A null result covers both a missing background URL and a failed fetch; either
                // one stops the apply with an internet error toast.
                if (background == null) {
                    Toast.makeText(
                        this@PhoneSetActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                    return@launch
                }
                val accept =
                    button.accept?.let {
                        WallpaperImageUtils.downloadUrlToCache(
                            this@PhoneSetActivity,
                            it
                        )
                    }
                if (accept == null) {
                    Toast.makeText(
                        this@PhoneSetActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                    return@launch
                }
                val decline = button.decline?.let {
                    WallpaperImageUtils.downloadUrlToCache(
                        this@PhoneSetActivity,
                        it
                    )
                }
                if (decline == null) {
                    Toast.makeText(
                        this@PhoneSetActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                    return@launch
                }

                // The three preferences are written only after all three downloads succeed, so an
                // early return leaves the previously stored theme untouched.
                logApply()
                StorageUtil.putString("pref_phone_background", background.toString())
                StorageUtil.putString("pref_phone_accept", accept.toString())
                StorageUtil.putString("pref_phone_decline", decline.toString())
                finishWithResult()
            } catch (e: Throwable) {
                // Failures are ignored
            } finally {
                // A failed download leaves the page ready for another Apply.
                applying = false
            }
        }
    }

    private fun logApply() {
        // Logs "call_set_apply" with name and b_name added only when they are non-null.
        AnalyticsLogger.getInstance().logEventWithBundle(
            "call_set_apply",
            EventExtras.ExtraBundle().apply {
                phoneCall.title?.let { putString("name", it) }
                button.id?.let { putString("b_name", it) }
            }.bundle,
            2
        )
    }

    /**
     * Any earlier sets are cancelled first, so two loops never drive the same view.
     */
    private fun startPulseAnimations() {
        // Start accept button pulsation animation
        acceptAnimator?.cancel()
        declineAnimator?.cancel()

        // This listener makes the set loop by restarting it in onAnimationEnd. cancel() also fires
        // onAnimationEnd after onAnimationCancel, so the canceled flag is what stops the restart
        // once it has been cancelled.
        acceptAnimator = createPulseAnimator(binding.acceptButton).apply {
            addListener(object : android.animation.Animator.AnimatorListener {
                private var canceled = false

                override fun onAnimationStart(animator: android.animation.Animator) {
                    // Resetting the flag on start lets a cancelled set loop again if it is started
                    // later.
                    canceled = false
                }

                override fun onAnimationEnd(animator: android.animation.Animator) {
                    if (!canceled) {
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animator: android.animation.Animator) {
                    canceled = true
                }

                override fun onAnimationRepeat(animator: android.animation.Animator) {}
            })
            start()
        }

        // Start decline button pulsation animation
        declineAnimator = createPulseAnimator(binding.declineButton).apply {
            // Same restart-on-end loop as the accept button, with its own canceled flag.
            addListener(object : android.animation.Animator.AnimatorListener {
                private var canceled = false

                override fun onAnimationStart(animator: android.animation.Animator) {
                    canceled = false
                }

                override fun onAnimationEnd(animator: android.animation.Animator) {
                    if (!canceled) {
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animator: android.animation.Animator) {
                    canceled = true
                }

                override fun onAnimationRepeat(animator: android.animation.Animator) {}
            })
            start()
        }
    }

    /**
     * One cycle is two hops followed by a 400 ms rest. Each hop runs 200 ms up and 200 ms down,
     * because createSequence sets 200 ms on each child, so a cycle lasts 1200 ms. The clones give
     * the second hop its own animators, separate from the instances the first sequence holds.
     */
    private fun createPulseAnimator(targetView: android.view.View): AnimatorSet {
        // Create up and down animations, 6dp translationY
        val upAnimator =
            ObjectAnimator.ofFloat(targetView, "translationY", 0f, dpToPx(-6))

        val oneStep =
            ObjectAnimator.ofFloat(targetView, "translationY", dpToPx(-6), 0f)

        // Animates nothing visible; it only holds the view still for 400 ms between hop pairs.
        val pause = createDurationAnimator(400L)

        return AnimatorSet().apply {
            playSequentially(
                createSequence(up = upAnimator, down = oneStep),
                createSequence(up = upAnimator.clone(), down = oneStep.clone()),
                pause,
            )
        }
    }

    private fun createSequence(
        up: ObjectAnimator,
        down: ObjectAnimator
    ): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(up, down)
            // AnimatorSet applies this duration to each child, so up and down take 200 ms each.
            duration = 200L
        }

    }

    /**
     * A 0 to 1 ValueAnimator with no listener, used only as a timed gap in a sequence.
     */
    private fun createDurationAnimator(duration: Long) =
        ValueAnimator.ofInt(0, 1).apply {
            setDuration(duration)
            interpolator = LinearInterpolator()
        }

    fun dpToPx(dp: Int): Float {
        // Multiplies dp by the display density; for example, -6 dp at density 2.0 gives -12f.
        return dp * resources.displayMetrics.density
    }

    /**
     * Apply finished: return RESULT_OK and open the apply result page
     */
    private fun finishWithResult() {
        // applying is cleared here too, before the apply result page opens and this activity
        // finishes.
        applying = false

        setResult(RESULT_OK)
        PhoneApplyActivity.Companion.launch(this@PhoneSetActivity)
        finish()
    }

    private fun getApplyViewModel(): RewardedAdViewModel {
        return applyViewModel
    }

    /**
     * isCoin only selects the event name ("call_set_coin_unlock" or "call_set_unlock"); both log
     * the same extras. The view model records the unlock only when both the theme key and the
     * button id are non-null.
     */
    private fun unlockWallpaper(isCoin: Boolean) {
        showUnlockedToast()
        val bundle = EventExtras.ExtraBundle()
        if (isCoin) {
            phoneCall.title?.let { bundle.putString("name", it) }
            button.id?.let { bundle.putString("b_name", it) }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "call_set_coin_unlock",
                bundle.bundle,
                2
            )
        } else {
            phoneCall.title?.let { bundle.putString("name", it) }
            button.id?.let { bundle.putString("b_name", it) }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "call_set_unlock",
                bundle.bundle,
                2
            )
        }
        phoneCall.key?.let { key ->
            button.id?.let { id ->
                getUnlockViewModel().unlock(key, id)
            }
        }
    }

    private fun showUnlockedToast() {
        // Clearing unlocked here keeps onActivityResult from showing the same toast again after a
        // VIP return.
        unlocked = false
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A VIP result re-runs initUnlockState only on RESULT_OK and ends handling there in every
        // case.
        if (requestCode == vipRequestCode) {
            if (resultCode == RESULT_OK) {
                if (unlocked) {
                    showUnlockedToast()
                }
                initUnlockState()
            }
            return
        }
        // Coming back from the listener settings continues the chain only if access was actually
        // granted; otherwise nothing happens until Apply is tapped again.
        if (requestCode == notify && isNotificationListenerEnabled(this)) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        "package:${packageName}".toUri()
                    ), over
                )
            } else {
                downloadAndApply()
            }
            return
        }
        // The overlay step applies only when permission is now granted; a user who backs out
        // without granting leaves the page as it was.
        if (requestCode == this.over && Settings.canDrawOverlays(this)) {
            downloadAndApply()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // stop() halts playback before release() frees the player's resources.
        player?.stop()
        player?.release()
        player = null
        // Clean up animator resources
        acceptAnimator?.cancel()
        declineAnimator?.cancel()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            permissionRequestCode -> {
                // all() on an empty result list is true, so a cancelled request with empty arrays
                // also shows this toast. Example: if two permissions are denied and one of them
                // still allows a rationale, the result is false and no toast is shown.
                val query = permissions.zip(grantResults.toList()).all { (permission, result) ->
                    result != PackageManager.PERMISSION_GRANTED
                            && !shouldShowRequestPermissionRationale(permission)
                }
                // Show Toast when every permission is denied without a rationale
                if (query) {
                    ToastHelper.showToast(
                        this,
                        getString(R.string.need_permissions)
                    )
                }

                // Empty results, or any denied permission, end the chain here. When everything is
                // granted, it continues with the same listener, overlay and applying checks as
                // requestPermissionsAndApply.
                if (grantResults.isNotEmpty()) {
                    if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                        // All permissions were granted
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !isNotificationListenerEnabled(
                                this
                            )
                        ) {
                            startActivityForResult(
                                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                                notify
                            )
                        } else if (!Settings.canDrawOverlays(this)) {
                            startActivityForResult(
                                Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    "package:${packageName}".toUri()
                                ),
                                over
                            )
                        } else if (!applying) {
                            downloadAndApply()
                        }
                    }
                }

            }
        }
    }

    companion object {

        /**
         * Keys shared by newIntent and initViews for the two Parcelable extras.
         */
        private const val PHONE_CALL_EXTRA = "phone_call"
        private const val BUTTON_EXTRA = "phone_button"


        /**
         * Create Intent to start page
         * @param context Context
         * @param phoneCall Phone call theme data
         * @param button Button data
         * @return Intent
         */
        fun newIntent(
            context: Context,
            phoneCall: Wallpaper,
            button: Button
        ): Intent {
            // Both objects are put as Parcelable extras, which initViews reads back with
            // getParcelableExtra.
            return Intent(context, PhoneSetActivity::class.java).apply {
                putExtra(PHONE_CALL_EXTRA, phoneCall)
                putExtra(BUTTON_EXTRA, button)
            }
        }
    }
}
