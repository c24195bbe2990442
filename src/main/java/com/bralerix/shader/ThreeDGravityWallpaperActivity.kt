/*
 * Shows a preview of a 3D gravity wallpaper and lets the user unlock it, set it, read author info,
 * or report and block it. createIntent logs a click and packs the wallpaper and source extras.
 * onCreate reads those extras, resolves the asset URL, and wires the observers and views.
 * ThreeDViewModel's applyStatus switches between the unlock and set controls, and its showAd
 * decides whether the native ad loads. Choosing the set action calls the SetWallpaperDialog
 * listener onCancel, which launches the loading activity with the asset URL; an OK result from
 * that activity finishes this page.
 */
package com.bralerix.shader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ThreeDViewModel
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.setVisible
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import app.api.ApiCallback
import app.api.NetworkModule
import app.ads2.NativeAdFactory
import app.ads2.NativeAdViewModel4
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import app.binding.ActivityWallpaperThreedBinding
import app.core.EmojiUtils
import app.core.StorageUtil
import app.unlock.state.ApplyState
import app.util2.StatusBarStyler
import clicks.DebouncedClickListener
import glide.resource.ContextUtils
import app.debug.EventExtras
import retrofit2.Response
import kotlinx.coroutines.launch

class ThreeDGravityWallpaperActivity : BaseInterAdAct<ActivityWallpaperThreedBinding>(), VipUnlockDialog.UnlockListener,
    SetWallpaperDialog.ActionListener {
    /**
     * Read from the intent in onCreate and may be null; every use below goes through a null-safe
     * call.
     */
    private var wallpaper: Wallpaper? = null
    private var wallpaperName: String? = null
    /**
     * Assigned in onCreate before any click handler can read it; onCancel passes it to the loading
     * activity.
     */
    private lateinit var wallpaperAssetUrl: String
    private var source: String? = null
    private val threeDViewModel by viewModels<ThreeDViewModel>()
    /**
     * Built through NativeAdFactory with the two given keys; loadAd runs only when showAd emits
     * true.
     */
    private val adViewModel by viewModels<NativeAdViewModel4>(factoryProducer = {
        NativeAdFactory("themeNativeBanner", "threed_gravity")
    })
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; every result is routed to handleLoadingResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleLoadingResult(it)
    }

    /**
     * Logs two events with the same extras: a source-specific one such as
     * "wallpaper_search_unlock" for source "search" (or "wallpaper_home_unlock" when source is
     * null), then the general "wallpaper_unlock". A null name is sent as an empty string.
     */
    private fun trackUnlock() {
        val builder = EventExtras.ExtraBundle()
        builder.put("name", wallpaperName ?: "")
        builder.put("c_type", "3d_gravity")
        AnalyticsLogger.get().logEventBundle("wallpaper_${source ?: "home"}_unlock", builder.build(), 2)
        AnalyticsLogger.get().logEventBundle("wallpaper_unlock", builder.build(), 2)
    }

    /**
     * Only RESULT_OK closes the page; any other code leaves it open, and onResume then restores
     * the set button. The guide flag is written only on the first success that came from "home",
     * and nothing here clears it.
     */
    private fun handleLoadingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (!StorageUtil.getBoolean("pref_phone_guide", false)) {
                if (source == "home") {
                    StorageUtil.putBoolean("pref_phone_guide", true)
                }
            }
            finish()
        }
    }

    private fun showSetWallpaperDialog() {
        SetWallpaperDialog.newInstanceWithSource("3d", source).show(supportFragmentManager, "set_as")
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * A title of "3dBasketball" always maps to "basketball". Otherwise the unity asset URL is
     * used, falling back to "basketball" when the wallpaper, content, unityWallpaper or assetUrl
     * is null. A null title simply compares unequal.
     */
    private fun resolveAssetUrl(): String {
        return if (wallpaper?.title.equals("3dBasketball")) {
            "basketball"
        } else {
            wallpaper?.content?.unityWallpaper?.assetUrl ?: "basketball"
        }
    }

    private fun initPageState() {
        // The locked flag is true only when lock.type equals 1; a null wallpaper or lock passes
        // false.
        threeDViewModel.initPageState(wallpaperName, wallpaper?.lock?.type == 1)
    }

    private fun hideOverlayViews() {
        binding.contentMask.visibility = View.INVISIBLE
        binding.contentArrow.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
    }

    override fun setupStatusBar() {
        StatusBarStyler.applyStatusBar(this)
    }

    override fun onStart() {
        super.onStart()
        threeDViewModel.onStart()
    }

    /**
     * Hides the info panel and its mask and arrow if they are showing, so the page does not come
     * back with a stale overlay.
     */
    override fun onStop() {
        super.onStop()
        threeDViewModel.onStop()
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read before resolveAssetUrl, which depends on wallpaper. Observers are
        // attached before setupViews calls initPageState.
        wallpaper = intent.getParcelableExtra("wallpaper")
        this.source = intent.getStringExtra("source")
        wallpaper?.let { this.wallpaperName = it.title }
        wallpaperAssetUrl = resolveAssetUrl()

        observeViewModel()
        setupViews()
        showDetailAd()
    }

    override fun createBinding(): ActivityWallpaperThreedBinding {
        return ActivityWallpaperThreedBinding.inflate(layoutInflater)
    }

    /**
     * Logs nothing when the name is null. With a null source it sends
     * "wallpaper_3d_gravity_download" without c_type; otherwise it sends
     * "wallpaper_<source>_download" with c_type. The general "wallpaper_download" event follows in
     * both cases.
     */
    private fun trackDownload() {
        val name = wallpaperName ?: return
        if (source == null) {
            val builder = EventExtras.ExtraBundle()
            builder.put("name", name)
            AnalyticsLogger.get().logEventBundle("wallpaper_3d_gravity_download", builder.build(), 2)
        } else {
            val builder = EventExtras.ExtraBundle()
            builder.put("name", name)
            builder.put("c_type", "3d_gravity")
            AnalyticsLogger.get().logEventBundle("wallpaper_${source}_download", builder.build(), 2)
        }

        val builder = EventExtras.ExtraBundle()
        builder.put("name", name)
        builder.put("c_type", "3d_gravity")
        AnalyticsLogger.get().logEventBundle("wallpaper_download", builder.build(), 2)
    }

    /**
     * Passes the name to the view model's reward, then logs the unlock and shows a toast.
     */
    override fun onUnlocked() {
        threeDViewModel.reward(wallpaperName)
        trackUnlock()
        showUnlockedToast()
    }

    fun setupViews() {
        binding.closeIcon.setOnClickListener {
            onBackPressed()
        }

        // Called after the observers are attached in onCreate, so the state it sets drives the
        // button visibility.
        initPageState()

        binding.setButton.setOnClickListener(DebouncedClickListener {
            showSetWallpaperDialog()
        })

        binding.unlockVideoContainer
            .setOnClickListener(DebouncedClickListener {
                VipUnlockDialog.newInstance("wallpaper_3d_gravity_detail")
                    .show(supportFragmentManager, "wallpaper_unlock")
            })

        // Opens the designer dialog and also reveals the inline info panel. The author line is the
        // string resource followed by the author name, or by nothing when the name is missing.
        binding.contentInfo.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            binding.contentMask.visibility = View.VISIBLE
            binding.contentArrow.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            binding.contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })

        // Tapping the dimmed mask dismisses the panel, its arrow and the mask itself.
        binding.contentMask.setOnClickListener {
            hideOverlayViews()
        }

        // consumes clicks so they don't reach the overlay behind the panel
        binding.contentLayout.setOnClickListener {}

        // Each panel action hides the overlay before opening its own dialog, so the two never show
        // at the same time.
        binding.contentReport.setOnClickListener(DebouncedClickListener {
            hideOverlayViews()
            showReportDialog(null)
        })

        binding.contentBlock.setOnClickListener(DebouncedClickListener {
            hideOverlayViews()
            showBlockDialog()
        })

        // The preview loads only when thumbUrl is non-null.
        wallpaper?.thumbUrl?.let { url ->
            val skipTransition = ContextUtils.shouldSkipTransition(this)
            val transitionOption: TransitionOptions<*, in Drawable> =
                if (skipTransition) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

            // optionalTransform center-crops animated WebP drawables, which a plain bitmap
            // transform would not reach.
            Glide.with(this).load(url)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressAnimation.setVisible(false)
                        // Returning false lets Glide go on to deliver the drawable to the preview
                        // view; the listener only hides the spinner.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressAnimation.setVisible(false)
                        // Returning false keeps Glide's normal failure handling for the target;
                        // the spinner is hidden either way.
                        return false
                    }
                })
                .placeholder(R.drawable.img_placeholder_corners_8dp)
                .skipMemoryCache(skipTransition)
                .transition(transitionOption)
                .into(binding.wallpaperPreview)
        }
    }

    fun observeViewModel() {
        threeDViewModel.applyStatus.observe(
            this, Observer<Any?> {
                // UNLOCK hides the set controls. APPLY hides the unlock button and shows the set
                // controls. Any other value leaves the views unchanged.
                when (it) {
                    ApplyState.UNLOCK -> {
                        binding.setWallpaperGroup.visibility = View.GONE
                    }

                    ApplyState.APPLY -> {
                        binding.unlockVideoContainer.visibility = View.GONE
                        binding.setWallpaperGroup.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        )

        threeDViewModel.showAd.observe(
            this, Observer<Boolean> {
                // True loads the native ad into adContainer; false removes the container from the
                // layout with GONE.
                if (it) {
                    adViewModel.loadAd(binding.adContainer, this)
                } else {
                    binding.adContainer.visibility = View.GONE
                }
            }
        )
    }

    override fun getPageName(): String {
        return "ThreeDGravity"
    }

    override fun onCancel() {
        // The network check runs first and shows a long toast without changing any views.
        if (!EmojiUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
            return
        }

        // A visible progress indicator means a launch is already pending, so repeated callbacks do
        // not start a second loading activity.
        if (binding.setWallpaperProgress.visibility == View.VISIBLE) {
            return
        }

        // Swaps the button for the progress indicator and logs the download before launching;
        // onResume swaps them back.
        binding.setWallpaperProgress.setVisible(true)
        binding.setButton.setVisible(false)
        trackDownload()
        resultLauncher.launch(ThreeDGravityWallpaperLoadingActivity.createIntent(this, wallpaperAssetUrl))
    }

    override fun onResume() {
        super.onResume()
        // Runs when returning from the loading activity without an OK result, restoring the button
        // that onCancel hid.
        if (binding.setWallpaperProgress.visibility == View.VISIBLE) {
            binding.setWallpaperProgress.setVisible(false)
            binding.setButton.setVisible(true)
        }
    }

    override fun onBlocked() {
        val builder = EventExtras.ExtraBundle()
        // The name extra is added only when non-null; the event is logged before the request is
        // sent.
        wallpaperName?.let { builder.put("name", it) }
        AnalyticsLogger.get().logEventBundle("i_block_click", builder.build(), 2)
        try {
            @Suppress("UNCHECKED_CAST")
            val keys = listOf(wallpaper?.key) as List<String>
            val data = BlockThemeRequest(keys)
            NetworkModule.getWallpapersGenService().blockTheme(data)
                .enqueue(object : ApiCallback<ResultData<Any>>() {
                    // Network failures reported by the callback show the same long internet-error
                    // toast as a synchronous exception.
                    override fun onError() {
                        super.onError()
                        Toast.makeText(
                            this@ThreeDGravityWallpaperActivity,
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onSuccess(
                        response: Response<ResultData<Any>>,
                        result: ResultData<Any>?
                    ) {
                        Toast.makeText(
                            this@ThreeDGravityWallpaperActivity,
                            resources.getString(R.string.content_blocked),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // emit is a suspending call, so it runs in lifecycleScope and is cancelled
                        // if the activity is destroyed first.
                        lifecycleScope.launch {
                            wallpaper?.let { SharedFlows.refreshEvents.emit(it) }
                        }
                    }
                })
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    override fun onReportSubmitted(type: Int) {
        val builder = EventExtras.ExtraBundle()
        wallpaperName?.let { builder.put("name", it) }
        // The report type is sent as its decimal string, for example 2 becomes "2".
        builder.put("type", type.toString())
        AnalyticsLogger.get().logEventBundle("i_report_click", builder.build(), 2)
    }

    override fun onBackPressed() {
        // Back closes an open info panel first; only a second press reaches the default back
        // handling.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Logs "wallpaper_click" each time an intent is built, even if it is never started. The
         * name extra is included only for a non-null title.
         */
        fun createIntent(
            context: Context,
            wallpaper: Wallpaper?,
            source: String?
        ): Intent {
            val builder = EventExtras.ExtraBundle()
            wallpaper?.title?.let { builder.put("name", it) }
            builder.put("c_type", "3d_gravity")
            AnalyticsLogger.get().logEventBundle("wallpaper_click", builder.build(), 2)
            return Intent(context, ThreeDGravityWallpaperActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
                putExtra("source", source)
            }
        }
    }
}
