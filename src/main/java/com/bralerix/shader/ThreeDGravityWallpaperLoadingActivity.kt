/*
 * Hosts a Unity player that loads the 3D scene for the asset named by the "wallpaper" extra, shows
 * its loading progress, then hands the user to the system live wallpaper screen. onCreate
 * registers this activity as the console listener and sends SwitchToScene to Unity, which reports
 * back through onLoadingProgress and onDownloadFailed. At 100 percent the asset is stored as the
 * preview and the system change intent is launched, with the chooser as a fallback. The returned
 * result clears the preview and either records the asset as current or reports failure. The Unity
 * view is attached in onStart and detached in onStop, while pause, resume and focus follow the
 * activity lifecycle.
 */
package com.bralerix.shader

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.shader.service.UnityConsoleListener
import com.bralerix.shader.service.UnityConsoleServiceHolder
import com.bralerix.ui.BaseActivity
import com.bralerix.widget.setVisible
import com.unity3d.player.UnityEntity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityWallpaperService
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.api.NetworkModule
import app.binding.ActivityWallpaperThreedLoadingBinding
import app.unlock.state.WallpaperValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreeDGravityWallpaperLoadingActivity : BaseActivity(), UnityConsoleListener {
    private lateinit var threedLoadingBinding: ActivityWallpaperThreedLoadingBinding

    private var unityPlayer: UnityPlayer? = null

    private lateinit var wallpaperAssetUrl: String

    /**
     * Highest percentage accepted so far. onLoadingProgress drops any value not above it, so once
     * 100 is stored later reports are ignored and the wallpaper intent is launched at most once
     * per instance.
     */
    private var progress = 0

    private val maxProgress = 100

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. Every result is routed to handleActivityResult.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleActivityResult(result)
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    override fun onLoadingProgress(progress: Int) {
        // Posts to the main dispatcher because the body touches views and launches activities.
        lifecycleScope.launch(Dispatchers.Main) {
            // The container is revealed and the animation hidden only for values below 100. If the
            // first report is already 100, the container stays hidden and percentBar is not
            // updated.
            if (progress < maxProgress) {
                if (threedLoadingBinding.loadingContainer.visibility != View.VISIBLE) {
                    threedLoadingBinding.loadingContainer.setVisible(true)
                    threedLoadingBinding.progressAnimation.setVisible(false)
                }
            }
            // Example: with 40 stored, a report of 30 or 40 returns here, while 55 updates the bar
            // and is stored.
            if (this@ThreeDGravityWallpaperLoadingActivity.progress >= progress) {
                return@launch
            }
            if (threedLoadingBinding.loadingContainer.visibility == View.VISIBLE) {
                threedLoadingBinding.percentBar.progress = progress
            }
            this@ThreeDGravityWallpaperLoadingActivity.progress = progress
            if (progress == maxProgress) {
                val cn = ComponentName(applicationContext, UnityWallpaperService::class.java)
                try {
                    var intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        cn
                    )
                    // The preview asset is recorded before the intent is launched. Both result
                    // handlers clear it again.
                    WallpaperValidator.setPreviewThreeDAsset(
                        AppContext.getInstance().context,
                        wallpaperAssetUrl
                    )
                    resultLauncher.launch(intent)
                } catch (e: Exception) {
                    // Fall back to the system live wallpaper chooser
                    try {
                        // The chooser gets the same component extra and the same preview. If this
                        // launch also throws, the failure path clears the preview and finishes.
                        val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            cn
                        )
                        WallpaperValidator.setPreviewThreeDAsset(
                            AppContext.getInstance().context,
                            wallpaperAssetUrl
                        )
                        resultLauncher.launch(intent)
                    } catch (e: Exception) {
                        onWallpaperSetFailed()
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "ThreeDGravityLoading"
    }

    override fun onDownloadFailed() {
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(
                this@ThreeDGravityWallpaperLoadingActivity,
                getString(R.string.download_failed),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Below API 26 the orientation is forced to portrait. It is not set here on newer
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // Registered before the blank check below, so even an early finish leaves a listener for
        // onDestroy to clear.
        UnityConsoleServiceHolder.getInstance().setUnityConsoleListener(this)

        threedLoadingBinding = ActivityWallpaperThreedLoadingBinding.inflate(layoutInflater)
        setContentView(threedLoadingBinding.root)
        // A missing extra becomes blank and finishes at once. Finishing inside onCreate sends the
        // activity straight to onDestroy, where the null player is skipped.
        wallpaperAssetUrl = intent.getStringExtra("wallpaper") ?: ""
        if (wallpaperAssetUrl.isBlank()) {
            finish()
            return
        }

        // Built with the application context. onStart only builds its own player when none exists
        // yet.
        unityPlayer = UnityPlayer(applicationContext)

        // The scene switch runs on the IO dispatcher. Its argument is the UnityEntity string built
        // from the asset URL, the user agent and the package base URL.
        lifecycleScope.launch(Dispatchers.IO) {
            UnityPlayer.UnitySendMessage(
                "ProfileLoad", "SwitchToScene", UnityEntity(
                    wallpaperAssetUrl, NetworkModule.getUserAgent(),
                    NetworkModule.getPackageBaseUrl()
                ).toString()
            )
        }
        unityPlayer?.requestFocus()
    }

    override fun onDestroy() {
        unityPlayer?.quit()
        UnityConsoleServiceHolder.getInstance().clearUnityConsoleListener()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        unityPlayer?.windowFocusChanged(false)
        unityPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        unityPlayer?.windowFocusChanged(true)
        unityPlayer?.resume()
    }

    override fun onStart() {
        super.onStart()
        if (unityPlayer == null) {
            unityPlayer = UnityPlayer(this)
            lifecycleScope.launch(Dispatchers.IO) {
                UnityPlayer.UnitySendMessage(
                    "ProfileLoad", "SwitchToScene", UnityEntity(
                        wallpaperAssetUrl,
                        NetworkModule.getUserAgent(), NetworkModule.getPackageBaseUrl()
                    ).toString()
                )
            }
        }
        // The view is added on every start and removed in onStop, so it sits in the container only
        // while the activity is started.
        unityPlayer?.let { threedLoadingBinding.unityContainer.addView(it.view) }
        unityPlayer?.resume()
    }

    override fun onStop() {
        super.onStop()
        unityPlayer?.pause()
        threedLoadingBinding.unityContainer.removeView(unityPlayer?.view)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        unityPlayer?.windowFocusChanged(hasFocus)
    }

    /**
     * RESULT_OK counts as success. Any other code, including a cancelled chooser, is treated as
     * failure.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            onWallpaperSetSucceeded()
        } else {
            onWallpaperSetFailed()
        }
    }

    /**
     * Called from the result handler and when both launch attempts throw. It clears the preview
     * before showing the toast and finishing.
     */
    fun onWallpaperSetFailed() {
        WallpaperValidator.setPreviewThreeDAsset(this, null)
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Clears the preview, stores the asset as the current one, and opens WallpapersActivity. It
     * then sets RESULT_OK before finishing, so the caller sees success.
     */
    fun onWallpaperSetSucceeded() {
        WallpaperValidator.setPreviewThreeDAsset(this, null)
        WallpaperValidator.setCurrentThreeDAsset(
            this,
            wallpaperAssetUrl
        )
        startActivity(WallpapersActivity.createIntent(this))
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * A null wallpaper is passed through unchanged. onCreate then treats it as blank and
         * finishes.
         */
        fun createIntent(context: Context, wallpaper: String?) =
            Intent(
                context, ThreeDGravityWallpaperLoadingActivity::class.java
            ).putExtra("wallpaper", wallpaper)
    }
}
