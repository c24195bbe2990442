/*
 * Shows a detail screen for one dinosaur live wallpaper passed in the launching intent, using one
 * of two layouts chosen once per instance from the ad-block state and a remote config flag.
 * onCreate reads the wallpaper and its source, loads a background, wires listeners for whichever
 * layout was inflated, and subscribes to the detail view model's apply and ad state and to the
 * native ad view model's loaded state. Applying starts in onCancel: the dinosaur data is saved,
 * then if this app's DinosaurWallpaperService is already the active live wallpaper the screen
 * jumps straight to WallpapersActivity, otherwise the system live wallpaper picker opens and its
 * result comes back through onSetResult. Only one of the two binding fields is ever set, so most
 * UI code touches both with safe calls and only the inflated layout reacts. Unlock, report and
 * block actions log analytics events, and block also sends a network request.
 */
package com.bralerix.shader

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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads2.NativeAdViewModel6
import app.ads2.SlotViewModelFactory
import ads.AnalyticsLogger as Analytics
import app.config.AdBlockBilling
import clicks.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.DinosaurDetailViewModel
import com.bralerix.shader.service.DinosaurWallpaperService
import com.bralerix.shader.service.DinosaurDataStore
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ViewPagerUtils
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.core.DensityUtils
import app.core.RemoteConfigCache
import app.core.StorageUtil
import app.binding.ActivityDinosaurWallpaperBinding
import app.binding.DinosaurTestBinding
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import app.debug.EventExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.api.ApiCallback
import app.api.NetworkModule
import retrofit2.Response
import app.unlock.state.ApplyState
import app.image.transform.BlurTransformation
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import app.util2.WallpaperUtils

/**
 * Acts as the listener for the unlock and set-as dialogs it opens. Of the dialog callbacks
 * overridden below, onCancel is the one that starts applying the wallpaper.
 */
class DinosaurWallpaperDetailActivity : BaseInterAdAct<ViewBinding>(),
    VipUnlockDialog.UnlockListener,
    SetWallpaperDialog.ActionListener {
    /**
     * Exactly one of these two is set by createBinding, depending on isNewEntry; the other stays
     * null for the whole life of the activity.
     */
    private var legacyBinding: ActivityDinosaurWallpaperBinding? = null
    private var bindingV2: DinosaurTestBinding? = null
    /**
     * Filled from the wallpaper title in onCreate and passed to the view model for page state and
     * for unlocking.
     */
    private var wallpaperKey: String? = null
    private var wallpaperName: String? = null
    private var wallpaper: Wallpaper? = null
    /**
     * Taken from the "source" extra. A value of "push" turns off detail ad support and changes
     * which analytics events are sent.
     */
    private var mSource: String? = null
    /**
     * Starts true. While it is true and ad block is off, checkAdBlocked only clears it through
     * resetAdFlag and skips the ad-block handling. A retry click on the ad sets it again.
     */
    private var checkAdFail = true
    /**
     * Native ad view model built with the "detail_native" slot key. It attaches an ad into an ad
     * layout and reports through liveData whether the ad loaded.
     */
    private val adViewModel: NativeAdViewModel6 by viewModels {
        SlotViewModelFactory(
            "detail_native"
        )
    }
    /**
     * The last ad-block state seen by checkAdBlocked. Hiding the ad and re-anchoring the button
     * happen only when the live state differs from this value.
     */
    private var isAdBlocked = false
    /**
     * True until the first onResume, then toggled by onPause and onResume.
     */
    private var isPause: Boolean = true
    /**
     * Becomes true only after the wallpaper view reports that its data loaded. Until then, set-as
     * and unlock clicks are ignored.
     */
    private var isReady = false

    private val detailViewModel: DinosaurDetailViewModel by viewModels()
    /**
     * Computed once during construction, before onCreate. It fixes both the layout inflated by
     * createBinding and the status bar handling, so a later change to ad block or to the remote
     * flag only applies to a new instance.
     */
    private val isNewEntry = computeUseNativeLayout()
    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The result from the live wallpaper picker is passed to
     * onSetResult.
     */
    private val winnerSelectionPath = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        this.onSetResult(result)
    }

    /**
     * Returns true only when ad block is off and the remote "wallpaper_detail_native" string
     * parses to 1. For example, "1" gives true, while "0", an empty string or null gives false.
     */
    private fun computeUseNativeLayout(): Boolean {
        if (AdBlockBilling.isAdBlockEnabled()) return false
        val flag = RemoteConfigCache.getInstance().getString("wallpaper_detail_native")
        return if (flag.isNullOrEmpty()) false
        else RemoteConfigCache.getInstance().getString("wallpaper_detail_native").toInt() == 1
    }

    /**
     * Only RESULT_OK from the picker counts as success. Any other code, including backing out of
     * the picker, shows the failure toast instead.
     */
    private fun onSetResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            onWallpaperSet()
        } else {
            showSetFailed()
        }
    }

    private fun showSetFailed() {
        Toast.makeText(
            this@DinosaurWallpaperDetailActivity,
            getString(R.string.wallpaper_set_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Does nothing unless ad block is on and the legacy layout was inflated. It then pins the set
     * button to the parent's bottom edge with a 28dp margin and to its start and end edges with
     * 63dp margins. It is called from onCreate and again from checkAdBlocked when ad block turns
     * on.
     */
    private fun setupConstraints() {
        if (AdBlockBilling.isAdBlockEnabled() && legacyBinding != null) {
            // Cloning copies every current constraint of the root, so applying the set changes
            // only the three edges connected below.
            val constraintSet = ConstraintSet()
            constraintSet.clone(legacyBinding!!.root)
            constraintSet.connect(
                legacyBinding!!.setButton.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DensityUtils.dpToPx(AppContext.getInstance().getContext(), 28f)
            )
            constraintSet.connect(
                legacyBinding!!.setButton.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                DensityUtils.dpToPx(AppContext.getInstance().getContext(), 63f)
            )
            constraintSet.connect(
                legacyBinding!!.setButton.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                DensityUtils.dpToPx(AppContext.getInstance().getContext(), 63f)
            )
            // The edited connections take effect only once they are applied back to the same root.
            constraintSet.applyTo(legacyBinding!!.root)
        }
    }


    override fun setupStatusBar() {
        super.setupStatusBar()
        if (!isNewEntry) { // Only apply immersive status bar for legacy layout
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        }
    }


    override fun getPageName(): String {
        return "dinosaur_wallpaper_detail"
    }

    /**
     * This is the shared success path for the direct case and for the picker result. A push source
     * logs a download event with the name, and a home source sets the "pref_phone_guide" flag
     * once. It then opens WallpapersActivity and finishes this screen, so pressing back does not
     * return here.
     */
    private fun onWallpaperSet() {
        if (this.mSource == "push") {
            val extras = EventExtras.ExtraBundle()
            extras.putString("source", "push")
            val name = this.wallpaperName
            if (name != null) {
                extras.putString("name", name)
            }
            Analytics.getInstance().reportEvent("wallpaper_push_download", extras.getBundle(), 2)
        }
        // Writes only once: after the flag is true, the first check fails.
        if (!StorageUtil.getBoolean("pref_phone_guide", false) && this.mSource == "home") {
            StorageUtil.putBoolean("pref_phone_guide", true)
        }
        val intent = WallpapersActivity.createIntent(this)
        startActivity(intent)
        finish()
    }

    /**
     * Detail ads are suppressed only for push launches. Any other source, including null, returns
     * true.
     */
    override fun isDetailAdSupported(): Boolean {
        return this.mSource != "push"
    }

    /**
     * Logs the download first. The dinosaur data is saved before the active wallpaper is checked,
     * so it is stored whichever branch follows.
     */
    override fun onCancel() {
        reportDownload()
        this.wallpaper?.content?.dinosaurWallpaper?.let {
            DinosaurDataStore.accessor.saveData(it)
        }
        val context = applicationContext
        val serviceClass = DinosaurWallpaperService::class
        try {
            val currentWallpaper = WallpaperUtils.getWallpaperInfo(context)
            // The picker opens when there is no wallpaper info or when the active wallpaper
            // belongs to another package. It also opens when the service name differs from
            // DinosaurWallpaperService's qualified name. Only when this app's own service is
            // already active does the code skip the picker.
            if (currentWallpaper == null || !TextUtils.equals(
                    currentWallpaper.packageName,
                    context.packageName
                )
            ) {
                launchLiveWallpaperPicker()
                return
            }
            val serviceCls = currentWallpaper.serviceName
            if (!TextUtils.equals(serviceCls, serviceClass.qualifiedName)) {
                launchLiveWallpaperPicker()
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            launchLiveWallpaperPicker()
            return
        }

        this.onWallpaperSet()
    }

    /**
     * The locked flag is true when the lock type is non-zero. A null wallpaper or a null lock
     * counts as 0, so either one is treated as unlocked. Both listener-binding methods call this
     * during onCreate, before observeViewModel subscribes.
     */
    private fun initPageState() {
        this.detailViewModel.initPageState(
            this.wallpaperKey,
            this.wallpaperName,
            (this.wallpaper?.lock?.type ?: 0) != 0
        )
        // With ad block on, the ad containers are hidden in whichever layout exists.
        if (AdBlockBilling.isAdBlockEnabled()) {
            this.legacyBinding?.adContainer?.visibility = View.GONE
            this.bindingV2?.cardView?.visibility = View.GONE
        }
    }

    /**
     * Shows the toast first, then logs the unlock and asks the view model to unlock.
     */
    override fun onUnlocked() {
        showUnlockToast()
        reportUnlock()
    }

    /**
     * Logs the block click, then sends a block request for this wallpaper's key. On success it
     * shows a toast and emits the wallpaper on SharedFlows.refreshEvents. A request failure, or an
     * exception while building or sending the request, shows the error_internet toast; the
     * duration of 1 is Toast.LENGTH_LONG.
     */
    override fun onBlocked() {
        val extras = EventExtras.ExtraBundle()
        val name = this.wallpaperName
        if (name != null) {
            extras.putString("name", name)
        }
        Analytics.getInstance().reportEvent("i_block_click", extras.getBundle(), 2)
        try {
            // The request carries a single-element key list.
            val requestBody = BlockThemeRequest(listOf(this.wallpaper?.key) as List<String>)
            val themeBlockCall = NetworkModule.getWallpapersGenService().blockTheme(requestBody)
            themeBlockCall.enqueue(object : ApiCallback<ResultData<Any>>() {
                override fun onFailure() {
                    super.onFailure()
                    Toast.makeText(
                        this@DinosaurWallpaperDetailActivity,
                        this@DinosaurWallpaperDetailActivity.getString(R.string.error_internet),
                        1
                    ).show()
                }

                override fun onSuccess(
                    response: Response<ResultData<Any>>,
                    data: ResultData<Any>?
                ) {
                    Toast.makeText(
                        this@DinosaurWallpaperDetailActivity,
                        this@DinosaurWallpaperDetailActivity.resources.getString(R.string.content_blocked),
                        Toast.LENGTH_SHORT
                    ).show()
                    // emit is a suspend call, so it runs in a lifecycleScope coroutine, which is
                    // cancelled if the activity is destroyed first. The wallpaper is read again at
                    // that point and nothing is emitted when it is null.
                    lifecycleScope.launch {
                        val blocked = wallpaper
                        if (blocked != null) {
                            SharedFlows.refreshEvents.emit(blocked)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            Toast.makeText(
                this@DinosaurWallpaperDetailActivity,
                getString(R.string.error_internet),
                1
            ).show()
        }
    }

    /**
     * report is the chosen report type. It is sent as a string under "type" together with the
     * wallpaper name.
     */
    override fun onReportSubmitted(report: Int) {
        val extras = EventExtras.ExtraBundle()
        val name = this.wallpaperName
        if (name != null) {
            extras.putString("name", name)
        }
        extras.putString("type", report.toString())
        Analytics.getInstance().reportEvent("i_report_click", extras.getBundle(), 2)
    }

    /**
     * Closes the info panel whenever the activity leaves the screen. The legacy check comes first,
     * but only one binding exists, so at most one branch acts.
     */
    override fun onStop() {
        super.onStop()
        this.detailViewModel.onStop()
        if (this.legacyBinding?.contentLayout != null && this.legacyBinding?.contentLayout?.visibility == View.VISIBLE) {
            legacyBinding?.contentLayout?.visibility = View.INVISIBLE
            legacyBinding?.contentMask?.visibility = View.INVISIBLE
            legacyBinding?.contentArrow?.visibility = View.INVISIBLE
        } else if (this.bindingV2?.contentLayout != null && this.bindingV2?.contentLayout?.visibility == View.VISIBLE) {
            bindingV2?.contentLayout?.visibility = View.INVISIBLE
            bindingV2?.contentMask?.visibility = View.INVISIBLE
            bindingV2?.contentArrow?.visibility = View.INVISIBLE
        }
    }

    /**
     * Inflates the layout chosen by isNewEntry and keeps the typed binding in its matching field.
     */
    override fun createBinding(): ViewBinding {
        return if (isNewEntry) {
            DinosaurTestBinding.inflate(layoutInflater).also { this.bindingV2 = it }
        } else {
            ActivityDinosaurWallpaperBinding.inflate(layoutInflater).also { this.legacyBinding = it }
        }
    }

    /**
     * Back closes overlays one at a time: first the guide, which hideGuide also marks as seen,
     * then the info panel, and only then the default back behaviour.
     */
    override fun onBackPressed() {
        if ((this.legacyBinding?.wallpaperGuideGroup != null && this.legacyBinding?.wallpaperGuideGroup?.visibility == View.VISIBLE) ||
            this.bindingV2?.wallpaperGuideGroup != null && this.bindingV2?.wallpaperGuideGroup?.visibility == View.VISIBLE
        ) {
            this.hideGuide()
        } else if (this.legacyBinding?.contentLayout != null && this.legacyBinding?.contentLayout?.visibility == View.VISIBLE) {
            legacyBinding?.contentLayout?.visibility = View.INVISIBLE
            legacyBinding?.contentMask?.visibility = View.INVISIBLE
            legacyBinding?.contentArrow?.visibility = View.INVISIBLE
        } else if (this.bindingV2?.contentLayout != null && this.bindingV2?.contentLayout?.visibility == View.VISIBLE) {
            bindingV2?.contentLayout?.visibility = View.INVISIBLE
            bindingV2?.contentMask?.visibility = View.INVISIBLE
            bindingV2?.contentArrow?.visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The guide is suppressed when "wallpaper_guide_save" is non-zero and smaller than
     * "application_create_count". For example, a saved value of 3 with a count of 4 hides the
     * guide and stores it as seen. A saved value of 3 with a count of 3 leaves the guide alone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (StorageUtil.getInt("wallpaper_guide_save") != 0 && StorageUtil.getInt("wallpaper_guide_save") < StorageUtil.getInt(
                "application_create_count"
            )
        ) {
            this.hideGuide()
        }
        // If the extra is missing, the wallpaper is null, and the background, data loading and
        // author text below all quietly do nothing.
        this.wallpaper = this.intent.getParcelableExtra("wallpaper")
        this.mSource = this.intent.getStringExtra("source")
        this.wallpaperName = wallpaper?.title
        // The key and the name both come from the title.
        this.wallpaperKey = wallpaper?.title
        // These steps read the wallpaper, so they must follow the intent reads above.
        loadBackground()
        setupConstraints()

        if (isNewEntry) {
            bindNativeListeners()
            setupNativeView()
        } else {
            bindDefaultListeners()
            setupLegacyView()
        }
        observeViewModel()
        // This only does something for the legacy layout; for the new layout it returns at once.
        bindRetryCallback()
        showDetailAd()

    }

    /**
     * Rounds the wallpaper view's corners to 14dp and starts loading the dinosaur data while the
     * loading group is shown. Both callbacks are launched on Dispatchers.Main through
     * lifecycleScope, so the UI changes run on the main thread and are dropped after the activity
     * is destroyed.
     */
    private fun setupNativeView() {
        bindingV2?.wallpaperView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // The outline size comes from the view's on-screen visible rect, moved to the
                // origin. For example, a visible rect from (0,200) to (1080,2000) gives a
                // 1080x1800 outline starting at (0,0). A partly off-screen view therefore gets a
                // smaller outline.
                val rect = Rect()
                view?.getGlobalVisibleRect(rect)
                val selfRect = Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
                outline?.setRoundRect(
                    selfRect,
                    DensityUtils.dpToPx(this@DinosaurWallpaperDetailActivity, 14f).toFloat()
                )
            }
        }
        // Without clipToOutline, the rounded outline would only shape shadows and would not clip
        // the content.
        bindingV2?.wallpaperView?.clipToOutline = true

        this.wallpaper?.let { wp ->
            wp.content?.dinosaurWallpaper?.let { dinosaur ->
                bindingV2?.loadingGroup?.let { ViewPagerUtils.show(it) }
                bindingV2?.wallpaperView?.setDinosaurData(dinosaur, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        onDataLoadedNative()
                    }
                }, { _ ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        onDataErrorNative()
                    }
                })
            }
        }
    }

    /**
     * Shows the guide until hideGuide has stored "wallpaper_guide". Setting isReady enables the
     * set and unlock buttons.
     */
    private fun onDataLoadedNative() {
        bindingV2?.loadingGroup?.let { ViewPagerUtils.hide(it) }
        if (!StorageUtil.getBoolean("wallpaper_guide")) {
            bindingV2?.wallpaperGuideGroup?.visibility = View.VISIBLE
            bindingV2?.wallpaperGuideLayout?.setOnClickListener { hideGuide() }
        }
        isReady = true
    }

    /**
     * isReady stays false on error, so the set and unlock buttons stay inactive.
     */
    private fun onDataErrorNative() {
        bindingV2?.loadingGroup?.let { ViewPagerUtils.hide(it) }
        Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
    }

    private fun bindNativeListeners() {
        bindingV2?.wallpaperClose?.setOnClickListener { onNativeBackClick(v = it) }
        initPageState()
        bindingV2?.setButton?.setOnClickListener(DebouncedClickListener {
            if (isReady) {
                showSetAsDialog()
            }
        })
        bindingV2?.unlockLayout?.setOnClickListener(DebouncedClickListener {
            if (isReady) {
                val dialog = VipUnlockDialog.newInstance("wallpaper_dinosaur_detail")
                dialog.show(supportFragmentManager, "wallpaper_unlock")
            }
        })
        // Opens the designer dialog and also the inline info panel with the author line. A missing
        // author leaves only the "author" label.
        bindingV2?.contentInfo?.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            bindingV2?.contentMask?.visibility = View.VISIBLE
            bindingV2?.contentArrow?.visibility = View.VISIBLE
            bindingV2?.contentLayout?.visibility = View.VISIBLE
            bindingV2?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })
        // Tapping the mask closes the panel. The panel has its own empty listener, so taps inside
        // it do not fall through to the mask.
        bindingV2?.contentMask?.setOnClickListener { onNativeHideClick(v = it) }
        bindingV2?.contentLayout?.setOnClickListener { onNativeEmptyClick(v = it) }
        // The panel is closed before the report or block dialog opens.
        bindingV2?.contentReport?.setOnClickListener(DebouncedClickListener {
            bindingV2?.contentMask?.visibility = View.INVISIBLE
            bindingV2?.contentArrow?.visibility = View.INVISIBLE
            bindingV2?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog(null)
        })
        bindingV2?.contentBlock?.setOnClickListener(DebouncedClickListener {
            bindingV2?.contentMask?.visibility = View.INVISIBLE
            bindingV2?.contentArrow?.visibility = View.INVISIBLE
            bindingV2?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }

    private fun onNativeBackClick(v: View?) {
        onBackPressed()
    }

    private fun onNativeHideClick(v: View?) {
        bindingV2?.contentMask?.visibility = View.INVISIBLE
        bindingV2?.contentArrow?.visibility = View.INVISIBLE
        bindingV2?.contentLayout?.visibility = View.INVISIBLE
    }

    // Consumes clicks on the content panel so they don't reach the mask
    private fun onNativeEmptyClick(v: View?) {
    }

    private fun showSetAsDialog() {
        // The dialog is created with the "game" type and the launch source.
        val dialog = SetWallpaperDialog.newInstanceWithSource("game", mSource)
        dialog.show(supportFragmentManager, "set_as")
    }

    /**
     * Hides the guide in whichever layout exists and stores "wallpaper_guide", so the data-loaded
     * callbacks never show the guide again.
     */
    private fun hideGuide() {
        legacyBinding?.wallpaperGuideGroup?.visibility = View.GONE
        bindingV2?.wallpaperGuideGroup?.visibility = View.GONE
        StorageUtil.putBoolean("wallpaper_guide", true)
    }

    /**
     * The source-specific event is sent only when the name is non-null. A non-push source gives
     * "wallpaper_<source>_unlock", so "home" gives "wallpaper_home_unlock". A null or push source
     * gives "wallpaper_dinosaur_unlock". The generic "wallpaper_unlock" event is always sent, with
     * an empty name if needed.
     */
    private fun reportUnlock() {
        val name = this.wallpaperName
        if (name != null) {
            val source = this.mSource
            if (source != null && source != "push") {
                val extras = EventExtras.ExtraBundle()
                extras.putString("name", name)
                extras.putString("c_type", "game")
                Analytics.getInstance()
                    .reportEvent("wallpaper_" + this.mSource + "_unlock", extras.getBundle(), 2)
            } else {
                val extras = EventExtras.ExtraBundle()
                extras.putString("name", name)
                Analytics.getInstance()
                    .reportEvent("wallpaper_dinosaur_unlock", extras.getBundle(), 2)
            }
        }
        val extras = EventExtras.ExtraBundle()
        extras.putString("name", this.wallpaperName ?: "")
        extras.putString("c_type", "game")
        val source = this.mSource
        if (source != null) {
            extras.putString("source", source)
        }
        Analytics.getInstance().reportEvent("wallpaper_unlock", extras.getBundle(), 2)
        // The view model is asked to unlock only after both events are logged.
        this.detailViewModel.unlock(this.wallpaperKey, this.wallpaperName)
    }

    private fun showUnlockToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Same corner rounding and data loading as setupNativeView, applied to the legacy layout.
     */
    private fun setupLegacyView() {
        this.legacyBinding?.wallpaperView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val rect = Rect()
                view?.getGlobalVisibleRect(rect)
                val selfRect = Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
                outline?.setRoundRect(
                    selfRect,
                    DensityUtils.dpToPx(this@DinosaurWallpaperDetailActivity, 14f).toFloat()
                )
            }
        }
        this.legacyBinding?.wallpaperView?.clipToOutline = true

        this.wallpaper?.let { wp ->
            wp.content?.dinosaurWallpaper?.let { dinosaur ->
                this.legacyBinding?.loadingGroup?.let { ViewPagerUtils.show(it) }
                legacyBinding?.wallpaperView?.setDinosaurData(dinosaur, {
                    lifecycleScope.launch(Dispatchers.Main) {
                        onDataLoadedDefault()
                    }
                }, { _ ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        onDataErrorDefault()
                    }
                })
            }
        }
    }

    /**
     * Same guide and ready handling as onDataLoadedNative, for the legacy layout.
     */
    private fun onDataLoadedDefault() {
        legacyBinding?.loadingGroup?.let { ViewPagerUtils.hide(it) }
        if (!StorageUtil.getBoolean("wallpaper_guide")) {
            legacyBinding?.wallpaperGuideGroup?.visibility = View.VISIBLE
            legacyBinding?.wallpaperGuideLayout?.setOnClickListener { hideGuide() }
        }
        isReady = true
    }

    private fun onDataErrorDefault() {
        legacyBinding?.loadingGroup?.let { ViewPagerUtils.hide(it) }
        Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
    }

    /**
     * Same wiring as bindNativeListeners. The legacy layout names its unlock control
     * unlockWallpaper instead of unlockLayout.
     */
    private fun bindDefaultListeners() {
        legacyBinding?.wallpaperClose?.let { backButton ->
            backButton.setOnClickListener { v -> onBackClick(v) }
        }
        initPageState()
        legacyBinding?.setButton?.setOnClickListener(DebouncedClickListener {
            if (isReady) {
                showSetAsDialog()
            }
        })
        legacyBinding?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            if (isReady) {
                val dialog = VipUnlockDialog.newInstance("wallpaper_dinosaur_detail")
                dialog.show(supportFragmentManager, "wallpaper_unlock")
            }
        })
        legacyBinding?.contentInfo?.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            legacyBinding?.contentMask?.visibility = View.VISIBLE
            legacyBinding?.contentArrow?.visibility = View.VISIBLE
            legacyBinding?.contentLayout?.visibility = View.VISIBLE
            legacyBinding?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })
        legacyBinding?.contentMask?.setOnClickListener { v -> onHideClick(v) }
        legacyBinding?.contentLayout?.setOnClickListener { v -> onEmptyClick(v) }
        legacyBinding?.contentReport?.setOnClickListener(DebouncedClickListener {
            legacyBinding?.contentMask?.visibility = View.INVISIBLE
            legacyBinding?.contentArrow?.visibility = View.INVISIBLE
            legacyBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog(null)
        })
        legacyBinding?.contentBlock?.setOnClickListener(DebouncedClickListener {
            legacyBinding?.contentMask?.visibility = View.INVISIBLE
            legacyBinding?.contentArrow?.visibility = View.INVISIBLE
            legacyBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    private fun onHideClick(v: View?) {
        legacyBinding?.contentMask?.visibility = View.INVISIBLE
        legacyBinding?.contentArrow?.visibility = View.INVISIBLE
        legacyBinding?.contentLayout?.visibility = View.INVISIBLE
    }

    // Consumes clicks on the content panel so they don't reach the mask
    private fun onEmptyClick(v: View?) {
    }

    private fun bindRetryCallback() {
        // Only the legacy layout gets a retry callback.
        val target = legacyBinding ?: return
        target.adLayout.setOnClickCallback { triggerInterstitialOnFailedAd(target) }
    }

    // Forwards the click to the first ad child view that handles it
    private fun triggerInterstitialOnFailedAd(target: ActivityDinosaurWallpaperBinding) {
        // Setting the flag makes the next checkAdBlocked, which runs on resume, just clear it
        // instead of handling the ad-block state.
        this.checkAdFail = true
        // Clicks the children in order and stops at the first one whose performClick returns true.
        // Null children are skipped, and an empty ad layout does nothing.
        if (target.adLayout.childCount > 0) {
            for (index in 0 until target.adLayout.childCount) {
                val child = target.adLayout.getChildAt(index) ?: continue
                if (child.performClick()) {
                    break
                }
            }
        }
    }

    /**
     * Returns early when there is no background. The blurred image is loaded only into the legacy
     * layout's wallpaperBg. The progress animation starts in whichever layout exists, and only
     * when a background is present.
     */
    private fun loadBackground() {
        val bg = this.wallpaper?.content?.dinosaurWallpaper?.background
        if (bg == null) return
        legacyBinding?.wallpaperBg?.let {
            // The image is center-cropped, then passed through BlurTransformation with the
            // parameters 5 and 8; dontAnimate skips the transition when the image is shown.
            Glide.with(this@DinosaurWallpaperDetailActivity).load(bg)
                .centerCrop().apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(
                            5,
                            8
                        ) as Transformation<Bitmap>
                    )
                )
                .dontAnimate().into(it)
        }
        legacyBinding?.progress?.playAnimation()
        bindingV2?.progressAnimation?.playAnimation()
    }

    /**
     * Nothing is logged when the name is null. A non-push source gives
     * "wallpaper_<source>_download", so "search" gives "wallpaper_search_download". A null or push
     * source gives "wallpaper_game_download". The generic "wallpaper_download" event is always
     * sent as well.
     */
    private fun reportDownload() {
        val name = this.wallpaperName
        if (name != null) {
            val source = this.mSource
            if (source != null && source != "push") {
                val extras = EventExtras.ExtraBundle()
                extras.putString("name", name)
                extras.putString("c_type", "game")
                Analytics.getInstance().reportEvent("wallpaper_" + this.mSource + "_download", extras.getBundle(), 2)
            } else {
                val extras = EventExtras.ExtraBundle()
                extras.putString("name", name)
                Analytics.getInstance().reportEvent("wallpaper_game_download", extras.getBundle(), 2)
            }
            val extras = EventExtras.ExtraBundle()
            extras.putString("name", name)
            extras.putString("c_type", "game")
            Analytics.getInstance().reportEvent("wallpaper_download", extras.getBundle(), 2)
        }
    }

    private fun observeViewModel() {
        // UNLOCK shows the unlock control and hides the set button, and APPLY does the reverse.
        // Any other state leaves the buttons as they are.
        detailViewModel.applyStatus.observe(this) { state ->
            when (state) {
                ApplyState.UNLOCK -> {
                    legacyBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    legacyBinding?.setButton?.visibility = View.GONE
                    bindingV2?.unlockLayout?.visibility = View.VISIBLE
                    bindingV2?.setButton?.visibility = View.GONE
                }

                ApplyState.APPLY -> {
                    legacyBinding?.setButton?.visibility = View.VISIBLE
                    legacyBinding?.unlockWallpaper?.visibility = View.GONE
                    bindingV2?.setButton?.visibility = View.VISIBLE
                    bindingV2?.unlockLayout?.visibility = View.GONE
                }
                else -> {}
            }
        }

        // When showAd is true, the ad is attached to the ad layout. Otherwise the ad layout is
        // hidden. The legacy layout keeps its loading text visible in that case, while the new
        // layout hides it.
        detailViewModel.showAd.observe(this) { showAd ->
            if (showAd == true) {
                legacyBinding?.adLayout?.let { adViewModel.attachAd(it, this) }
                bindingV2?.adLayout?.let { adViewModel.attachAd(it, this) }
                bindingV2?.adLoadingText?.visibility = View.VISIBLE
            } else {
                legacyBinding?.adLayout?.visibility = View.GONE
                legacyBinding?.adLoadingText?.visibility = View.VISIBLE
                bindingV2?.adLayout?.visibility = View.GONE
                bindingV2?.adLoadingText?.visibility = View.GONE
            }
        }

        // A loaded ad shows the ad layout and hides the loading text. A failed load hides the ad
        // layout; the legacy layout then shows its loading text, while the new layout hides it.
        adViewModel.liveData.observe(this) { adLoaded: Boolean ->
            if (adLoaded) {
                legacyBinding?.adLayout?.visibility = View.VISIBLE
                legacyBinding?.adLoadingText?.visibility = View.INVISIBLE
                bindingV2?.adLayout?.visibility = View.VISIBLE
                bindingV2?.adLoadingText?.visibility = View.INVISIBLE
            } else {
                legacyBinding?.adLayout?.visibility = View.INVISIBLE
                legacyBinding?.adLoadingText?.visibility = View.VISIBLE
                bindingV2?.adLayout?.visibility = View.INVISIBLE
                bindingV2?.adLoadingText?.visibility = View.INVISIBLE

            }
        }
    }

    /**
     * Builds the system CHANGE_LIVE_WALLPAPER intent with this app's DinosaurWallpaperService
     * preselected as the live wallpaper component.
     */
    private fun launchLiveWallpaperPicker() {
        val componentName = ComponentName(
            applicationContext,
            DinosaurWallpaperService::class.java
        )
        val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
        intent.putExtra(
            "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
            componentName
        )
        // The result comes back to onSetResult through the launcher registered at construction.
        this.winnerSelectionPath.launch(intent)
    }


    /**
     * Runs on every resume. It first consumes a pending checkAdFail by returning early. Otherwise
     * it acts only when the ad-block state differs from the stored one. When ad block turns on, it
     * hides the legacy ad and re-anchors the set button. When ad block turns off, only the stored
     * flag changes.
     */
    private fun checkAdBlocked() {
        val adBlocked = AdBlockBilling.isAdBlockEnabled()
        // With the new layout, the childCount comparison is null == 0, which is false, so only
        // checkAdFail matters. For example, on the first resume with ad block off, the flag is
        // cleared and the method returns.
        if ((this.checkAdFail || this.legacyBinding?.adLayout?.childCount == 0) && !adBlocked) {
            resetAdFlag()
            return
        }
        if (adBlocked != this.isAdBlocked) {
            this.isAdBlocked = adBlocked
            if (adBlocked) {
                legacyBinding?.adLayout?.let { adViewModel.hideAd(it) }
                setupConstraints()
            }
        }
    }

    /**
     * The view model is started only when ad block is off, but it is stopped unconditionally in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        if (!AdBlockBilling.isAdBlockEnabled()) {
            this.detailViewModel.onStart()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Returns early unless the guide is currently visible.
        if (!(this.legacyBinding?.wallpaperGuideGroup?.visibility == View.VISIBLE || this.bindingV2?.wallpaperGuideGroup?.visibility == View.VISIBLE)) {
            return
        }
        // Records the current app create count, which onCreate later compares against to decide
        // whether to suppress the guide.
        StorageUtil.putInt(
            "wallpaper_guide_save",
            StorageUtil.getInt("application_create_count")
        )
    }

    override fun onResume() {
        super.onResume()
        // The wallpaper view follows the activity's resume and pause, and it is released in
        // onDestroy.
        legacyBinding?.wallpaperView?.onResume()
        bindingV2?.wallpaperView?.onResume()
        checkAdBlocked()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        legacyBinding?.wallpaperView?.release()
        bindingV2?.wallpaperView?.release()
    }

    override fun onPause() {
        super.onPause()
        legacyBinding?.wallpaperView?.onPause()
        bindingV2?.wallpaperView?.onPause()
        isPause = true
    }

    /**
     * The flag stays set while ad block is on.
     */
    private fun resetAdFlag() {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            checkAdFail = false
        }
    }


    companion object {
        /**
         * Logs "wallpaper_click" with the title, source and the "game" type, then launches the
         * screen. The wallpaper and source are passed under the extra keys that onCreate reads.
         */
        fun start(context: Context, wallpaper: Wallpaper, source: String?) {
            val extras = EventExtras.ExtraBundle()
            val title = wallpaper.title
            if (title != null) {
                extras.putString("name", title)
            }
            if (source != null) {
                extras.putString("source", source)
            }
            extras.putString("c_type", "game")
            Analytics.getInstance().reportEvent("wallpaper_click", extras.getBundle(), 2)
            val intent = Intent(context, DinosaurWallpaperDetailActivity::class.java)
            intent.putExtra("wallpaper", wallpaper)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
