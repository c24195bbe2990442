/*
 * Shows the detail screen for one static wallpaper passed in through the launch intent, choosing
 * in the initializer between a plain layout and one with a native ad slot. Only one of the two
 * bindings is ever set, and each view access goes through safe calls, so the same code drives
 * whichever layout was inflated. The preview is loaded with Glide, click handlers open the
 * set-wallpaper, VIP unlock, report and block dialogs, and observers on the view models toggle the
 * unlock/apply buttons and the ad area. Dialog callbacks log analytics and then unlock through the
 * view model, send a block request, or move on to the wallpaper list.
 */
package com.bralerix.shader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ads.AnalyticsLogger
import app.config.AdBlockBilling
import clicks.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.WallpaperViewModel
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.LottieHelper
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.binding.WallpaperDetailActivityBinding
import app.binding.WallpaperDetailTestBinding
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import app.image.transform.BlurTransformation
import kotlinx.coroutines.launch
import app.ads2.NativeAdViewModel6
import app.ads2.SlotViewModelFactory
import app.api.ApiCallback
import app.api.NetworkModule
import retrofit2.Response
import app.unlock.state.ApplyState
import app.debug.EventExtras.ExtraBundle
import app.core.DensityUtils
import app.core.RemoteConfigCache
import app.core.StorageUtil

/**
 * Implements both dialog listener interfaces, so the set-wallpaper dialog reports back through
 * onDismiss and the VIP dialog reports back through onUnlocked.
 */
class StaticWallpaperActivity : BaseInterAdAct<ViewBinding>(),
    SetWallpaperDialog.DismissListener, VipUnlockDialog.UnlockListener {

    /**
     * Read from the intent in bindWallpaperViews. Later reads use safe calls, so a missing
     * wallpaper yields null titles and keys rather than a crash outside the loading branch.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * The launching screen's tag. It decides analytics event names, turns off the detail ad for
     * "push", and lets "home" mark the phone guide as seen. A null value and "push" take the same
     * branch in logDownloadEvent and unlockWallpaper.
     */
    private var source: String? = null
    /**
     * At most one of these two bindings is non-null, and createBinding decides which one from
     * useLiveLayout.
     */
    private var staticBinding: WallpaperDetailActivityBinding? = null
    private var liveBinding: WallpaperDetailTestBinding? = null

    /**
     * Owns the apply/unlock state and the showAd flag that observeViewModel renders.
     */
    private val wallpaperViewModel: WallpaperViewModel by viewModels()

    /**
     * The factory keys this ad view model to the "detail_native" slot. It both attaches the ad and
     * reports through liveData whether the ad is showing.
     */
    private val adViewModel: NativeAdViewModel6 by viewModels { SlotViewModelFactory("detail_native") }

    /**
     * False only between onResume and onPause. It starts as true because the activity is not yet
     * resumed when it is created.
     */
    private var paused: Boolean = true
    /**
     * The ad-free flag seen at the last refreshAdLayout. It starts false, so the first resume
     * after ad blocking is enabled counts as a change.
     */
    private var lastAdState: Boolean = false

    /**
     * Has no initializer because the init block below always assigns it, and it must be known
     * before createBinding runs.
     */
    private var useLiveLayout: Boolean

    // The layout with the native ad slot is used only when ads are on and remote config enables it
    init {
        // Worked cases with ads on: a remote value of "1" gives true, "0" gives false, and an
        // empty or missing value gives false before any parse is tried.
        useLiveLayout = when {
            AdBlockBilling.isAdBlockEnabled() -> false
            RemoteConfigCache.getInstance().getString("wallpaper_detail_native").isNullOrEmpty() -> false
            RemoteConfigCache.getInstance().getString("wallpaper_detail_native").toInt() != 1 -> false
            else -> true
        }
    }

    /**
     * Launches from a push notification do not get the detail ad. Every other source, null
     * included, does.
     */
    override fun isDetailAdSupported(): Boolean = source != "push"

    companion object {

        /**
         * Logs the click, then starts the activity. The wallpaper extra is added only when it is
         * non-null, and without it the new activity finishes in bindWallpaperViews.
         */
        fun launch(
            context: Context,
            wallpaper: Wallpaper?,
            source: String?
        ) {

            // The name and source keys are added only when present, while c_type is always
            // "static".
            val bundle = ExtraBundle().apply {
                wallpaper?.title?.let { putString("name", it) }
                putString("c_type", "static")
                source?.let { putString("source", it) }
            }

            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_click",
                bundle.bundle,
                2
            )

            // The source is put even when null, so getStringExtra on the other side returns null
            // for it.
            val intent = Intent(context, StaticWallpaperActivity::class.java).apply {
                wallpaper?.let { putExtra("wallpaper", it) }
                putExtra("source", source)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Inflates one of the two layouts and also keeps its typed binding, so later code can reach
     * layout-specific views that the generic ViewBinding does not expose.
     */
    override fun createBinding(): ViewBinding {
        return if (useLiveLayout) {
            WallpaperDetailTestBinding.inflate(layoutInflater).also { liveBinding = it }
        } else {
            WallpaperDetailActivityBinding.inflate(layoutInflater).also { staticBinding = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On Android 13 and later, an instance recreated from saved state is finished. The rest of
        // onCreate still runs, so the views are still bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState != null) {
            finish()
        }

        // Must run first, because it fills wallpaper and source, which the click handlers and
        // initPageState read.
        bindWallpaperViews()
        if (useLiveLayout) {
            setupLiveClickListeners()
        } else {
            setupStaticClickListeners()
        }
        // Registers the LiveData observers before initPageState asks the view model to compute the
        // apply/unlock state.
        observeViewModel()
        initPageState()

        showDetailAd()
    }

    private fun bindWallpaperViews() {
        // With no wallpaper extra this is null, which sends control to the finish branch below.
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")

        if (wallpaper != null) {
            // Only the plain layout has a blurred backdrop. It uses the thumbnail URL rather than
            // the full image, and the placeholder colour fills it while loading.
            staticBinding?.previewBg?.let {
                Glide.with(this)
                    .load(wallpaper?.thumbUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8) as Transformation<Bitmap>))
                    .placeholder(R.color.neon_placeholder_color)
                    .dontAnimate()
                    .into(it)
            }
            // The spinner is shown on both bindings through safe calls. The Glide listeners below
            // hide it again on success or failure.
            staticBinding?.diyEnterProgress?.let { LottieHelper.showLoading(it) }
            liveBinding?.diyEnterProgress?.let { LottieHelper.showLoading(it) }

            staticBinding?.previewImage?.let {
                Glide.with(this)
                    .load(wallpaper!!.content?.imageUrl)
                    .placeholder(R.color.neon_placeholder_color)
                    .error(R.color.neon_placeholder_color)
                    .listener(object : RequestListener<Drawable> {
                        // Only hides the spinner. Returning false lets Glide still apply the error
                        // drawable to the view.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            staticBinding?.diyEnterProgress?.let { LottieHelper.hideLoading(it) }
                            return false
                        }

                        // Returning false leaves Glide to put the drawable into the view itself.
                        // The listener only clears the spinner.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            staticBinding?.diyEnterProgress?.let { LottieHelper.hideLoading(it) }
                            return false
                        }
                    })
                    .dontAnimate()
                    .into(it)
            }

            liveBinding?.previewImage?.let {
                Glide.with(this)
                    .load(wallpaper!!.content?.imageUrl)
                    .placeholder(R.color.neon_placeholder_color)
                    .error(R.color.neon_placeholder_color)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            liveBinding?.diyEnterProgress?.let { LottieHelper.hideLoading(it) }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            liveBinding?.diyEnterProgress?.let { LottieHelper.hideLoading(it) }
                            return false
                        }
                    })
                    .dontAnimate()
                    .into(it)
            }
        } else {
            // Closes the screen when no wallpaper was passed, though the layout adjustment below
            // still runs first.
            finish()
        }

        // Without ads, the preview sits under the back icon and the apply button moves to the bottom
        if (AdBlockBilling.isAdBlockEnabled() && staticBinding != null) {
            // Copies the current constraints of the root, moves the preview card and apply button,
            // then writes them back. refreshAdLayout repeats the same moves for an ad-free switch
            // that happens while the screen is open.
            val constraintSet = ConstraintSet()
            constraintSet.clone(staticBinding!!.root)
            constraintSet.connect(
                staticBinding!!.previewCard.id, ConstraintSet.TOP,
                staticBinding!!.backIcon.id, ConstraintSet.BOTTOM,
                DensityUtils.dp2px(AppContext.getInstance().context, 24f)
            )
            constraintSet.connect(
                staticBinding!!.applyText.id, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                DensityUtils.dp2px(AppContext.getInstance().context, 28f)
            )
            constraintSet.connect(
                staticBinding!!.applyText.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                DensityUtils.dp2px(AppContext.getInstance().context, 63f)
            )
            constraintSet.connect(
                staticBinding!!.applyText.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
                DensityUtils.dp2px(AppContext.getInstance().context, 63f)
            )
            constraintSet.applyTo(staticBinding!!.root)
        }
    }

    /**
     * The wallpaper view model is started only when ads are on, while onStop stops it
     * unconditionally.
     */
    override fun onStart() {
        super.onStart()
        if (AdBlockBilling.isAdBlockEnabled().not()) {
            wallpaperViewModel.onStart()
        }
    }

    /**
     * Rechecks ad-free status on every resume, so a purchase made on another screen takes effect
     * here once the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshAdLayout()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        if (useLiveLayout.not()) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    override fun onStop() {
        super.onStop()

        // After stopping the view model, the designer popup is hidden so it is closed when the
        // screen comes back. Because only one binding exists, at most one branch acts.
        wallpaperViewModel.onStop()
        val sBinding = staticBinding
        if (sBinding != null && sBinding.contentLayout.visibility == View.VISIBLE) {
            sBinding.contentLayout.visibility = View.INVISIBLE
            sBinding.contentMask.visibility = View.INVISIBLE
            sBinding.contentArrow.visibility = View.INVISIBLE
            return
        }
        val lBinding = liveBinding
        if (lBinding != null && lBinding.contentLayout.visibility == View.VISIBLE) {
            lBinding.contentLayout.visibility = View.INVISIBLE
            lBinding.contentMask.visibility = View.INVISIBLE
            lBinding.contentArrow.visibility = View.INVISIBLE
        }
    }

    /**
     * A back press first closes an open designer popup, and only leaves the screen when no popup
     * is showing.
     */
    override fun onBackPressed() {
        val sBinding = staticBinding
        if (sBinding != null && sBinding.contentLayout.visibility == View.VISIBLE) {
            sBinding.contentLayout.visibility = View.INVISIBLE
            sBinding.contentMask.visibility = View.INVISIBLE
            sBinding.contentArrow.visibility = View.INVISIBLE
            return
        }
        val lBinding = liveBinding
        if (lBinding != null && lBinding.contentLayout.visibility == View.VISIBLE) {
            lBinding.contentLayout.visibility = View.INVISIBLE
            lBinding.contentMask.visibility = View.INVISIBLE
            lBinding.contentArrow.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    /**
     * Wires the plain layout. setupLiveClickListeners repeats the same wiring for the ad layout,
     * so a change to one usually needs the same change in the other.
     */
    private fun setupStaticClickListeners() {
        staticBinding?.run {
            backIcon.setOnClickListener { onBackPressed() }
            previewImage.setOnClickListener(DebouncedClickListener {
                // Tapping the preview does nothing while the unlock button is visible, so a locked
                // wallpaper can only be applied after unlocking.
                if (unlockWallpaper.isVisible) return@DebouncedClickListener Unit
                logDownloadEvent()
                // Opens the set-wallpaper dialog with the full image URL. Its dismissal comes back
                // through onDismiss.
                SetWallpaperDialog.newInstanceWithImage(wallpaper?.content?.imageUrl, null, source)
                    .show(supportFragmentManager, "set_as")
            })
            applyText.setOnClickListener {
                logDownloadEvent()
                SetWallpaperDialog.newInstanceWithImage(wallpaper?.content?.imageUrl, null, source)
                    .show(supportFragmentManager, "set_as")
            }
            // The VIP dialog reports success through onUnlocked, which unlocks the wallpaper.
            unlockWallpaper.setOnClickListener {
                VipUnlockDialog.newInstance("wallpaper_static_detail")
                    .show(supportFragmentManager, "wallpaper_unlock")
            }
            // Opens the designer popup made of a mask, an arrow and a panel. The author line is
            // the string resource plus the author's name, or nothing when there is no author.
            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.isVisible = true
                contentArrow.isVisible = true
                contentLayout.isVisible = true
                contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
            })
            // Tapping the dim mask closes all three popup parts together.
            contentMask.setOnClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
            }
            // The empty listener makes the panel clickable, so taps inside it are consumed instead
            // of reaching the mask beneath and closing the popup.
            contentLayout.setOnClickListener { }
            // The popup is closed before the report dialog opens, so the two never overlap.
            contentReport.setOnClickListener(DebouncedClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
                showReportDialog(null)
            })
            // The popup is closed before the block confirmation opens.
            contentBlock.setOnClickListener(DebouncedClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
                showBlockDialog()
            })
        }
    }

    /**
     * Same behaviour as setupStaticClickListeners, but against the binding with the native ad
     * slot.
     */
    private fun setupLiveClickListeners() {
        liveBinding?.run {
            backIcon.setOnClickListener { onBackPressed() }
            previewImage.setOnClickListener(DebouncedClickListener {
                // Taps are ignored while locked, as in the plain layout.
                if (unlockWallpaper.isVisible) return@DebouncedClickListener Unit
                logDownloadEvent()
                SetWallpaperDialog.newInstanceWithImage(wallpaper?.content?.imageUrl, null, source)
                    .show(supportFragmentManager, "set_as")
            })
            applyText.setOnClickListener {
                logDownloadEvent()
                SetWallpaperDialog.newInstanceWithImage(wallpaper?.content?.imageUrl, null, source)
                    .show(supportFragmentManager, "set_as")
            }
            unlockWallpaper.setOnClickListener {
                VipUnlockDialog.newInstance("wallpaper_static_detail")
                    .show(supportFragmentManager, "wallpaper_unlock")
            }
            // Fills the author line the same way as in the plain layout.
            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.isVisible = true
                contentArrow.isVisible = true
                contentLayout.isVisible = true
                contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
            })
            contentMask.setOnClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
            }
            // Consumes taps inside the panel so the mask does not close the popup.
            contentLayout.setOnClickListener { }
            contentReport.setOnClickListener(DebouncedClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
                showReportDialog(null)
            })
            contentBlock.setOnClickListener(DebouncedClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
                showBlockDialog()
            })
        }
    }

    /**
     * Sends two events. For example, source "home" logs "wallpaper_home_download" with c_type
     * "static", while a null or "push" source logs "wallpaper_static_download" with only the name.
     * Both cases then log the general "wallpaper_download".
     */
    private fun logDownloadEvent() {
        val params = ExtraBundle().apply {
            wallpaper?.title?.let { putString("name", it) }
        }

        if (source == null || source == "push") {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_static_download",
                params.bundle,
                2
            )
        } else {
            params.putString("c_type", "static")
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_${source}_download",
                params.bundle,
                2
            )
        }

        val bundle = ExtraBundle().apply {
            wallpaper?.title?.let { putString("name", it) }
            putString("c_type", "static")
        }

        AnalyticsLogger.getInstance().logEventWithBundle(
            "wallpaper_download",
            bundle.bundle,
            2
        )
    }

    /**
     * Three observers: apply state picks the unlock or apply button, showAd decides whether to
     * attach the native ad, and the ad view model's liveData reports whether an ad is actually
     * showing.
     */
    fun observeViewModel() {
        wallpaperViewModel.applyStatus.observe(this) { state ->
            when (state) {
                // When locked, only the unlock button shows, which also makes preview taps a no-op
                // through the isVisible check in the click handlers.
                ApplyState.UNLOCK -> {
                    staticBinding?.run {
                        unlockWallpaper.isVisible = true
                        applyText.isVisible = false
                    }
                    liveBinding?.run {
                        unlockWallpaper.isVisible = true
                        applyText.isVisible = false
                    }
                }

                // When applicable, only the apply button shows. Other states leave the buttons as
                // they are.
                ApplyState.APPLY -> {
                    staticBinding?.run {
                        applyText.isVisible = true
                        unlockWallpaper.isVisible = false
                    }
                    liveBinding?.run {
                        applyText.isVisible = true
                        unlockWallpaper.isVisible = false
                    }
                }

                else -> {}
            }
        }
        // The two layouts differ here. On the plain layout, true attaches the ad and false hides
        // it and shows the loading text. On the ad layout, true also shows the loading text and
        // false hides both.
        wallpaperViewModel.showAd.observe(this) { show ->
            staticBinding?.let { binding ->
                if (show == true) {
                    adViewModel.attachAd(binding.adLayout, this)
                } else {
                    binding.adLayout.isVisible = false
                    binding.loadingText.isVisible = true
                }
            }
            liveBinding?.let { binding ->
                if (show == true) {
                    adViewModel.attachAd(binding.adLayout, this)
                    binding.loadingText.isVisible = true
                } else {
                    binding.adLayout.isVisible = false
                    binding.loadingText.isVisible = false
                }
            }
        }
        // True means an ad is showing, so it is made visible and the loading text is hidden.
        // Otherwise the ad area is made INVISIBLE, keeping its space, and only the plain layout
        // shows the loading text.
        adViewModel.liveData.observe(this) {
            if (it == true) {
                staticBinding?.adLayout?.isVisible = true
                staticBinding?.loadingText?.visibility = View.INVISIBLE
                liveBinding?.adLayout?.isVisible = true
                liveBinding?.loadingText?.visibility = View.INVISIBLE
            } else {
                staticBinding?.adLayout?.visibility = View.INVISIBLE
                staticBinding?.loadingText?.isVisible = true
                liveBinding?.adLayout?.visibility = View.INVISIBLE
                liveBinding?.loadingText?.visibility = View.INVISIBLE
            }
        }
    }

    override fun getPageName(): String = "wallpaper_detail"

    /**
     * Acts only on a change. For example, with lastAdState false and ad blocking just bought, it
     * hides the ads and reflows the plain layout once, and later resumes do nothing. A change back
     * to false only records the new state.
     */
    private fun refreshAdLayout() {
        val adFree = AdBlockBilling.isAdBlockEnabled()
        if (lastAdState != adFree) {
            lastAdState = adFree
            if (adFree) {
                // The ad view model detaches the ad from each layout before the containers are
                // hidden.
                staticBinding?.adLayout?.let { adViewModel.hideAd(it) }
                liveBinding?.adLayout?.let { adViewModel.hideAd(it) }
                staticBinding?.adContainer?.isVisible = false
                liveBinding?.adContainer?.isVisible = false
                // Without ads, the preview sits under the back icon and the apply button moves to the bottom
                if (staticBinding != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(staticBinding!!.root)
                    constraintSet.connect(
                        staticBinding!!.previewCard.id, ConstraintSet.TOP,
                        staticBinding!!.backIcon.id, ConstraintSet.BOTTOM,
                        DensityUtils.dp2px(AppContext.getInstance().context, 24f)
                    )
                    constraintSet.connect(
                        staticBinding!!.applyText.id, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                        DensityUtils.dp2px(AppContext.getInstance().context, 28f)
                    )
                    constraintSet.connect(
                        staticBinding!!.applyText.id, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START,
                        DensityUtils.dp2px(AppContext.getInstance().context, 63f)
                    )
                    constraintSet.connect(
                        staticBinding!!.applyText.id, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END,
                        DensityUtils.dp2px(AppContext.getInstance().context, 63f)
                    )
                    constraintSet.applyTo(staticBinding!!.root)
                }
            }
        }
    }

    /**
     * Called by the VIP dialog: a toast is shown first, then the analytics and view-model unlock
     * run.
     */
    override fun onUnlocked() {
        showUnlockedToast()
        unlockWallpaper()
    }

    private fun showUnlockedToast() =
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()

    /**
     * Runs when the set-wallpaper dialog closes. A push source logs an extra push download event,
     * and the guide flag may be set. The screen always ends by opening the wallpaper list and
     * finishing.
     */
    override fun onDismiss() {
        if (source == "push") {
            val params = ExtraBundle().apply {
                putString("source", "push")
                wallpaper?.title?.let { putString("name", it) }
            }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_push_download",
                params.bundle,
                2
            )
        }

        // The flag is only ever set, never cleared, and only when it is still unset and the source
        // is exactly "home".
        if (!StorageUtil.getBoolean("pref_phone_guide", false)) {
            if (source != null && (source == "home")) {
                StorageUtil.putBoolean("pref_phone_guide", true)
            }
        }

        startActivity(WallpapersActivity.createIntent(this))
        finish()
    }

    /**
     * Logs the block click, then asks the server to block this wallpaper's key.
     */
    override fun onBlocked() {
        val params = ExtraBundle().apply {
            wallpaper?.title?.let { putString("name", it) }
        }
        AnalyticsLogger.getInstance().logEventWithBundle(
            "i_block_click",
            params.bundle,
            2
        )
        try {
            // Builds a one-element list holding the wallpaper key.
            val request = BlockThemeRequest(listOf(wallpaper?.key) as List<String>)
            val call = NetworkModule.getWallpapersGenService().blockTheme(request)
            call.enqueue(object : ApiCallback<ResultData<Any>>() {
                override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                    Toast.makeText(
                        this@StaticWallpaperActivity,
                        resources.getString(R.string.content_blocked),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // Emitting on lifecycleScope ties the emit to this activity. The wallpaper is
                    // sent on the refresh flow only when it is non-null.
                    lifecycleScope.launch {
                        wallpaper?.let {
                            SharedFlows.refreshEvents.emit(it)
                        }
                    }
                }

                // After the base handling, a long internet-error toast is shown.
                override fun onError() {
                    super.onError()
                    Toast.makeText(
                        this@StaticWallpaperActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Covers exceptions thrown while building or enqueueing the request. Failures after
            // the call starts come through onError instead.
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only logs the report type as a string next to the name. No request is sent from here.
     */
    override fun onReportSubmitted(type: Int) {
        val params = ExtraBundle().apply {
            wallpaper?.title?.let { putString("name", it) }
            putString("type", type.toString())
        }
        AnalyticsLogger.getInstance().logEventWithBundle(
            "i_report_click",
            params.bundle,
            2
        )
    }

    /**
     * The locked flag is true only when the lock type equals 1. A missing wallpaper or lock passes
     * nulls and false.
     */
    fun initPageState() {
        wallpaperViewModel.initPageState(
            wallpaper?.title,
            wallpaper?.key,
            wallpaper?.lock?.type == 1
        )
    }

    /**
     * Logs "wallpaper_<source>_unlock" for a named non-push source, or "wallpaper_static_unlock"
     * otherwise, then the general "wallpaper_unlock" that also carries the source. For example,
     * source "home" gives "wallpaper_home_unlock".
     */
    fun unlockWallpaper() {
        if (source != null && source != "push") {
            val params = ExtraBundle().apply {
                wallpaper?.title?.let { putString("name", it) }
                putString("c_type", "static")
            }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_${source}_unlock",
                params.bundle,
                2
            )
        } else {
            val bundle = ExtraBundle().apply {
                wallpaper?.title?.let { putString("name", it) }
            }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_static_unlock",
                bundle.bundle,
                2
            )
        }
        val bundle = ExtraBundle().apply {
            wallpaper?.title?.let { putString("name", it) }
            putString("c_type", "static")
            source?.let { putString("source", it) }
        }
        AnalyticsLogger.getInstance().logEventWithBundle(
            "wallpaper_unlock",
            bundle.bundle,
            2
        )
        // The unlock goes through the view model, whose apply state then swaps the unlock button
        // for the apply button in observeViewModel.
        wallpaperViewModel.unlock(wallpaper?.title, wallpaper?.key)
    }
}
