/*
 * Shows the detail screen for one gravity live wallpaper: it previews the wallpaper in a box view
 * and lets the user unlock, apply, report or block it. createBinding inflates either the native-ad
 * layout or the classic layout, decided by isNativeLayout, and keeps only that binding, so most UI
 * updates are written to both binding fields through null-safe calls. Data starts as the
 * "wallpaper" intent extra, goes to the view model's download, and comes back through its
 * wallpaper LiveData; the bind functions then turn the gravity image into BoxElements for the box
 * view, which runs only between onResume and onPause. Applying goes through the set-as dialog,
 * then onCancel, then either the direct success path or the system live-wallpaper picker, whose
 * result ends in onSetWallpaperSuccess or showSetFailed. The adShown flag is set by the box view's
 * load callbacks and gates the set and unlock clicks.
 */
package com.bralerix.shader

import ads.AnalyticsLogger
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.api.ApiCallback
import app.api.NetworkModule
import app.config.AdBlockBilling
import clicks.DebouncedClickListener
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.BoxElements
import com.bralerix.application.AppContext
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bralerix.gravitywallpaper.GravityWallpaperService
import com.bralerix.gravitywallpaper.GravityWallpaperStore
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.GravityDetailViewModel
import com.bralerix.shader.model.GravityUtilKt
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.binding.ActivityGravityTestBinding
import app.binding.WallpaperGravityBinding
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.util2.WallpaperUtils
import app.ads2.NativeAdViewModel6
import app.ads2.SlotViewModelFactory
import glide.GlideRequestOptions
import retrofit2.Response
import app.unlock.state.ApplyState
import app.unlock.state.WallpaperValidator
import app.debug.EventExtras
import app.image.transform.BlurTransformation
import app.core.DensityUtils
import app.core.RemoteConfigCache
import app.core.StorageUtil

/**
 * The type parameter is ViewBinding because the concrete binding class depends on isNativeLayout.
 * The two listener interfaces let the unlock and set-as dialogs call back into this activity.
 */
class GravityWallpaperDetailActivity : BaseInterAdAct<ViewBinding>(), VipUnlockDialog.UnlockListener,
    SetWallpaperDialog.ActionListener {

    /**
     * Stores the inflated binding in its matching field and leaves the other field null, which the
     * null-safe calls on both bindings throughout the activity rely on.
     */
    override fun createBinding(): ViewBinding {
        return if (isNativeLayout) {
            ActivityGravityTestBinding.inflate(layoutInflater).also { nativeBinding = it }
        } else {
            WallpaperGravityBinding.inflate(layoutInflater).also { classicBinding = it }
        }
    }

    /**
     * createBinding fills one of these two fields and leaves the other null.
     */
    private var classicBinding: WallpaperGravityBinding? = null
    private var nativeBinding: ActivityGravityTestBinding? = null

    /**
     * Both this and wallpaperName are filled from the wallpaper title in onCreate. They are used
     * as the analytics "name" and passed to the view model.
     */
    private var wallpaperTitle: String? = null
    private var wallpaperName: String? = null
    private var wallpaper: Wallpaper? = null
    private var source: String? = null

    /**
     * Last ad-block state seen by refreshProState. It starts false, so the first onResume with
     * ad-block already on still runs the hide-ads branch.
     */
    private var proState = false
    /**
     * Null until the view model emits a wallpaper that has a gravity image. onResume and onCancel
     * both check it before using it.
     */
    private var boxElements: BoxElements? = null
    /**
     * Set true by the box view's onLoadEnd and false by onLoadError. Set, preview and unlock
     * clicks do nothing while it is false.
     */
    private var adShown = false
    private val adViewModel: NativeAdViewModel6 by viewModels { SlotViewModelFactory("detail_native") }

    /**
     * Starts true, so a wallpaper bound before the first onResume does not start the renderer
     * early. onResume starts it instead.
     */
    private var isPaused = true

    // Chosen once per activity: the native-ad layout is used only for users with ads and when remote config asks for it.
    private val isNativeLayout: Boolean = !AdBlockBilling.isAdBlockEnabled() &&
            RemoteConfigCache.getInstance().getString("wallpaper_detail_native")
                ?.takeIf { it.isNotEmpty() }?.toInt() == 1

    private val detailViewModel: GravityDetailViewModel by viewModels()

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The picker returns RESULT_OK only when the user applies
     * the wallpaper; any other result counts as a failure.
     */
    private val setWallpaperLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onSetWallpaperSuccess()
        } else {
            showSetFailed()
        }
    }

    /**
     * Back first closes the author/report popup in whichever layout exists. The screen only closes
     * when neither popup is visible.
     */
    override fun onBackPressed() {
        if (classicBinding?.contentLayout?.visibility == View.VISIBLE) {
            classicBinding?.contentLayout?.visibility = View.INVISIBLE
            classicBinding?.contentMask?.visibility = View.INVISIBLE
            classicBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (nativeBinding?.contentLayout?.visibility == View.VISIBLE) {
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    /**
     * Screens opened with source "push" get no detail ad. A null source or any other source keeps
     * the ad.
     */
    override fun isDetailAdSupported() = source != "push"

    /**
     * Only the classic layout hides the status bar, for a full-screen preview. The native-ad
     * layout keeps the base class's bar setup.
     */
    override fun setupStatusBar() {
        super.setupStatusBar()
        if (!isNativeLayout) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    override fun getPageName() = "gravity_detail"

    override fun onUnlocked() {
        showUnlockedToast()
        trackUnlockEvent()
    }

    /**
     * Apply flow: logs the download, requires non-null and valid elements, and saves them to
     * GravityWallpaperStore when the wallpaper has a gravity image. It then skips the picker if
     * this app's gravity service is already the live wallpaper. Saving happens before either
     * branch, so the store is written before the success path or the picker runs.
     */
    override fun onCancel() {
        trackDownloadEvent()
        val elements = boxElements
        if (elements == null) {
            showSetFailed()
            return
        }
        if (!WallpaperValidator.isValid(elements)) {
            showSetFailed()
            return
        }
        if (wallpaper?.content?.gravityImage != null) {
            boxElements?.let { GravityWallpaperStore.INSTANCE.saveElements(this, it) }
        }
        val appContext = applicationContext
        val service = GravityWallpaperService::class
        // The picker is skipped when this app's gravity service is already the live wallpaper.
        val serviceActive = try {
            // Any Throwable from reading the wallpaper info counts as "not active", which sends
            // the user to the picker instead.
            val info = WallpaperUtils.getWallpaperInfo(appContext)
            info != null &&
                TextUtils.equals(info.packageName, appContext.packageName) &&
                TextUtils.equals(info.serviceName, service.qualifiedName)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (serviceActive) {
            onSetWallpaperSuccess()
        } else {
            launchLiveWallpaperPicker()
        }

    }

    /**
     * Extras are read first because loadWallpaperImages and initPageState (called from the
     * bind*Listeners functions) both read wallpaper. Observers are attached afterwards to receive
     * what the download produces.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves wallpaper null. In that case no download starts and the preview
        // stays on its loading animation.
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")
        wallpaperTitle = wallpaper?.title
        wallpaperName = wallpaper?.title

        loadWallpaperImages()
        adjustClassicConstraints()

        if (isNativeLayout) {
            bindNativeListeners()
        } else {
            bindClassicListeners()
        }
        observeViewModel()
        showDetailAd()
    }

    /**
     * Releases the renderer of whichever layout's box view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        classicBinding?.boxView?.destroyRenderer()
        nativeBinding?.boxView?.destroyRenderer()
    }

    override fun onPause() {
        super.onPause()
        classicBinding?.boxView?.stop()
        nativeBinding?.boxView?.stop()
        isPaused = true
    }

    /**
     * Passes the current elements to the box view again before starting it. When elements are
     * still null, nothing starts here, and the bind function starts the view once the wallpaper
     * arrives, because isPaused is false by then.
     */
    override fun onResume() {
        super.onResume()
        val elements = boxElements
        if (elements != null) {
            classicBinding?.boxView?.apply {
                setBoxElements(elements)
                start()
            }
            nativeBinding?.boxView?.apply {
                setBoxElements(elements)
                start()
            }
        }
        // Checked on every resume, so an ad-block purchase made on another screen takes effect
        // when the user returns here.
        refreshProState()
        isPaused = false
    }

    override fun onStart() {
        super.onStart()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            // The view model's onStart runs only for users who see ads, while onStop below always
            // runs.
            detailViewModel.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        detailViewModel.onStop()

        // Closes any open popup when the screen leaves the foreground, so it is not still open on
        // return.
        if (classicBinding?.contentLayout?.visibility == View.VISIBLE) {
            classicBinding?.contentLayout?.visibility = View.INVISIBLE
            classicBinding?.contentMask?.visibility = View.INVISIBLE
            classicBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (nativeBinding?.contentLayout?.visibility == View.VISIBLE) {
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
        }
    }

    fun observeViewModel() {
        // UNLOCK shows the unlock button in place of the set button, and APPLY does the reverse.
        // Any other state leaves both buttons as they are.
        detailViewModel.applyStatus.observe(this) { status ->
            when (status) {
                ApplyState.UNLOCK -> {
                    classicBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    classicBinding?.set?.visibility = View.GONE
                    nativeBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    nativeBinding?.set?.visibility = View.GONE
                }

                ApplyState.APPLY -> {
                    classicBinding?.set?.visibility = View.VISIBLE
                    classicBinding?.unlockWallpaper?.visibility = View.GONE
                    nativeBinding?.set?.visibility = View.VISIBLE
                    nativeBinding?.unlockWallpaper?.visibility = View.GONE
                }

                else -> {}
            }
        }

        // Each emission replaces the wallpaper field and rebinds. This rebuilds boxElements and
        // re-attaches the box view callbacks.
        detailViewModel.wallpaper.observe(this) { newWallpaper ->
            wallpaper = newWallpaper
            wallpaper?.let {
                if (isNativeLayout) {
                    bindNativeWallpaper(it)
                } else {
                    bindClassicWallpaper(it)
                }
            }
        }

        // The two layouts differ: without an ad, classic shows the loading text, while native
        // hides both the ad and the text. With an ad, native also shows the loading text until
        // liveData reports otherwise.
        detailViewModel.showAd.observe(this) { showAd ->
            classicBinding?.apply {
                if (showAd) {
                    adViewModel.attachAd(adLayout, this@GravityWallpaperDetailActivity)
                } else {
                    adLayout.visibility = View.GONE
                    tvAdLoading.visibility = View.VISIBLE
                }
            }
            nativeBinding?.apply {
                if (showAd) {
                    adViewModel.attachAd(adLayout, this@GravityWallpaperDetailActivity)
                    tvAdLoading.visibility = View.VISIBLE
                } else {
                    adLayout.visibility = View.GONE
                    tvAdLoading.visibility = View.GONE
                }
            }
        }

        // When the ad is not shown, the classic layout keeps the loading text visible in its
        // place, while the native layout leaves both views invisible.
        adViewModel.liveData.observe(this) { show ->
            classicBinding?.apply {
                if (show) {
                    adLayout.visibility = View.VISIBLE
                    tvAdLoading.visibility = View.INVISIBLE
                } else {
                    adLayout.visibility = View.INVISIBLE
                    tvAdLoading.visibility = View.VISIBLE
                }
            }
            nativeBinding?.apply {
                if (show) {
                    adLayout.visibility = View.VISIBLE
                    tvAdLoading.visibility = View.INVISIBLE
                } else {
                    adLayout.visibility = View.INVISIBLE
                    tvAdLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Builds elements from the gravity image and feeds them to the native box view. Elements
     * become null when the wallpaper has no gravity image, and then the view is not restarted
     * here.
     */
    private fun bindNativeWallpaper(wallpaper: Wallpaper) {
        val gravityImage = wallpaper.content?.gravityImage
        boxElements = gravityImage?.let { GravityUtilKt.toBoxElements(it) }

        nativeBinding?.boxView?.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // getGlobalVisibleRect gives only the on-screen part of the view, so the
                    // rounded clip is sized to that part. Example: a visible rect from top 200 to
                    // bottom 2000 and width 1080 gives a 1080×1800 outline; at density 3.0
                    // dpToPx(14) gives a 42 px corner radius.
                    val outRect = Rect().also { view?.getGlobalVisibleRect(it) }
                    val radius = dpToPx(14)
                    outline?.setRoundRect(
                        Rect(0, 0, outRect.right - outRect.left, outRect.bottom - outRect.top),
                        radius.toFloat()
                    )
                }
            }
            clipToOutline = true
            this@GravityWallpaperDetailActivity.boxElements?.let {
                setBoxElements(it)
                // Starts only while resumed; otherwise onResume starts the view.
                if (!isPaused) start()
            }
            // A finished load hides the spinner and loading layout and enables the set and unlock
            // clicks through adShown.
            onLoadEnd = {
                nativeBinding?.apply {
                    progress.cancelAnimation()
                    loadingLayout.hide()
                }
                adShown = true
            }
            // On error the loading layout stays visible with its spinner hidden, and adShown goes
            // false, so set and unlock stop responding.
            onLoadError = {
                nativeBinding?.apply {
                    loadingLayout.show()
                    progress.cancelAnimation()
                    progress.hide()
                }
                adShown = false
            }
        }
    }

    /**
     * Classic-layout counterpart of bindNativeWallpaper, with the same element conversion, 14 dp
     * rounded clip and load callbacks.
     */
    private fun bindClassicWallpaper(wallpaper: Wallpaper) {
        val gravityImage = wallpaper.content?.gravityImage
        boxElements = gravityImage?.let { GravityUtilKt.toBoxElements(it) }

        classicBinding?.boxView?.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    val outRect = Rect().also { view?.getGlobalVisibleRect(it) }
                    val radius = dpToPx(14)
                    outline?.setRoundRect(
                        Rect(0, 0, outRect.right - outRect.left, outRect.bottom - outRect.top),
                        radius.toFloat()
                    )
                }
            }
            clipToOutline = true
            this@GravityWallpaperDetailActivity.boxElements?.let {
                setBoxElements(it)
                if (!isPaused) start()
            }
            onLoadEnd = {
                classicBinding?.progress?.cancelAnimation()
                classicBinding?.loadingLayout?.hide()
                adShown = true
            }
            onLoadError = {
                classicBinding?.loadingLayout?.show()
                classicBinding?.progress?.cancelAnimation()
                classicBinding?.progress?.hide()
                adShown = false
            }
        }
    }

    private fun initPageState() {
        // The third argument is true whenever lock.type is not 0; a missing wallpaper or lock is free.
        detailViewModel.initPageState(wallpaperTitle, wallpaperName, (wallpaper?.lock?.type ?: 0) != 0)

        // Ad-block users never see the ad container in either layout.
        if (AdBlockBilling.isAdBlockEnabled()) {
            classicBinding?.flAdContainer?.visibility = View.GONE
            nativeBinding?.flAdContainer?.visibility = View.GONE
        }
    }

    /**
     * Runs once from onCreate and also triggers initPageState. A preview tap opens the set-as
     * dialog only while the unlock button is hidden, so a locked wallpaper must be unlocked first.
     */
    fun bindClassicListeners() {
        classicBinding?.apply {
            wallpaperClose.setOnClickListener { onBackPressed() }
            initPageState()
            set.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    showSetAsDialog()
                }
            })
            boxView.setOnClickListener(DebouncedClickListener {
                if (adShown && unlockWallpaper.visibility != View.VISIBLE) {
                    showSetAsDialog()
                }
            })
            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    VipUnlockDialog.newInstance("wallpaper_gravity_detail")
                        .show(supportFragmentManager, "wallpaper_unlock")
                }
            })

            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    VipUnlockDialog.newInstance("wallpaper_gravity_detail")
                        .show(supportFragmentManager, "wallpaper_unlock")
                }
            })

            // Opens the designer dialog and the author popup. The author text is the localized
            // "author" label followed by the name, or the label alone when there is no author.
            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.visibility = View.VISIBLE
                contentArrow.visibility = View.VISIBLE
                contentLayout.visibility = View.VISIBLE
                contentAuthor.text = "${getString(R.string.author)}${wallpaper?.author?.name ?: ""}"
            })

            contentMask.setOnClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
            }
            // Giving the popup a no-op listener makes it clickable, so taps inside it are consumed
            // and do not reach the mask behind it, which would close the popup.
            contentLayout.setOnClickListener { }
            // The popup is hidden before the report or block dialog opens, so it is not left open
            // behind the dialog.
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
     * Native-layout counterpart of bindClassicListeners, with the same gating on adShown and on
     * the unlock button's visibility.
     */
    fun bindNativeListeners() {
        nativeBinding?.apply {
            wallpaperClose.setOnClickListener { onBackPressed() }
            initPageState()
            set.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    showSetAsDialog()
                }
            })
            boxView.setOnClickListener(DebouncedClickListener {
                if (adShown && unlockWallpaper.visibility != View.VISIBLE) {
                    showSetAsDialog()
                }
            })
            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    VipUnlockDialog.newInstance("wallpaper_gravity_detail")
                        .show(supportFragmentManager, "wallpaper_unlock")
                }
            })

            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                if (adShown) {
                    VipUnlockDialog.newInstance("wallpaper_gravity_detail")
                        .show(supportFragmentManager, "wallpaper_unlock")
                }
            })

            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.visibility = View.VISIBLE
                contentArrow.visibility = View.VISIBLE
                contentLayout.visibility = View.VISIBLE
                contentAuthor.text = "${getString(R.string.author)}${wallpaper?.author?.name ?: ""}"
            })

            contentMask.setOnClickListener {
                contentMask.visibility = View.INVISIBLE
                contentArrow.visibility = View.INVISIBLE
                contentLayout.visibility = View.INVISIBLE
            }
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
     * Only for the classic layout with ad-block on. It moves the box view and loading layout to 24
     * dp below the close button and pins the set button 28 dp above the bottom with 63 dp side
     * margins. refreshProState applies the same constraints when ad-block turns on later.
     */
    private fun adjustClassicConstraints() {
        val binding = classicBinding ?: return
        if (AdBlockBilling.isAdBlockEnabled()) {
            val constraintSet = ConstraintSet().apply {
                clone(binding.root)
                connect(
                    binding.boxView.id, ConstraintSet.TOP, binding.wallpaperClose.id, ConstraintSet.BOTTOM,
                    DensityUtils.dpToPx(AppContext.getInstance().context, 24f)
                )
                connect(
                    binding.loadingLayout.id, ConstraintSet.TOP, binding.wallpaperClose.id,
                    ConstraintSet.BOTTOM, DensityUtils.dpToPx(AppContext.getInstance().context, 24f)
                )
                connect(
                    binding.set.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                    DensityUtils.dpToPx(AppContext.getInstance().context, 28f)
                )
                connect(
                    binding.set.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                    DensityUtils.dpToPx(AppContext.getInstance().context, 63f)
                )
                connect(
                    binding.set.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                    DensityUtils.dpToPx(AppContext.getInstance().context, 63f)
                )
            }
            constraintSet.applyTo(binding.root)
        }
    }

    private fun loadWallpaperImages() {
        // Only the classic layout has a blurred background, loaded from the wallpaper's image URL.
        classicBinding?.wallpaperBg?.let { bgView ->
            Glide.with(this)
                .load(wallpaper?.content?.imageUrl)
                .centerCrop()
                .apply(GlideRequestOptions.bitmapTransform(BlurTransformation(5, 8) as Transformation<Bitmap>))
                .dontAnimate()
                .into(bgView)
        }

        classicBinding?.progress?.playAnimation()
        nativeBinding?.progress?.playAnimation()

        // Starts the download whose result comes back through detailViewModel.wallpaper and
        // reaches the bind functions.
        wallpaper?.let { detailViewModel.downloadWallpaper(it) }
    }

    /**
     * Logs nothing when wallpaperName is null. Otherwise it logs two events. Example: source
     * "home" logs "wallpaper_home_download" with c_type "gravity"; a null or "push" source logs
     * "wallpaper_gravity_download" without c_type. Both cases also log "wallpaper_download".
     */
    private fun trackDownloadEvent() {
        wallpaperName?.let {
            if (source != null && source != "push") {
                val extra = EventExtras.ExtraBundle()
                extra.putString("name", wallpaperName ?: "")
                extra.putString("c_type", "gravity")
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_${source}_download",
                    extra.bundle,
                    2
                )
            } else {
                val extra = EventExtras.ExtraBundle()
                extra.putString("name", wallpaperName ?: "")
                AnalyticsLogger.getInstance()
                    .logEventWithBundle("wallpaper_gravity_download", extra.bundle, 2)
            }
            val extra = EventExtras.ExtraBundle()
            extra.putString("name", wallpaperName ?: "")
            extra.putString("c_type", "gravity")
            AnalyticsLogger.getInstance()
                .logEventWithBundle("wallpaper_download", extra.bundle, 2)
        }
    }

    private fun showSetAsDialog() {
        val dialog = SetWallpaperDialog.newInstanceWithSource("gravity", source)
        dialog.show(supportFragmentManager, "set_as")
    }

    /**
     * Opens the system picker with this app's gravity service preselected. Any exception while
     * launching, such as no activity handling the action, is reported as a failed set.
     */
    private fun launchLiveWallpaperPicker() {
        try {
            val service = GravityWallpaperService::class.java
            val component = ComponentName(applicationContext, service)
            val pickerIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
            }
            setWallpaperLauncher.launch(pickerIntent)
        } catch (e: Exception) {
            showSetFailed()
        }
    }

    /**
     * The source-specific event is skipped when wallpaperName is null, but the general
     * "wallpaper_unlock" event and the view model's unlock still run, with an empty name in that
     * case.
     */
    private fun trackUnlockEvent() {
        wallpaperName?.let {
            if (source != null && source != "push") {
                val extra = EventExtras.ExtraBundle()
                extra.putString("name", wallpaperName ?: "")
                extra.putString("c_type", "gravity")
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_${source}_unlock",
                    extra.bundle,
                    2
                )
            } else {
                val extra = EventExtras.ExtraBundle()
                extra.putString("name", wallpaperName ?: "")
                AnalyticsLogger.getInstance()
                    .logEventWithBundle("wallpaper_gravity_unlock", extra.bundle, 2)
            }
        }
        val extra = EventExtras.ExtraBundle()
        extra.putString("name", wallpaperName ?: "")
        extra.putString("c_type", "gravity")
        source?.let { extra.putString("source", it) }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_unlock", extra.bundle, 2)

        detailViewModel.unlock(wallpaperTitle, wallpaperName)
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * The block request sends the wallpaper key. On success, the wallpaper is emitted on
     * SharedFlows.refreshEvents.
     */
    override fun onBlocked() {
        // A null wallpaperName sends the click event without a name.
        val extra = EventExtras.ExtraBundle()
        wallpaperName?.let { extra.putString("name", it) }
        AnalyticsLogger.getInstance().logEventWithBundle("i_block_click", extra.bundle, 2)

        try {
            @Suppress("UNCHECKED_CAST")
            val requestParams = BlockThemeRequest(listOf(wallpaper?.key) as List<String>)
            // The request runs asynchronously. Network errors show the internet-error toast, and
            // success shows the blocked toast before emitting the refresh event.
            NetworkModule.getWallpapersGenService().blockTheme(requestParams)
                .enqueue(object : ApiCallback<ResultData<Any>>() {
                    override fun onNetworkError() {
                        super.onNetworkError()
                        Toast.makeText(this@GravityWallpaperDetailActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    }

                    override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                        Toast.makeText(
                            this@GravityWallpaperDetailActivity,
                            resources.getString(R.string.content_blocked),
                            Toast.LENGTH_SHORT
                        ).show()
                        // emit is a suspend call, so it runs in lifecycleScope, which is cancelled
                        // when the activity is destroyed.
                        lifecycleScope.launch {
                            wallpaper?.let { SharedFlows.refreshEvents.emit(it) }
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while building or enqueuing the request are reported with the same
            // internet-error toast.
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The report reason is logged as a string, along with the name when it is known.
     */
    override fun onReportSubmitted(reason: Int) {
        val extra = EventExtras.ExtraBundle()
        wallpaperName?.let { extra.putString("name", it) }
        extra.putString("type", reason.toString())
        AnalyticsLogger.getInstance().logEventWithBundle("i_report_click", extra.bundle, 2)
    }

    fun showSetFailed() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Reached both from the picker's RESULT_OK and directly from onCancel when the service is
     * already live. Example: with source "home" and the guide flag still false, the flag becomes
     * true; any other source leaves it unchanged. It then opens WallpapersActivity and finishes
     * this screen.
     */
    fun onSetWallpaperSuccess() {
        if (source == "push") {
            val extra = EventExtras.ExtraBundle()
            extra.putString("source", "push")
            wallpaperName?.let { extra.putString("name", it) }
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_push_download", extra.bundle, 2)
        }
        if (!StorageUtil.getBoolean("pref_phone_guide", false)) {
            val source = source
            if (source != null && source == "home") {
                StorageUtil.putBoolean("pref_phone_guide", true)
            }
        }
        val intent = WallpapersActivity.createIntent(this)
        startActivity(intent)
        finish()
    }

    /**
     * Acts only when the ad-block state changes. Example: proState false and the user buys
     * ad-block, so nowPro is true; the classic ad is hidden and the ad-block layout constraints
     * are applied. A change back to false only updates proState.
     */
    private fun refreshProState() {
        val nowPro = AdBlockBilling.isAdBlockEnabled()
        if (nowPro != proState) {
            proState = nowPro
            if (nowPro) {
                // Only the classic binding's ad is hidden here; the native layout is not touched
                // by this method.
                classicBinding?.adLayout?.let { adViewModel.hideAd(it) }
                classicBinding?.flAdContainer?.visibility = View.GONE
                classicBinding?.let { binding ->
                    val constraintSet = ConstraintSet().apply {
                        clone(binding.root)
                        connect(
                            binding.boxView.id, ConstraintSet.TOP, binding.wallpaperClose.id, ConstraintSet.BOTTOM,
                            DensityUtils.dpToPx(AppContext.getInstance().context, 24f)
                        )
                        connect(
                            binding.loadingLayout.id, ConstraintSet.TOP, binding.wallpaperClose.id,
                            ConstraintSet.BOTTOM, DensityUtils.dpToPx(AppContext.getInstance().context, 24f)
                        )
                        connect(
                            binding.set.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                            DensityUtils.dpToPx(AppContext.getInstance().context, 28f)
                        )
                        connect(
                            binding.set.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                            DensityUtils.dpToPx(AppContext.getInstance().context, 63f)
                        )
                        connect(
                            binding.set.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                            DensityUtils.dpToPx(AppContext.getInstance().context, 63f)
                        )
                    }
                    constraintSet.applyTo(binding.root)
                }
            }
        }
    }

    /**
     * Rounds dp × density to the nearest pixel. Example: 14 dp at density 2.75 gives 38.5, and
     * roundToInt returns 39.
     */
    fun dpToPx(dp: Int): Int {
        return (resources.displayMetrics.density * dp).roundToInt()
    }

    companion object {
        /**
         * Logs the "wallpaper_click" event before launching. The wallpaper and source are passed
         * as the "wallpaper" and "source" extras that onCreate reads.
         */
        fun start(context: Context, wallpaper: Wallpaper, source: String?) {
            val extra = EventExtras.ExtraBundle()
            wallpaper.title?.let { extra.putString("name", it) }
            source?.let { extra.putString("source", it) }
            extra.putString("c_type", "gravity")
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_click", extra.bundle, 2)

            val intent = Intent(context, GravityWallpaperDetailActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
                putExtra("source", source)
            }
            context.startActivity(intent)
        }
    }
}
