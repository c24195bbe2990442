/*
 * Shows one live shader wallpaper, lets the user unlock it and set it as the system live
 * wallpaper, and lets them report or block it. onCreate reads the Wallpaper from the intent, asks
 * ShaderViewModel to download its shader, and wires clicks. observeViewModel then reacts to
 * LiveData: the shader name drives the preview, applyStatus swaps the unlock and set buttons, and
 * the ad flags drive the native ad slot. Only one of two layouts is inflated, chosen once by
 * useNativeDetail, and every UI update goes through safe calls on both bindings. The set flow
 * stores the shader name in LiveShaderWallpaperService.store and then either opens the wallpapers
 * screen or launches the system live-wallpaper picker.
 */
package com.bralerix.shader

import android.app.WallpaperManager
import androidx.viewbinding.ViewBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.ads2.NativeAdViewModel6
import app.ads2.SlotViewModelFactory
import ads.AnalyticsLogger
import app.config.AdBlockBilling
import clicks.DebouncedClickListener
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ShaderViewModel
import com.bralerix.shader.service.LiveShaderWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.dalbenex.fluid.gl.ShaderWallpaperService
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.binding.LiveTestBinding
import app.binding.WallpaperLiveBinding
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import app.debug.EventExtras
import kotlinx.coroutines.launch
import app.api.ApiCallback
import app.api.NetworkModule
import retrofit2.Response
import app.unlock.state.ApplyState
import app.core.DensityUtils
import app.core.RemoteConfigCache
import app.core.StorageUtil
import kotlin.math.roundToInt

/**
 * Dialog results come back through the listener overrides below. onUnlocked unlocks the wallpaper,
 * onBlocked and onReportSubmitted handle content actions, and onCancel is the path that actually
 * applies the wallpaper.
 */
class LiveWallpaperActivity : BaseInterAdAct<ViewBinding>(), VipUnlockDialog.UnlockListener, SetWallpaperDialog.ActionListener {
    /**
     * Taken from wallpaper.shader in onCreate and passed to downloadShader; when it is null no
     * download is requested.
     */
    private var shaderSource: String? = null
    /**
     * Only one of these two bindings is non-null after createBinding; code touching the other one
     * becomes a no-op through ?. calls.
     */
    private var defaultBinding: WallpaperLiveBinding? = null
    private var altBinding: LiveTestBinding? = null

    private var wallpaperId: String? = null
    /**
     * Set only by the shader observer, and only when the name is non-empty; onCancel refuses to
     * apply while this is null or empty.
     */
    private var shaderName: String? = null
    private var source: String? = null
    private var thumbUrl: String? = null
    private var paused = true

    private var wallpaper: Wallpaper? = null

    /**
     * Last ad-block state that updateVipLayout acted on. It starts false, so the first resume with
     * ad-block on triggers the ad-hiding relayout.
     */
    private var vipState = false
    private val shaderViewModel: ShaderViewModel by viewModels()
    /**
     * The factory gives this view model the slot key "detail_native", which is separate from any
     * other ad slot.
     */
    private val adViewModel: NativeAdViewModel6 by viewModels {
        SlotViewModelFactory("detail_native")
    }

    /**
     * Registered while the field is initialised, which satisfies the Activity Result API rule that
     * registration happens before the activity is started; results go to onApplyResult.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onApplyResult(result)
        }

    /**
     * Evaluated once when the activity object is built and never re-read, so it fixes the layout
     * for the whole activity lifetime. With ad-block on it is false. Otherwise the remote value
     * must parse to 1: "1" gives true, while "0" or "" gives false.
     */
    private val useNativeDetail: Boolean = run {
        if (AdBlockBilling.isAdBlockEnabled()) false
        else {
            val value = RemoteConfigCache.getInstance().getString("wallpaper_detail_native")
            !value.isNullOrEmpty() && value.toInt() == 1
        }
    }

    /**
     * Passes wallpaperId for both id arguments, and treats a missing wallpaper as not VIP.
     */
    private fun initViewModel() {
        getShaderViewModel().initPageState(wallpaperId, wallpaperId, wallpaper?.isVip ?: false)
    }

    /**
     * Wires the default layout; setupAltClicks mirrors it for the alternative layout, so a change
     * here usually needs the same change there.
     */
    fun setupDefaultClicks() {
        defaultBinding?.apply {
            wallpaperClose.setOnClickListener { v -> onBackClick(v) }
            initViewModel()
            set.setOnClickListener(DebouncedClickListener { showSetAsDialog() })
            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                VipUnlockDialog.newInstance("wallpaper_live_detail")
                    .show(supportFragmentManager, "wallpaper_unlock")
            })

            // Both action buttons stay inert until the shader observer re-enables them, which
            // happens whether or not the download produced a name.
            set.isClickable = false
            unlockWallpaper.isClickable = false

            // Opens the designer dialog and reveals the info panel. The author line falls back
            // from author.name to editor and then to an empty string.
            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.visibility = View.VISIBLE
                contentArrow.visibility = View.VISIBLE
                contentLayout.visibility = View.VISIBLE

                val author = wallpaper?.author?.name ?: wallpaper?.editor ?: ""
                contentAuthor.text = getString(R.string.author) + author
            })
            // Tapping the dimmed mask closes the panel; the empty listener on the panel itself
            // consumes taps inside it so they do not fall through to the mask.
            contentMask.setOnClickListener { v -> hideControls(v) }
            contentLayout.setOnClickListener { v -> ignoreClick(v) }
            // Report and block first hide the panel so the dialog opens over a clean screen;
            // showReportDialog and showBlockDialog come from the base class.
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

    private fun ignoreClick(view: View) {
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun hideControls(view: View) {
        defaultBinding?.apply {
            contentMask.visibility = View.INVISIBLE
            contentArrow.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Same wiring as setupDefaultClicks, applied to the alternative layout's views.
     */
    fun setupAltClicks() {
        altBinding?.apply {
            wallpaperClose.setOnClickListener { v -> onAltBackClick(v) }
            initViewModel()
            set.setOnClickListener(DebouncedClickListener { showSetAsDialog() })
            unlockWallpaper.setOnClickListener(DebouncedClickListener {
                VipUnlockDialog.newInstance("wallpaper_live_detail")
                    .show(supportFragmentManager, "wallpaper_unlock")
            })

            set.isClickable = false
            unlockWallpaper.isClickable = false

            // The author fallback order matches the default layout: author name, then editor, then
            // an empty string.
            contentInfo.setOnClickListener(DebouncedClickListener {
                showDesignerDialog()
                contentMask.visibility = View.VISIBLE
                contentArrow.visibility = View.VISIBLE
                contentLayout.visibility = View.VISIBLE

                val author = wallpaper?.author?.name ?: wallpaper?.editor ?: ""
                contentAuthor.text = getString(R.string.author) + author
            })
            // The mask closes the panel, and the panel's no-op listener swallows taps meant for
            // its own area.
            contentMask.setOnClickListener { v -> hideAltControls(v) }
            contentLayout.setOnClickListener { v -> ignoreAltClick(v) }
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

    private fun onAltBackClick(view: View) {
        onBackPressed()
    }

    private fun hideAltControls(view: View) {
        altBinding?.apply {
            contentMask.visibility = View.INVISIBLE
            contentArrow.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
        }
    }

    private fun ignoreAltClick(view: View) {
    }

    /**
     * The status bar is hidden only for the default layout; the alternative layout keeps whatever
     * the base class set up.
     */
    override fun setupStatusBar() {
        super.setupStatusBar()

        if (!useNativeDetail) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        }
    }

    /**
     * Page name handed to the base class; note that it differs from this class's own name.
     */
    override fun getPageName(): String {
        return "ShaderActivity"
    }

    /**
     * Applies only to the default layout and only with ad-block on. It pulls the shader preview
     * and loading view up to 24dp under the close button and pins the set button 28dp from the
     * bottom with 63dp side insets. These are the same constraints updateVipLayout applies, so the
     * two blocks must stay in sync.
     */
    private fun applyConstraintLayout() {
        val b = defaultBinding ?: return
        if (!AdBlockBilling.isAdBlockEnabled()) {
            return
        }

        ConstraintSet().apply {
            clone(b.root)
            connect(b.shaderView.id, ConstraintSet.TOP, b.wallpaperClose.id, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            connect(b.loadingLayout.id, ConstraintSet.TOP, b.wallpaperClose.id, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            connect(b.set.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 28f))
            connect(b.set.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            connect(b.set.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            applyTo(b.root)
        }
    }

    private fun setupOutlines() {
        // The blurred thumbnail background exists only in the default layout;
        // BlurTransformation(5, 8) is Glide-transformations' radius and sampling pair.
        defaultBinding?.wallpaperBg?.let {
            Glide.with(this@LiveWallpaperActivity)
                .load(thumbUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                .dontAnimate()
                .into(it)
        }

        defaultBinding?.run {
            // Rounds the preview corners by 14dp. The outline size comes from the view's global
            // visible rect but is anchored at 0,0, so a partly off-screen view gets an outline
            // sized to its visible part.
            shaderView.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    val offsetRect = Rect()
                    view?.getGlobalVisibleRect(offsetRect)
                    val radius = dpToPx(14)
                    outline?.setRoundRect(
                        Rect(
                            0, 0,
                            offsetRect.right - offsetRect.left,
                            offsetRect.bottom - offsetRect.top
                        ), radius.toFloat()
                    )
                }
            })
            // Without clipToOutline the outline would only affect shadows and the GL content would
            // not be clipped.
            shaderView.clipToOutline = true
        }

        altBinding?.run {
            shaderView.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    val offsetRect = Rect()
                    view?.getGlobalVisibleRect(offsetRect)
                    val radius = dpToPx(14)
                    outline?.setRoundRect(
                        Rect(
                            0, 0,
                            offsetRect.right - offsetRect.left,
                            offsetRect.bottom - offsetRect.top
                        ), radius.toFloat()
                    )
                }
            })
            shaderView.clipToOutline = true
        }
    }

    /**
     * Any result other than RESULT_OK, including the user backing out of the system picker, shows
     * the failure toast.
     */
    private fun onApplyResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            navigateToWallpapers()
        } else {
            showSetFailedToast()
        }
    }

    /**
     * Sends nothing when there is no id. With source "home" the first event is
     * "wallpaper_home_download"; with no source it is "wallpaper_live_download". The generic
     * "wallpaper_download" event is sent in both cases.
     */
    private fun reportDownload() {
        val id = wallpaperId ?: return
        if (source == null) {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_live_download",
                EventExtras.ExtraBundle().apply { put("name", id) }.build(),
                2
            )
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_${source}_download",
                EventExtras.ExtraBundle().apply {
                    put("name", id)
                    put("c_type", "live")
                }.build(),
                2
            )
        }
        AnalyticsLogger.getInstance().logEventWithBundle(
            "wallpaper_download",
            EventExtras.ExtraBundle().apply {
                put("name", id)
                put("c_type", "live")
            }.build(),
            2
        )
    }

    /**
     * Logs the download before any check, so the event is recorded even when applying then fails.
     * An empty shaderName means the download never delivered a name, and the user sees the
     * internet error toast.
     */
    override fun onCancel() {
        reportDownload()
        val name = shaderName

        if (name.isNullOrEmpty()) {
            Toast.makeText(
                this, getString(R.string.error_internet),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The shader name is stored before any navigation so the live wallpaper service can read
        // it, whichever branch runs next.
        LiveShaderWallpaperService.store.saveShader(name)
        // When the service already has an engine, no system picker is launched; the activity goes
        // straight to the wallpapers screen.
        if (ShaderWallpaperService.getEngine() != null) {
            navigateToWallpapers()
        } else {
            val component =
                ComponentName(
                    this.applicationContext, LiveShaderWallpaperService::class.java
                )
            try {
                // Asks the system to preview this app's live wallpaper component directly; the
                // result comes back through intentLauncher.
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component
                )
                intentLauncher.launch(intent)
            } catch (e: java.lang.Exception) {
                // Fall back to the system live wallpaper chooser
                try {
                    val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component
                    )
                    intentLauncher.launch(intent)
                } catch (e: java.lang.Exception) {
                    // Both picker intents failed to launch, so the user only gets the failure
                    // toast.
                    showSetFailedToast()
                }
            }
        }
    }

    /**
     * Fills exactly one binding field according to useNativeDetail and returns that binding to the
     * base class.
     */
    override fun createBinding(): ViewBinding {
        return if (useNativeDetail) {
            LiveTestBinding.inflate(layoutInflater).also { altBinding = it }
        } else {
            WallpaperLiveBinding.inflate(layoutInflater).also { defaultBinding = it }
        }
    }

    private fun showSetAsDialog() {
        // The source is passed through to the dialog together with the fixed "live" type.
        val dialog = SetWallpaperDialog.newInstanceWithSource("live", source)
        dialog.show(supportFragmentManager, "set_as")
    }

    /**
     * Back closes layers one at a time: a visible guide is dismissed first, then an open info
     * panel is hidden, and only then does the activity go back.
     */
    override fun onBackPressed() {
        val defaultGuide = defaultBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE
        val altGuide = altBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE
        if (defaultGuide || altGuide) {
            dismissGuide()
            return
        }
        val defaultContent = defaultBinding?.contentLayout?.visibility == View.VISIBLE
        val altContent = altBinding?.contentLayout?.visibility == View.VISIBLE
        if (defaultContent || altContent) {
            defaultBinding?.contentLayout?.visibility = View.INVISIBLE
            defaultBinding?.contentMask?.visibility = View.INVISIBLE
            defaultBinding?.contentArrow?.visibility = View.INVISIBLE
            altBinding?.contentLayout?.visibility = View.INVISIBLE
            altBinding?.contentMask?.visibility = View.INVISIBLE
            altBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-hides the guide if it was visible when state was saved during an earlier app launch.
        // For example, if the saved value is 3 and the create count is now 5, the guide is
        // dismissed; if the count is still 3, nothing happens. A stored 0 means nothing was saved.
        if (StorageUtil.getInt("wallpaper_guide_save") != 0) {
            if (StorageUtil.getInt("wallpaper_guide_save") < StorageUtil.getInt("application_create_count")) {
                // dismissGuide also persists the "wallpaper_guide" flag, so the shader observer
                // will not show the guide again.
                dismissGuide()
            }
        }

        wallpaper = intent.getParcelableExtra("wallpaper")
        // The thumbnail falls back to the full url, and the id falls back to the title, so both
        // can still be null when the wallpaper extra is missing.
        thumbUrl = if (wallpaper?.thumbUrl == null) wallpaper?.url else wallpaper?.thumbUrl
        shaderSource = wallpaper?.shader
        wallpaperId = if (wallpaper?.id == null) wallpaper?.title else wallpaper?.id
        source = intent.getStringExtra("source")

        shaderSource?.let { getShaderViewModel().downloadShader(this, it) }

        // Only the inflated layout's progress animation starts; it runs until the shader observer
        // stops it.
        defaultBinding?.progress?.playAnimation()

        altBinding?.progress?.playAnimation()

        // Outlines and the ad-block constraints are set before the clicks and observers are wired.
        setupOutlines()
        applyConstraintLayout()

        if (!useNativeDetail) {
            setupDefaultClicks()
        } else {
            setupAltClicks()
        }

        observeViewModel()
        showDetailAd()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Pauses the GL preview so it stops rendering while the activity is not in the foreground.
        defaultBinding?.shaderView?.onPause()
        altBinding?.shaderView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The preview view is paused and then resumed on every resume; updateVipLayout then picks
        // up any ad-block change made while the activity was away.
        defaultBinding?.shaderView?.onPause()
        defaultBinding?.shaderView?.onResume()
        altBinding?.shaderView?.onPause()
        altBinding?.shaderView?.onResume()
        updateVipLayout()

        paused = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the current app create count as a marker while the guide is visible; onCreate
        // compares this marker against later counts.
        val defaultGuide = defaultBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE
        val altGuide = altBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE
        if (defaultGuide || altGuide) {
            StorageUtil.putInt(
                "wallpaper_guide_save",
                StorageUtil.getInt("application_create_count")
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model is started only without ad-block, but it is stopped in onStop in every
        // case.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            getShaderViewModel().onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        getShaderViewModel().onStop()

        val defaultContent = defaultBinding?.contentLayout
        // Closes an open info panel when the activity stops. The early return is harmless because
        // only one binding exists.
        if (defaultContent?.visibility == View.VISIBLE) {
            defaultContent.visibility = View.INVISIBLE
            defaultBinding!!.contentMask.visibility = View.INVISIBLE
            defaultBinding!!.contentArrow.visibility = View.INVISIBLE
            return
        }

        val altContent = altBinding?.contentLayout
        if (altContent?.visibility == View.VISIBLE) {
            altContent.visibility = View.INVISIBLE
            altBinding!!.contentMask.visibility = View.INVISIBLE
            altBinding!!.contentArrow.visibility = View.INVISIBLE
        }
    }

    /**
     * Registers all observers. Stopping the progress animation and enabling the buttons happen on
     * every shader emission, even an empty one, so after a failed download the set button still
     * responds and onCancel shows the error.
     */
    fun observeViewModel() {
        getShaderViewModel().shader.observe(this) { name: String? ->
            defaultBinding?.progress?.cancelAnimation()
            defaultBinding?.progress?.visibility = View.GONE

            altBinding?.progress?.cancelAnimation()
            altBinding?.progress?.visibility = View.GONE

            // Only a non-empty name hides the loading view, shows the first-time guide, and loads
            // the shader into the preview.
            if (!name.isNullOrEmpty()) {
                defaultBinding?.loadingLayout?.visibility = View.GONE
                altBinding?.loadingLayout?.visibility = View.GONE

                // The guide appears until dismissGuide stores "wallpaper_guide" as true.
                if (!StorageUtil.getBoolean2("wallpaper_guide")) {
                    defaultBinding?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    defaultBinding?.wallpaperGuideLayout?.setOnClickListener { dismissGuide() }
                    altBinding?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    altBinding?.wallpaperGuideLayout?.setOnClickListener { dismissGuide() }
                }
                shaderName = name
                applyShaderToViews()
            }

            defaultBinding?.set?.isClickable = true
            defaultBinding?.unlockWallpaper?.isClickable = true

            altBinding?.set?.isClickable = true
            altBinding?.unlockWallpaper?.isClickable = true
        }

        // UNLOCK shows the unlock button in place of set, and APPLY does the reverse; any other
        // state leaves both buttons as they are.
        getShaderViewModel().applyStatus.observe(this) { status ->
            when (status) {
                ApplyState.UNLOCK -> {
                    defaultBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    defaultBinding?.set?.visibility = View.INVISIBLE

                    altBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    altBinding?.set?.visibility = View.INVISIBLE
                }
                ApplyState.APPLY -> {
                    defaultBinding?.unlockWallpaper?.visibility = View.GONE
                    defaultBinding?.set?.visibility = View.VISIBLE

                    altBinding?.unlockWallpaper?.visibility = View.GONE
                    altBinding?.set?.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        // The two layouts use different loading indicators. For example, showAd true in the
        // default layout attaches the ad and leaves tvAdLoading as it is, while in the alternative
        // layout it also shows adLoading. When showAd is false, the default layout shows
        // tvAdLoading and the alternative layout hides adLoading.
        getShaderViewModel().showAd.observe(this) { showAd ->
            defaultBinding?.let { binding ->
                if (showAd == true) {
                    getAdViewModel().attachAd(binding.adLayout, this)
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.tvAdLoading.visibility = View.VISIBLE
                }
            }

            altBinding?.let { binding ->
                if (showAd == true) {
                    getAdViewModel().attachAd(binding.adLayout, this)
                    binding.adLoading.visibility = View.VISIBLE
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.adLoading.visibility = View.GONE
                }
            }
        }

        // Tracks whether the ad view model has an ad to show: true reveals the ad layout and hides
        // the loading hint; false hides the ad and shows the loading text only in the default
        // layout.
        getAdViewModel().liveData.observe(this) { shouldLoad ->
            if (shouldLoad == true) {
                defaultBinding?.adLayout?.visibility = View.VISIBLE
                defaultBinding?.tvAdLoading?.visibility = View.INVISIBLE

                altBinding?.adLayout?.visibility = View.VISIBLE
                altBinding?.adLoading?.visibility = View.INVISIBLE
            } else {
                defaultBinding?.adLayout?.visibility = View.INVISIBLE
                defaultBinding?.tvAdLoading?.visibility = View.VISIBLE

                altBinding?.adLayout?.visibility = View.INVISIBLE
                altBinding?.adLoading?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Every ad view model call in this class goes through this accessor, which has its own JVM
     * name.
     */
    @JvmName("adViewModelOf")
    private fun getAdViewModel(): NativeAdViewModel6 {
        return adViewModel
    }

    /**
     * Every shader view model call in this class, including initViewModel, goes through this
     * accessor.
     */
    @JvmName("shaderViewModelOf")
    private fun getShaderViewModel(): ShaderViewModel {
        return shaderViewModel
    }

    /**
     * Pushes the current shaderName into whichever preview exists, always with the same 0.5f
     * second argument.
     */
    fun applyShaderToViews() {
        defaultBinding?.shaderView?.updateShader(shaderName, 0.5f)
        altBinding?.shaderView?.updateShader(shaderName, 0.5f)
    }

    /**
     * The analytics events need an id, but the unlock call below runs regardless, passing
     * wallpaperId for both arguments even when it is null.
     */
    private fun reportUnlock() {
        val id = wallpaperId
        if (id != null) {
            if (source == null) {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_live_unlock",
                    EventExtras.ExtraBundle().apply { put("name", id) }.build(),
                    2
                )
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle(
                    "wallpaper_${source}_unlock",
                    EventExtras.ExtraBundle().apply {
                        put("name", id)
                        put("c_type", "live")
                    }.build(),
                    2
                )
            }
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_unlock",
                EventExtras.ExtraBundle().apply {
                    put("name", id)
                    put("c_type", "live")
                }.build(),
                2
            )
        }
        getShaderViewModel().unlock(wallpaperId, wallpaperId)
    }

    /**
     * Acts only when the ad-block state changes. When it turns on, it removes the ad, hides the ad
     * container, and reapplies the compact constraints; when it turns off, it only records the new
     * state. For example, false to true at resume triggers the relayout, and the next resume
     * returns early.
     */
    private fun updateVipLayout() {
        val vip = AdBlockBilling.isAdBlockEnabled()
        if (vip == vipState) return

        vipState = vip

        if (vip) {
            defaultBinding?.adLayout?.let { getAdViewModel().hideAd(it) }
            defaultBinding?.adContainer?.visibility = View.GONE

            altBinding?.adLayout?.let { getAdViewModel().hideAd(it) }
            altBinding?.adContainer?.visibility = View.GONE

            // The relayout applies only to the default layout, with the same constraints as
            // applyConstraintLayout.
            defaultBinding?.run {
                ConstraintSet().apply {
                    clone(root)
                    connect(shaderView.id, ConstraintSet.TOP, wallpaperClose.id, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                    connect(loadingLayout.id, ConstraintSet.TOP, wallpaperClose.id, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                    connect(set.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DensityUtils.dp2px(AppContext.getInstance().getContext(), 28f))
                    connect(set.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                    connect(set.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                    applyTo(root)
                }
            }
        }
    }

    /**
     * Confirms the unlock to the user first, then logs it and tells the view model.
     */
    override fun onUnlocked() {
        showUnlockedToast()
        reportUnlock()
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hides the guide in both layouts and persists the "wallpaper_guide" flag that the shader
     * observer checks before showing it.
     */
    private fun dismissGuide() {
        defaultBinding?.wallpaperGuideLayout?.visibility = View.GONE
        altBinding?.wallpaperGuideLayout?.visibility = View.GONE
        StorageUtil.putBoolean("wallpaper_guide", true)
    }

    /**
     * Logs the block click, then calls one of two endpoints. With no source the wallpaper API
     * blocks by id; with a source the generator API blocks by the wallpaper key.
     */
    override fun onBlocked() {
        AnalyticsLogger.getInstance().logEventWithBundle(
            "i_block_click",
            EventExtras.ExtraBundle().apply {
                wallpaperId?.let { put("name", it) }
            }.build(),
            2
        )

        // Both branches report success and failure the same way; the surrounding try handles
        // exceptions thrown while building or enqueuing the call, which the callback would not
        // see.
        if (source == null) {
            try {
                NetworkModule.getApiService()
                    .blockWallpapers(wallpaperId, "1")
                    .enqueue(object : ApiCallback<ResultData<Wallpaper>>() {

                        override fun onError() {
                            super.onError()

                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                this@LiveWallpaperActivity.getString(R.string.error_internet),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess(
                            response: Response<ResultData<Wallpaper>>,
                            data: ResultData<Wallpaper>?
                        ) {
                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                this@LiveWallpaperActivity.resources.getString(R.string.content_blocked),
                                Toast.LENGTH_SHORT
                            ).show()

                            // emit is a suspending call, so it runs inside lifecycleScope, which
                            // cancels it if the activity is destroyed first. Nothing is emitted
                            // when wallpaper is null.
                            this@LiveWallpaperActivity.lifecycleScope.launch {
                                wallpaper?.let {
                                    SharedFlows.refreshEvents.emit(it)
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    this.getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            try {
                NetworkModule.getWallpapersGenService()
                    .blockTheme(BlockThemeRequest(listOf(wallpaper?.key) as List<String>))
                    .enqueue(object : ApiCallback<ResultData<Any>>() {

                        override fun onError() {
                            super.onError()

                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                this@LiveWallpaperActivity.getString(R.string.error_internet),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess(
                            response: Response<ResultData<Any>>,
                            data: ResultData<Any>?
                        ) {
                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                this@LiveWallpaperActivity.resources.getString(R.string.content_blocked),
                                Toast.LENGTH_SHORT
                            ).show()

                            this@LiveWallpaperActivity.lifecycleScope.launch {
                                wallpaper?.let {
                                    SharedFlows.refreshEvents.emit(it)
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    this.getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Logs a report click with the report type as a string; the name is added only when an id is
     * known.
     */
    override fun onReportSubmitted(type: Int) {
        AnalyticsLogger.getInstance().logEventWithBundle(
            "i_report_click",
            EventExtras.ExtraBundle().apply {
                wallpaperId?.let { put("name", it) }
                put("type", type.toString())
            }.build(),
            2
        )
    }

    fun showSetFailedToast() {
        Toast.makeText(
            this,
            this.getString(R.string.wallpaper_set_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Marks "pref_phone_guide" only the first time the user arrives from source "home". It then
     * opens the wallpapers screen and finishes this activity, so back does not return here.
     */
    fun navigateToWallpapers() {
        if (!StorageUtil.getBoolean("pref_phone_guide", false)
            && (source == "home")
        ) {
            StorageUtil.putBoolean(
                "pref_phone_guide",
                true
            )
        }
        startActivity(WallpapersActivity.createIntent(this))
        finish()
    }

    /**
     * Converts dp using the display density and rounds to the nearest pixel; for example, density
     * 2.75 and 14dp give 38.5, which rounds to 39.
     */
    fun dpToPx(dp: Int): Int {
        return (resources.displayMetrics.density * dp.toFloat()).roundToInt()
    }

    companion object {
        /**
         * Logs the click event as soon as the intent is built, whether or not it is ever started.
         * The name parameter prefers wallpaper.name, falls back to title, and is left out when
         * both are null.
         */
        fun createIntent(context: Context, wallpaper: Wallpaper, source: String?): Intent {
            val params = EventExtras.ExtraBundle()
            if (wallpaper.name != null) {
                wallpaper.name?.let {
                    params.put("name", it)
                }
            } else {
                wallpaper.title?.let {
                    params.put("name", it)
                }
            }
            params.put("c_type", "live")
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_click", params.build(), 2)
            val intent = Intent(context, LiveWallpaperActivity::class.java)
            intent.putExtra("wallpaper", wallpaper)
            intent.putExtra("source", source)
            return intent
        }
    }
}
