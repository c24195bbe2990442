/*
 * Shows the detail page for one libGDX live wallpaper. It reads the Wallpaper from the launching
 * intent, points its widget and background configs at a per-title folder, and asks
 * GdxWallpaperViewModel to download the zip. When the view model reports success, a
 * WallpaperBgFragment preview is registered with WallpaperBgRegistry, added to the gdx_preview
 * container and given the same widgets and config. One of two layouts is inflated, chosen by
 * remote config and ad-block status, so most UI code touches both bindings through null-safe calls
 * and only the inflated one reacts. Applying stores the wallpaper with GdxWallpaperService, then
 * either applies through the registry's secondary background or opens the system live-wallpaper
 * chooser.
 */
package com.bralerix.shader

import android.app.WallpaperManager
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import app.api.ApiCallback
import app.api.NetworkModule

import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.GdxWallpaperViewModel
import com.bralerix.shader.service.GdxWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.dalbenex.wallpaper.GdxWidgetWallpaperService
import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import com.wallpapers.ai.live.icons.themes.keyboards.R

import ads.AnalyticsLogger
import app.debug.EventExtras.ExtraBundle

import app.unlock.state.ApplyState
import app.unlock.state.WallpaperValidator

import app.binding.ActivityGdxTestBinding
import app.binding.WallpaperGdxBinding

import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog

import app.ads2.NativeAdViewModel6

import app.core.DensityUtils
import app.core.FileUtils
import app.core.RemoteConfigCache
import app.core.StorageUtil

import app.util2.WallpaperUtils

import clicks.DebouncedClickListener

import app.wallpaper.host.WallpaperBgFragment
import app.wallpaper.host.WallpaperBgRegistry

import app.config.AdBlockBilling

import kotlinx.coroutines.launch

import retrofit2.Response

import kotlin.math.roundToInt

/**
 * Implements the libGDX fragment callbacks so the preview can call exit(), and the unlock and
 * set-wallpaper dialog listeners so those dialogs' outcomes come back into this page.
 */
class GdxWallpaperActivity : BaseInterAdAct<ViewBinding>(),
    AndroidFragmentApplication.Callbacks,
    VipUnlockDialog.UnlockListener,
    SetWallpaperDialog.ActionListener {

    /**
     * Set only when createBinding inflates the default layout, and stays null under the native-ad
     * layout, which is why every use goes through ?.
     */
    private var binding2: WallpaperGdxBinding? = null
    /**
     * Set only when the native-ad layout is inflated; createBinding sets exactly one of this and
     * binding2.
     */
    private var nativeBinding: ActivityGdxTestBinding? = null
    /**
     * Read from the gdx_wallpaper extra in onCreate; when the extra is absent it stays null and
     * the download is not started.
     */
    private var wallpaper: Wallpaper? = null

    /**
     * The same list object as the wallpaper's gdxWidgetConfigs after prepareWallpaperResources has
     * set each rootPath; handed to both the primary and the secondary registered backgrounds.
     */
    private var gdxWidgets: List<GdxWidget>? = null
    private var wallpaperConfig: WallpaperBGConfig? = null
    /**
     * rootPath plus the config's staticImage name; used only as the source of the blurred
     * backdrop.
     */
    private var staticImagePath: String? = null
    private var wallpaperTitle: String? = null
    /**
     * Entry-point label from the intent; it shapes event names such as wallpaper_<source>_unlock,
     * and only the value home can set the phone-guide flag.
     */
    private var source: String? = null
    /**
     * Last ad-block state seen by updateVipState; it starts false, so a user who already has
     * ad-block gets the layout change on the first onResume.
     */
    private var isVip = false

    // 预览用的 WallpaperBgFragment
    private val previewFragment: WallpaperBgFragment = WallpaperBgFragment()

    /**
     * Native ad view model built by GdxDetailFactorySupplier; it attaches and hides the ad in
     * adLayout and reports load results through liveData.
     */
    private val viewModel2: NativeAdViewModel6 by viewModels(factoryProducer = GdxDetailFactorySupplier)
    /**
     * True from construction until the first onResume, and again after each onPause.
     */
    private var isPaused = true

    /**
     * Drives page state: the unlock versus apply button, the zip download result, and whether to
     * show the ad.
     */
    private val wallpaperViewModel: GdxWallpaperViewModel by viewModels()

    // Native layout is used only for non-VIP users when remote config enables it
    private val useNativeLayout: Boolean = if (!AdBlockBilling.isAdBlockEnabled()) {
        // Computed once at construction, so a user with ad-block at that moment never gets the
        // native layout. Only the value 1 selects the native layout; a null or empty value keeps
        // the default.
        val str = RemoteConfigCache.getInstance().getString("wallpaper_detail_native")
        !(str.isNullOrEmpty()) && RemoteConfigCache.getInstance().getString("wallpaper_detail_native").toInt() == 1
    } else {
        false
    }

    /**
     * Registered while the activity is being constructed, because AndroidX requires result
     * launchers to be registered before the activity starts; it receives the outcome of the
     * live-wallpaper chooser.
     */
    private val setWallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onApplyResult(result)
        }

    /**
     * Runs on each resume so an ad-block change made while away takes effect. When the state flips
     * to on, it hides the ad in whichever layout exists and moves the preview, loading view and
     * set button into the space the ad used. A flip back to off only records the new state.
     */
    private fun updateVipState() {
        val vip = AdBlockBilling.isAdBlockEnabled()
        // Unchanged since the last check: skip the work, so constraints are not reapplied on every
        // resume.
        if (vip == isVip) return
        isVip = vip
        if (vip) {
            binding2?.adLayout?.let { viewModel2.hideAd(it) }
            nativeBinding?.adLayout?.let { viewModel2.hideAd(it) }
            binding2?.flAdContainer?.visibility = View.GONE
            nativeBinding?.flAdContainer?.visibility = View.GONE
            if (binding2 != null) {
                // Clone the root's current constraints, change only the listed connections, then
                // applyTo writes them back. dp2px converts each margin to pixels for the device
                // density.
                val constraint = ConstraintSet()
                constraint.clone(binding2!!.root)
                constraint.connect(
                    binding2!!.gdxPreview.id,
                    ConstraintSet.TOP,
                    binding2!!.wallpaperClose.id,
                    ConstraintSet.BOTTOM,
                    DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f)
                )
                constraint.connect(
                    binding2!!.loadingLayout.id,
                    ConstraintSet.TOP,
                    binding2!!.wallpaperClose.id,
                    ConstraintSet.BOTTOM,
                    DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f)
                )
                // The set button sits 28 dp above the bottom and is held between 63 dp insets on
                // each side; these are the same values applyVipLayout uses.
                constraint.connect(
                    binding2!!.set.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    DensityUtils.dp2px(AppContext.getInstance().getContext(), 28f)
                )
                constraint.connect(
                    binding2!!.set.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f)
                )
                constraint.connect(
                    binding2!!.set.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f)
                )
                // Only the default layout is repositioned; the native layout only loses its ad
                // container.
                constraint.applyTo(binding2!!.root)
            }
        }
    }

    /**
     * Called when blocking is confirmed. It logs the click, then sends this wallpaper's key to the
     * block endpoint. On success the page emits the wallpaper and closes; on a failed call or a
     * thrown exception it shows the network error toast and stays open.
     */
    override fun onBlocked() {
        val bdl = ExtraBundle()
        wallpaperTitle?.let { t -> bdl.putString("name", t) }
        AnalyticsLogger.getInstance().logEventWithBundle("i_block_click", bdl.bundle, 2)
        try {
            // The request carries only this wallpaper's key.
            val blockRequest = BlockThemeRequest(listOf(wallpaper?.key) as List<String>)
            NetworkModule.getWallpapersGenService()
                .blockTheme(blockRequest)
                .enqueue(object : ApiCallback<ResultData<Any>>() {
                    override fun onFailure() {
                        super.onFailure()
                        Toast.makeText(
                            this@GdxWallpaperActivity,
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onSuccess(
                        response: Response<ResultData<Any>>,
                        data: ResultData<Any>?
                    ) {
                        Toast.makeText(
                            this@GdxWallpaperActivity,
                            resources.getString(R.string.content_blocked),
                            Toast.LENGTH_SHORT
                        ).show()
                        // In the lifecycle coroutine, finish runs only after emitWallpaper
                        // returns, so the page is still open while the wallpaper is emitted.
                        lifecycleScope.launch {
                            emitWallpaper(this@GdxWallpaperActivity)
                            finish()
                        }
                    }
                })
        } catch (exception: Exception) {
            // Covers errors thrown while building or enqueuing the request, before any callback
            // runs.
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Only logs the report, with its type as a string; nothing is sent to the server here.
     */
    override fun onReportSubmitted(reportType: Int) {
        val bdl = ExtraBundle()
        wallpaperTitle?.let { t -> bdl.putString("name", t) }
        bdl.putString("type", reportType.toString())
        AnalyticsLogger.getInstance().logEventWithBundle("i_report_click", bdl.bundle, 2)
    }

    /**
     * Read by the preview path in observeViewModel; returns whatever prepareWallpaperResources
     * stored, or null before it has run.
     */
    fun getGdxWidgets(): List<GdxWidget>? {
        return gdxWidgets
    }

    /**
     * Always the same fragment instance for this activity, so it can be registered, added and
     * removed by identity.
     */
    fun getPreviewFragment(): WallpaperBgFragment {
        return previewFragment
    }

    fun getWallpaperConfig(): WallpaperBGConfig? {
        return wallpaperConfig
    }

    /**
     * Alias of wallpaperViewModel; both names reach the same instance.
     */
    private val viewModel: GdxWallpaperViewModel
        get() = wallpaperViewModel

    /**
     * Wires the default layout and is used only when useNativeLayout is false. It also seeds page
     * state through prepareResources0. It leaves set and unlock non-clickable until the
     * wallpaperSuccess observer enables them.
     */
    fun setupClickListeners() {
        binding2?.wallpaperClose?.setOnClickListener {
            onBackPressed()
        }

        prepareResources0()

        binding2?.set?.setOnClickListener {
            showSetAsDialog()
        }

        // Opens the unlock dialog tagged wallpaper_live_detail; its outcome comes back through the
        // UnlockListener methods this class implements.
        binding2?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            val dialog = VipUnlockDialog.newInstance("wallpaper_live_detail")
            dialog.show(supportFragmentManager, "wallpaper_unlock")
        })

        // Disabled until the wallpaper zip is ready; the wallpaperSuccess observer makes both
        // clickable again.
        binding2?.set?.isClickable = false
        binding2?.unlockWallpaper?.isClickable = false

        // Shows the author panel: the mask, arrow and layout become visible together, and the
        // author line is filled, with an empty name when the wallpaper has no author.
        binding2?.contentInfo?.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            binding2?.contentMask?.visibility = View.VISIBLE
            binding2?.contentArrow?.visibility = View.VISIBLE
            binding2?.contentLayout?.visibility = View.VISIBLE
            binding2?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })

        // Tapping the mask hides all three panel views; INVISIBLE keeps their space in the layout.
        binding2?.contentMask?.setOnClickListener {
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            binding2?.contentLayout?.visibility = View.INVISIBLE
        }

        // Consume clicks on the author panel
        binding2?.contentLayout?.setOnClickListener { }

        // Closes the panel before opening the block dialog, so the panel is not left open behind
        // it.
        binding2?.contentBlock?.setOnClickListener(DebouncedClickListener {
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            binding2?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })

        binding2?.contentReport?.setOnClickListener(DebouncedClickListener {
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            binding2?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog(null)
        })
    }

    /**
     * The same wiring as setupClickListeners, applied to nativeBinding. onCreate picks one of the
     * two by useNativeLayout, so keep both in step when changing either.
     */
    fun setupClickListenersPhone() {
        nativeBinding?.wallpaperClose?.setOnClickListener {
            onBackPressed()
        }

        prepareResources0()

        nativeBinding?.set?.setOnClickListener {
            showSetAsDialog()
        }

        nativeBinding?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            val dialog = VipUnlockDialog.newInstance("wallpaper_live_detail")
            dialog.show(supportFragmentManager, "wallpaper_unlock")
        })

        nativeBinding?.set?.isClickable = false
        nativeBinding?.unlockWallpaper?.isClickable = false

        nativeBinding?.contentInfo?.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            nativeBinding?.contentMask?.visibility = View.VISIBLE
            nativeBinding?.contentArrow?.visibility = View.VISIBLE
            nativeBinding?.contentLayout?.visibility = View.VISIBLE
            nativeBinding?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })

        nativeBinding?.contentMask?.setOnClickListener {
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
        }

        // Consume clicks on the author panel
        nativeBinding?.contentLayout?.setOnClickListener { }

        nativeBinding?.contentBlock?.setOnClickListener(DebouncedClickListener {
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })

        nativeBinding?.contentReport?.setOnClickListener(DebouncedClickListener {
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog(null)
        })
    }

    /**
     * Sends the widgets and config to whichever background the registry holds as primary, and does
     * nothing when there is none. observeViewModel registers previewFragment just before calling
     * this.
     */
    fun applyWallpaper(gdxWidgets: List<GdxWidget>?, wallpaperConfig: WallpaperBGConfig?) {
        WallpaperBgRegistry.getPrimary()?.applyBackground(gdxWidgets, wallpaperConfig)
    }

    /**
     * RESULT_OK from the chooser means the live wallpaper was set. Any other code, including
     * backing out of the chooser, shows the failure toast and keeps the page open.
     */
    private fun onApplyResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            navigateToWallpapers()
        } else {
            showSetFailed()
        }
    }

    /**
     * Sets pref_phone_guide the first time a wallpaper from home is applied, then opens the
     * wallpapers list and closes this page. Later applies, and other sources, leave the flag as it
     * is.
     */
    private fun navigateToWallpapers() {
        if (!StorageUtil.getBoolean("pref_phone_guide", false)
            && source != null && source == "home"
        ) {
            StorageUtil.putBoolean("pref_phone_guide", true)
        }
        startActivity(WallpapersActivity.createIntent(this))
        finish()
    }

    fun showSetFailed() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds <wallpaper dir>/<title>/ and writes it into every widget config and into the
     * background config before the download starts, so all of them resolve files against one root.
     * For example, a title of Aurora gives .../Aurora/, and a staticImage of bg.png then gives
     * .../Aurora/bg.png. The configs are changed in place inside wallpaper, so gdxWidgets and
     * wallpaperConfig share those objects.
     */
    private fun prepareWallpaperResources() {
        val rootPath = FileUtils.getWallpaperDir(this).absolutePath + "/" + wallpaper?.title + "/"
        if (wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs != null) {
            val configs = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs
            for (widget in configs!!) {
                widget.rootPath = rootPath
            }
        }
        wallpaper?.content?.gdxWallpaper?.wallpaperConfig?.rootPath = rootPath
        // The download starts only when a wallpaper exists; observeViewModel reacts when
        // wallpaperSuccess changes.
        wallpaper?.let { viewModel.downloadZip(it) }
        gdxWidgets = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs
        wallpaperConfig = wallpaper?.content?.gdxWallpaper?.wallpaperConfig
        staticImagePath = rootPath + wallpaper?.content?.gdxWallpaper?.wallpaperConfig?.staticImage
    }

    /**
     * The default layout runs full screen with the status bar hidden; the native layout keeps the
     * status bar.
     */
    override fun setupStatusBar() {
        super.setupStatusBar()
        if (!useNativeLayout) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        }
    }

    override fun getPageName(): String {
        return "GdxWallpaperActivity"
    }

    /**
     * Passes the title as both arguments, plus the VIP_RESOURCE flag set by createIntent; the
     * resulting applyStatus decides whether set or unlock is shown.
     */
    private fun prepareResources0() {
        val u = intent.getBooleanExtra("VIP_RESOURCE", false)
        viewModel.initPageState(wallpaperTitle, wallpaperTitle, u)
    }

    /**
     * Runs once in onCreate. For users with ad-block it moves the default layout's preview,
     * loading view and set button into the ad's space, using the same constraints as
     * updateVipState. The native layout is never inflated for such users, so only binding2 is
     * handled.
     */
    private fun applyVipLayout() {
        if (!AdBlockBilling.isAdBlockEnabled()) return
        if (binding2 != null) {
            val constraint = ConstraintSet()
            constraint.clone(binding2!!.root)
            constraint.connect(
                binding2!!.gdxPreview.id,
                ConstraintSet.TOP,
                binding2!!.wallpaperClose.id,
                ConstraintSet.BOTTOM,
                DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f)
            )
            constraint.connect(
                binding2!!.loadingLayout.id,
                ConstraintSet.TOP,
                binding2!!.wallpaperClose.id,
                ConstraintSet.BOTTOM,
                DensityUtils.dp2px(AppContext.getInstance().getContext(), 24f)
            )
            constraint.connect(
                binding2!!.set.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DensityUtils.dp2px(AppContext.getInstance().getContext(), 28f)
            )
            constraint.connect(
                binding2!!.set.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f)
            )
            constraint.connect(
                binding2!!.set.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                DensityUtils.dp2px(AppContext.getInstance().getContext(), 63f)
            )
            constraint.applyTo(binding2!!.root)
        }
    }

    /**
     * Sends the dialog the tag gdx and the entry source; its choices come back through the
     * ActionListener methods this class implements.
     */
    private fun showSetAsDialog() {
        val dialog = SetWallpaperDialog.newInstanceWithSource("gdx", source)
        dialog.show(supportFragmentManager, "set_as")
    }

    /**
     * When the title is known, it logs a source-specific event and then the generic
     * wallpaper_unlock. The source-specific event is wallpaper_live_unlock when source is null;
     * otherwise it is wallpaper_<source>_unlock with c_type live, so home gives
     * wallpaper_home_unlock. The view model's unlock call runs even when the title is null.
     */
    private fun trackUnlock() {
        wallpaperTitle?.let { title ->
            if (source == null) {
                val bdl = ExtraBundle()
                bdl.putString("name", wallpaperTitle ?: "")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_live_unlock", bdl.bundle, 2)
            } else {
                val bdl = ExtraBundle()
                bdl.putString("name", wallpaperTitle ?: "")
                bdl.putString("c_type", "live")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_${source}_unlock", bdl.bundle, 2)
            }

            val bdl = ExtraBundle()
            bdl.putString("name", title)
            bdl.putString("c_type", "live")
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_unlock", bdl.bundle, 2)
        }

        viewModel.unlock(wallpaperTitle, wallpaperTitle)
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * The toast comes first, then the analytics and the view model unlock.
     */
    override fun onUnlocked() {
        showUnlockedToast()
        trackUnlock()
    }

    /**
     * Dismisses whichever first-run guide fits this wallpaper and records it as seen. When the
     * first widget's type is 8, that is the glass overlay and its animation; otherwise it is the
     * plain guide. Each call writes only one of the two flags.
     */
    private fun showGuide() {
        if (wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)?.type == 8) {
            // Only the inflated layout's animation can be running, so a single branch is enough.
            if (binding2?.lottieView?.isAnimating == true) {
                binding2?.lottieView?.cancelAnimation()
            } else if (nativeBinding?.lottieView?.isAnimating == true) {
                nativeBinding?.lottieView?.cancelAnimation()
            }
            binding2?.wallpaperGlassLayout?.visibility = View.GONE
            nativeBinding?.glassLayout?.visibility = View.GONE
            StorageUtil.putBoolean("wallpaper_glass_guide", true)
            return
        }
        binding2?.wallpaperGuideLayout?.visibility = View.GONE
        nativeBinding?.wallpaperGuideLayout?.visibility = View.GONE
        StorageUtil.putBoolean("wallpaper_guide", true)
    }

    /**
     * Uses the same event layout as trackUnlock, with download names. It fires on every apply
     * attempt before validation, so failed attempts are logged as well.
     */
    private fun trackDownload() {
        wallpaperTitle?.let { title ->
            if (source == null) {
                val bdl = ExtraBundle()
                bdl.putString("name", wallpaperTitle ?: "")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_live_download", bdl.bundle, 2)
            } else {
                val bdl = ExtraBundle()
                bdl.putString("name", wallpaperTitle ?: "")
                bdl.putString("c_type", "live")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_${source}_download", bdl.bundle, 2)
            }

            val bdl = ExtraBundle()
            bdl.putString("name", title)
            bdl.putString("c_type", "live")
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_download", bdl.bundle, 2)
        }
    }

    /**
     * Runs the apply flow. Missing or invalid widgets or config end in the failure toast.
     * Otherwise the wallpaper is saved to GdxWallpaperService.store. If this app's service is
     * already the active live wallpaper, or the widget service reports it is initialized, the
     * secondary background receives the data and the page moves on. Only when neither holds is the
     * system chooser opened, and its result goes to onApplyResult.
     */
    override fun onCancel() {
        trackDownload()

        if (gdxWidgets == null || wallpaperConfig == null) {
            showSetFailed()
            return
        }

        // Both values are non-null here because of the early return above.
        val isValid = WallpaperValidator.isWidgetListValid(gdxWidgets!!) &&
                WallpaperValidator.isBgConfigValid(wallpaperConfig!!)

        if (!isValid) {
            showSetFailed()
            return
        }

        // Saved before either route is chosen, so the wallpaper is in the store on both the
        // chooser path and the direct path.
        wallpaper?.let {
            GdxWallpaperService.store.saveWallpaper(it)
        }

        val applicationContext = applicationContext
        val service = GdxWallpaperService::class
        // A labeled block: return@check skips the chooser and falls through to the direct apply
        // below, while a plain return leaves onCancel entirely.
        run check@{
            try {
                // An error while reading the current wallpaper info is printed, and the wallpaper
                // is then treated as not active.
                val wallpaperInfo = WallpaperUtils.getWallpaperInfo(applicationContext)
                // Our live wallpaper is already active: apply directly
                if (wallpaperInfo != null
                    && TextUtils.equals(wallpaperInfo.packageName, applicationContext.packageName)
                    && TextUtils.equals(
                        wallpaperInfo.serviceName,
                        service.qualifiedName
                    )
                ) return@check
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            // The chooser opens only when the widget service is not initialized; otherwise control
            // falls through to the direct apply.
            if (!GdxWidgetWallpaperService.isInitialized()) {
                try {
                    val name = ComponentName(getApplicationContext(), GdxWallpaperService::class.java)
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name)
                    setWallpaperLauncher.launch(intent)
                    return
                } catch (ignore: Exception) {
                    return
                }
            }
        }

        // When no secondary background is registered, nothing is applied, but the page still
        // navigates away.
        val secondary = WallpaperBgRegistry.getSecondary()
        secondary?.applyBackground(gdxWidgets, wallpaperConfig)
        navigateToWallpapers()
    }

    /**
     * Inflates one of the two layouts according to useNativeLayout and keeps a typed reference;
     * that reference is how the rest of the class tells which layout is live.
     */
    override fun createBinding(): ViewBinding {
        return if (useNativeLayout) {
            ActivityGdxTestBinding.inflate(layoutInflater).also {
                nativeBinding = it
            }
        } else {
            WallpaperGdxBinding.inflate(layoutInflater).also {
                binding2 = it
            }
        }
    }

    /** The wallpaper on this page, for the lists to drop once it is blocked. */
    fun currentWallpaper(): Wallpaper? = wallpaper

    /** The libGDX preview asked to quit: the page closes with it. */
    override fun exit() {
        finish()
    }

    /**
     * Each back press handles one layer: first a visible guide, then a visible author panel, and
     * only after that does it leave the page.
     */
    override fun onBackPressed() {
        if (binding2?.wallpaperGuideLayout?.visibility == View.VISIBLE ||
            binding2?.wallpaperGlassLayout?.visibility == View.VISIBLE ||
            nativeBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE ||
            nativeBinding?.glassLayout?.visibility == View.VISIBLE
        ) {
            showGuide()
        } else if (binding2?.contentLayout?.visibility == View.VISIBLE) {
            binding2?.contentLayout?.visibility = View.INVISIBLE
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
        } else if (nativeBinding?.contentLayout?.visibility == View.VISIBLE) {
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The steps after super.onCreate read the bindings. The wallpaper, title and source are read
     * before prepareWallpaperResources and the listener setup that depend on them, and the
     * observers attach last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // wallpaper_guide_save holds the application_create_count value stored by
        // onSaveInstanceState while a guide was visible. A stored 3 against a current 4 marks the
        // guide as seen; a stored 0 means nothing was saved.
        if (StorageUtil.getInt("wallpaper_guide_save") != 0 &&
            StorageUtil.getInt("wallpaper_guide_save") < StorageUtil.getInt("application_create_count")
        ) {
            showGuide()
        }
        applyVipLayout()

        wallpaper = intent.getParcelableExtra<Wallpaper>("gdx_wallpaper")
        wallpaperTitle = wallpaper?.title
        source = intent.getStringExtra("source")
        // The loading animation runs until wallpaperSuccess reports a result.
        binding2?.progress?.playAnimation()
        nativeBinding?.progress?.playAnimation()

        prepareWallpaperResources()
        if (useNativeLayout) {
            setupClickListenersPhone()
        } else setupClickListeners()

        observeViewModel()
        showDetailAd()
    }

    override fun onPause() {
        super.onPause()

        isPaused = true
    }

    /**
     * If any guide is visible, stores the current application_create_count so a later onCreate
     * with a higher count marks the guide as seen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (binding2?.wallpaperGuideLayout?.visibility == View.VISIBLE ||
            binding2?.wallpaperGlassLayout?.visibility == View.VISIBLE ||
            nativeBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE ||
            nativeBinding?.glassLayout?.visibility == View.VISIBLE
        ) {
            StorageUtil.putInt(
                "wallpaper_guide_save",
                StorageUtil.getInt("application_create_count")
            )
        }
    }

    override fun onResume() {

        super.onResume()

        // Checked on every resume, so an ad-block change made while away updates the layout
        // without recreating the page.
        updateVipState()

        isPaused = false
    }

    override fun onStart() {
        super.onStart()

        // The view model's start hook is skipped for ad-block users, while onStop always calls the
        // stop hook.
        if (!AdBlockBilling.isAdBlockEnabled()) {

            viewModel.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
        // Leaving the page closes an open author panel, so it is not showing on return.
        if (binding2?.contentLayout?.visibility == View.VISIBLE) {
            binding2?.contentLayout?.visibility = View.INVISIBLE
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
        } else if (nativeBinding?.contentLayout?.visibility == View.VISIBLE) {
            nativeBinding?.contentLayout?.visibility = View.INVISIBLE
            nativeBinding?.contentMask?.visibility = View.INVISIBLE
            nativeBinding?.contentArrow?.visibility = View.INVISIBLE
        }
    }

    /**
     * Removes the preview fragment and hides its container before finishing, so the preview leaves
     * before the activity does. An error from the transaction, for example after state has been
     * saved, is ignored.
     */
    override fun finish() {
        if (previewFragment.isAdded) {
            try {
                supportFragmentManager.beginTransaction().remove(previewFragment).commit()
            } catch (ignored: Exception) {
            }
        }
        binding2?.gdxPreview?.visibility = View.GONE
        nativeBinding?.gdxPreview?.visibility = View.GONE
        super.finish()
    }

    fun observeViewModel() {

        // UNLOCK shows only the unlock button and APPLY shows only the set button; any other state
        // leaves both as they are.
        viewModel.applyStatus.observe(this) { status ->
            when (status) {
                ApplyState.UNLOCK -> {
                    binding2?.unlockWallpaper?.visibility = View.VISIBLE
                    binding2?.set?.visibility = View.GONE
                    nativeBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    nativeBinding?.set?.visibility = View.GONE
                }

                ApplyState.APPLY -> {
                    binding2?.set?.visibility = View.VISIBLE
                    binding2?.unlockWallpaper?.visibility = View.GONE
                    nativeBinding?.set?.visibility = View.VISIBLE
                    nativeBinding?.unlockWallpaper?.visibility = View.GONE
                }

                else -> {}
            }
        }

        // On success the preview is set up once, and the isAdded check stops a repeat emission
        // from doing it again. On failure only the spinner is stopped and hidden; the loading
        // layout stays.
        viewModel.wallpaperSuccess.observe(this) { success ->
            if (success) {
                if (previewFragment.isAdded) {
                    return@observe
                }
                binding2?.progress?.cancelAnimation()
                binding2?.loadingLayout?.visibility = View.GONE
                nativeBinding?.progress?.cancelAnimation()
                nativeBinding?.loadingLayout?.visibility = View.GONE

                // Shows at most one first-run guide: the plain one unless the first widget's type
                // is 8, in which case the glass guide with its animation. Each guide keeps
                // appearing until showGuide stores its flag.
                if (wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)?.type != 8 &&
                    !StorageUtil.getBoolean("wallpaper_guide")
                ) {
                    binding2?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    binding2?.wallpaperGuideLayout?.setOnClickListener { showGuide() }
                    nativeBinding?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    nativeBinding?.wallpaperGuideLayout?.setOnClickListener { showGuide() }
                } else if (wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)?.type == 8 &&
                    !StorageUtil.getBoolean("wallpaper_glass_guide")
                ) {
                    binding2?.wallpaperGlassLayout?.visibility = View.VISIBLE
                    binding2?.lottieView?.playAnimation()
                    binding2?.wallpaperGlassLayout?.setOnClickListener { showGuide() }
                    nativeBinding?.glassLayout?.visibility = View.VISIBLE
                    nativeBinding?.lottieView?.playAnimation()
                    nativeBinding?.glassLayout?.setOnClickListener { showGuide() }
                }

                binding2?.gdxPreview?.visibility = View.VISIBLE
                // Clips the preview container to a rounded rectangle with a 16 dp radius; at a
                // density of 2.75, dpToPx turns that into 44 px.
                binding2?.gdxPreview?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16).toFloat())
                    }
                }
                binding2?.gdxPreview?.clipToOutline = true
                nativeBinding?.gdxPreview?.visibility = View.VISIBLE
                nativeBinding?.gdxPreview?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16).toFloat())
                    }
                }
                nativeBinding?.gdxPreview?.clipToOutline = true

                // Registered before applyWallpaper below, which sends data to the registry's
                // primary background.
                WallpaperBgRegistry.register(getPreviewFragment())
                try {
                    // a turned phone's new instance drops the preview the FragmentManager put back
                    supportFragmentManager.beginTransaction().apply { supportFragmentManager.findFragmentById(R.id.gdx_preview)?.let { remove(it) } }
                        .add(R.id.gdx_preview, getPreviewFragment()).commit()
                } catch (e: Exception) {
                }

                // Blurs the static image behind the preview; only the default layout has this
                // view.
                binding2?.wallpaperBlur?.let { background ->
                    Glide.with(this).load(staticImagePath).centerCrop()
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8))).dontAnimate().into(background)
                }
                // Sends the widgets and config that prepareWallpaperResources stored through the
                // registry to the preview.
                applyWallpaper(getGdxWidgets(), getWallpaperConfig())

                // The buttons become usable only now that the files are in place.
                binding2?.set?.isClickable = true
                binding2?.unlockWallpaper?.isClickable = true
                nativeBinding?.set?.isClickable = true
                nativeBinding?.unlockWallpaper?.isClickable = true
            } else {
                binding2?.progress?.cancelAnimation()
                binding2?.progress?.visibility = View.GONE
                nativeBinding?.progress?.cancelAnimation()
                nativeBinding?.progress?.visibility = View.GONE
            }
        }

        // When show is true the ad is attached. Otherwise the default layout hides the ad and
        // shows the loading text, while the native layout hides both.
        viewModel.showAd.observe(this) { show ->
            if (binding2 != null) {
                if (show == true) {
                    viewModel2.attachAd(binding2!!.adLayout, this)
                } else {
                    binding2?.adLayout?.visibility = View.GONE
                    binding2?.tvAdLoading?.visibility = View.VISIBLE
                }
            }
            if (nativeBinding != null) {
                if (show == true) {
                    viewModel2.attachAd(nativeBinding!!.adLayout, this)
                    nativeBinding?.tvAdLoading?.visibility = View.VISIBLE
                } else {
                    nativeBinding?.adLayout?.visibility = View.GONE
                    nativeBinding?.tvAdLoading?.visibility = View.GONE
                }
            }
        }

        // Load result of the native ad: when it is loaded, the ad shows and the loading text
        // hides. When it is not, the default layout keeps the loading text visible, while the
        // native layout hides it as well.
        viewModel2.liveData.observe(this) { loaded ->
            binding2?.let {
                if (loaded == true) {
                    it.adLayout.visibility = View.VISIBLE
                    it.tvAdLoading.visibility = View.INVISIBLE
                } else {
                    it.adLayout.visibility = View.INVISIBLE
                    it.tvAdLoading.visibility = View.VISIBLE
                }
            }
            nativeBinding?.let {
                if (loaded == true) {
                    it.adLayout.visibility = View.VISIBLE
                    it.tvAdLoading.visibility = View.INVISIBLE
                } else {
                    it.adLayout.visibility = View.INVISIBLE
                    it.tvAdLoading.visibility = View.INVISIBLE
                }
            }
        }

    }

    /**
     * Multiplies by the display density and rounds; for example, 16 dp at density 1.5 gives 24 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (density * dp).roundToInt()
    }


    companion object {

        /**
         * Logs a wallpaper_click event as a side effect of building the intent, then stores the
         * VIP flag, source and parcelable wallpaper under the keys that onCreate and
         * prepareResources0 read.
         */
        fun createIntent(context: Context, isVip: Boolean, source: String?, wallpaper: Wallpaper): Intent {
            val bdl = ExtraBundle()
            wallpaper.title?.let { bdl.putString("name", it) }
            bdl.putString("c_type", "live")
            AnalyticsLogger.getInstance()
                .logEventWithBundle("wallpaper_click", bdl.bundle, 2)
            return Intent(context, GdxWallpaperActivity::class.java).apply {
                putExtra("VIP_RESOURCE", isVip)
                putExtra("source", source)
                putExtra("gdx_wallpaper", wallpaper)
            }
        }
    }
}
