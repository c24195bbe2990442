package com.bralerix.shader

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.NativeAdViewModel6
import app.api.ApiCallback
import app.api.NetworkModule
import app.base.SetWallpaperDialog
import app.base.VipUnlockDialog
import app.binding.ParallaxWallpaperBinding
import app.binding.WallpaperParallaxBinding
import app.config.AdBlockBilling
import app.core.StorageUtil
import app.unlock.state.ApplyState
import clicks.DebouncedClickListener
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ParallaxViewModel
import com.bralerix.shader.service.ParallaxStore
import com.bralerix.shader.service.ParallaxWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.bumptech.glide.Glide
import com.wallpapers.ai.live.icons.themes.keyboards.R
import com.zalrara.parallax.image.feature.parallax.model.Parallax
import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The 4D parallax wallpaper's detail page: the layers download into the wallpaper folder, a
 * ParallaxSurfaceView previews them, and "set" stores the parallax for ParallaxWallpaperService and
 * opens the system picker on it; once set, the feed after apply (WallpapersActivity) opens.
 */
class ParallaxWallpaperActivity : BaseInterAdAct<WallpaperParallaxBinding>(),
    SetWallpaperDialog.ActionListener, VipUnlockDialog.UnlockListener {

    private val viewModel: ParallaxViewModel by viewModels()
    private val adViewModel: NativeAdViewModel6 by viewModels(factoryProducer = ParallaxDetailFactorySupplier)

    private var wallpaperKey: String? = null
    private var title: String? = null
    private var source: String? = null
    private var wallpaper: Wallpaper? = null
    private var parallax: Parallax? = null
    private var preview: ParallaxSurfaceView? = null

    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) navigateToWallpapers() else showSetFailedToast()
    }

    override fun createBinding(): WallpaperParallaxBinding = WallpaperParallaxBinding.inflate(layoutInflater)

    override fun getPageName(): String = "ParallaxActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wallpaperKey = intent.getStringExtra(EXTRA_KEY)
        title = intent.getStringExtra(EXTRA_TITLE)
        source = intent.getStringExtra(EXTRA_SOURCE)
        wallpaper = intent.getParcelableExtra(EXTRA_WALLPAPER)

        Glide.with(this).load(intent.getStringExtra(EXTRA_THUMB)).into(binding.wallpaperBg)
        binding.progress.playAnimation()
        binding.set.isClickable = false
        binding.wallpaperClose.setOnClickListener { onBackPressed() }
        binding.set.setOnClickListener(DebouncedClickListener {
            SetWallpaperDialog.newInstanceWithSource("4D", source).show(supportFragmentManager, "set_as")
        })
        binding.unlockWallpaper.setOnClickListener(DebouncedClickListener {
            VipUnlockDialog.newInstance("wallpaper_4d_detail").show(supportFragmentManager, "wallpaper_unlock")
        })
        binding.contentInfo.setOnClickListener(DebouncedClickListener {
            showDesignerDialog()
            setContentVisible(true)
            binding.contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: wallpaper?.editor ?: "")
        })
        binding.contentMask.setOnClickListener { setContentVisible(false) }
        binding.contentReport.setOnClickListener(DebouncedClickListener {
            setContentVisible(false)
            showReportDialog(null)
        })
        binding.contentBlock.setOnClickListener(DebouncedClickListener {
            setContentVisible(false)
            showBlockDialog()
        })

        viewModel.initPageState(title, wallpaperKey, intent.getBooleanExtra(EXTRA_LOCKED, false))
        observeViewModel()
        val current = wallpaper
        if (current?.content?.parallax != null) {
            viewModel.setRealWallpaper(this, current)
        } else {
            wallpaperKey?.let { viewModel.fetchWallpaper(it) }
        }
        showDetailAd()
    }

    private fun observeViewModel() {
        viewModel.wallpaper.observe(this) { loaded ->
            wallpaper = loaded
            val layers = loaded.content?.parallax ?: return@observe
            parallax = layers
            binding.progress.cancelAnimation()
            binding.loadingLayout.visibility = View.GONE
            val view = preview ?: ParallaxWallpaperBinding.inflate(layoutInflater, binding.frameLayout, true).surfaceView
            preview = view
            view.setParallax(layers)
            binding.set.isClickable = true
            if (!StorageUtil.getBoolean("wallpaper_guide", false)) {
                binding.wallpaperGuideLayout.visibility = View.VISIBLE
                binding.wallpaperGuideLayout.setOnClickListener {
                    binding.wallpaperGuideLayout.visibility = View.GONE
                    StorageUtil.putBoolean("wallpaper_guide", true)
                }
            }
        }
        viewModel.applyStatus.observe(this) { status ->
            binding.unlockWallpaper.visibility = if (status == ApplyState.UNLOCK) View.VISIBLE else View.GONE
            binding.set.visibility = if (status == ApplyState.UNLOCK) View.INVISIBLE else View.VISIBLE
        }
        viewModel.showAd.observe(this) { show ->
            if (show == true) {
                adViewModel.attachAd(binding.adLayout, this)
            } else {
                binding.adContainer.visibility = View.GONE
            }
        }
        adViewModel.liveData.observe(this) { loaded ->
            binding.adLayout.visibility = if (loaded == true) View.VISIBLE else View.INVISIBLE
            binding.tvAdLoading.visibility = if (loaded == true) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setContentVisible(visible: Boolean) {
        val state = if (visible) View.VISIBLE else View.INVISIBLE
        binding.contentMask.visibility = state
        binding.contentArrow.visibility = state
        binding.contentLayout.visibility = state
    }

    /** The wallpaper's key, for the lists to drop once it is blocked. */
    fun currentWallpaperKey(): String? = wallpaperKey

    /** SetWallpaperDialog's "set" for a wallpaper without an image: the live wallpaper is applied. */
    override fun onCancel() {
        val layers = parallax
        if (layers == null) {
            Toast.makeText(this, R.string.error_internet, Toast.LENGTH_LONG).show()
            return
        }
        ParallaxStore.store.saveParallax(layers)
        val component = ComponentName(applicationContext, ParallaxWallpaperService::class.java)
        val info = WallpaperManager.getInstance(this).wallpaperInfo
        if (info != null && info.component == component) {
            navigateToWallpapers()
            return
        }
        try {
            pickerLauncher.launch(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component))
        } catch (e: Exception) {
            try {
                pickerLauncher.launch(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            } catch (e: Exception) {
                showSetFailedToast()
            }
        }
    }

    override fun onUnlocked() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
        viewModel.unlock(title, wallpaperKey)
    }

    /** Blocks the wallpaper by its key; once the server takes it, the lists drop it and the page closes. */
    override fun onBlocked() {
        val key = wallpaperKey ?: return
        try {
            NetworkModule.getWallpapersGenService().blockTheme(BlockThemeRequest(listOf(key)))
                .enqueue(object : ApiCallback<ResultData<Any>>() {
                    override fun onError() {
                        super.onError()
                        Toast.makeText(this@ParallaxWallpaperActivity, R.string.error_internet, Toast.LENGTH_LONG).show()
                    }

                    override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                        Toast.makeText(this@ParallaxWallpaperActivity, R.string.content_blocked, Toast.LENGTH_SHORT).show()
                        lifecycleScope.launch {
                            emitParallaxWallpaper(this@ParallaxWallpaperActivity)
                            finish()
                        }
                    }
                })
        } catch (e: Exception) {
            Toast.makeText(this, R.string.error_internet, Toast.LENGTH_LONG).show()
        }
    }

    /** Back first closes the info panel, as on the other wallpaper pages, then leaves. */
    override fun onBackPressed() {
        if (binding.contentLayout.visibility == View.VISIBLE) {
            setContentVisible(false)
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        if (!AdBlockBilling.isAdBlockEnabled()) viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        preview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        preview?.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroy() {
        preview?.release()
        super.onDestroy()
    }

    private fun showSetFailedToast() {
        Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show()
    }

    private fun navigateToWallpapers() {
        startActivity(WallpapersActivity.createIntent(this))
        finish()
    }

    /** Opens the detail page of a parallax wallpaper (called as start or launch). */
    class Launcher {
        @JvmOverloads
        fun start(context: Context, key: String, thumbUrl: String, locked: Boolean, title: String, source: String?, wallpaper: Wallpaper? = null) {
            context.startActivity(Intent(context, ParallaxWallpaperActivity::class.java)
                .putExtra(EXTRA_KEY, key)
                .putExtra(EXTRA_THUMB, thumbUrl)
                .putExtra(EXTRA_LOCKED, locked)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_WALLPAPER, wallpaper))
        }

        fun launch(context: Context, key: String, thumbUrl: String, locked: Boolean, title: String, source: String?) =
            start(context, key, thumbUrl, locked, title, source)
    }

    companion object {
        private const val EXTRA_KEY = "key"
        private const val EXTRA_THUMB = "thumb_url"
        private const val EXTRA_LOCKED = "locked"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_WALLPAPER = "wallpaper"

        @JvmField
        val LAUNCHER = Launcher()

        val launcher: Launcher
            get() = LAUNCHER
    }
}
