/*
 * Shows one wallpaper's chat preview. The user unlocks it by watching a rewarded ad and can then
 * save the full image to the gallery, with a native ad shown below. Glide loads the preview, and
 * observers on three view models switch the unlock, apply and applied controls and the ad area.
 * Taps on the lock overlay, vip layout or unlock background start a rewarded ad load, and an
 * earned reward runs performUnlock. Tapping apply requests a storage permission, decodes the image
 * with Glide and writes it through MediaStore. newInstance must create the fragment so that
 * onCreate finds the wallpaper and source arguments.
 */
package app.base

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ChatWallpaperHelpActivity
import com.bralerix.shader.ThemeApplySuccessAct
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AdManager
import ads.AnalyticsLogger
import app.adconfig.HashUtilsKt.md5
import app.ads2.ApplyStateViewModel
import app.ads2.BannerViewModel
import app.ads2.LoadStatus
import app.ads2.RewardedAdViewModel
import app.ads2.TabAdFactory
import app.binding.FragmentChatWallpaperBinding
import app.config.AdBlockBilling
import app.core.Prefs
import app.core.StorageUtil
import app.debug.EventExtras
import app.unlock.state.ApplyState
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.BaseFragment

/**
 * Detail > Chat 页
 */
class ChatWallpaperFragment : BaseFragment<FragmentChatWallpaperBinding>() {
    /**
     * Filled from the arguments in onCreate. If the fragment was built without newInstance, this
     * stays null, and so do chatUrl, title and chatKey.
     */
    private var wallpaper: Wallpaper? = null
    private var chatUrl: String? = null
    private var title: String? = null
    private var chatKey: String? = null
    /**
     * Set when applyStatus enters UNLOCK and cleared in showUnlockSuccess.
     */
    private var unlockPending = false
    /**
     * Set by both Glide callbacks, success or failure. togglePreview ignores taps until one of
     * them has run.
     */
    private var previewReady = false
    private var source: String? = null
    /**
     * Starts true so that the first onResume shows the ad even if adLayout already has children.
     * It is set again on an ad click and on a SUCCESS that arrives while the fragment is not
     * resumed, so the next onResume shows the ad again.
     */
    private var adPending = true

    /**
     * Scoped to this fragment. onCreate preloads its rewarded ad, and its three LiveData values
     * drive the unlock flow in observeViewModels.
     */
    private val themeViewModel by viewModels<RewardedAdViewModel>()
    /**
     * Scoped to the activity, so it outlives this fragment's view. The factory gets the same
     * placement name that showNativeAd checks with the ad SDK loader.
     */
    private val chatViewModel by activityViewModels<BannerViewModel> {
        TabAdFactory("theme_detail_native")
    }

    /**
     * Scoped to this fragment. Its applyStatus decides which of the UNLOCK, APPLY and APPLIED
     * button layouts is visible.
     */
    private val userViewModel by viewModels<ApplyStateViewModel>()

    /** 广告加载是否由用户点击触发 **/
    private var userTriggered = false

    /**
     * Tracks whether the chatwallpaperOn overlay is shown. It starts true because both Glide
     * callbacks make that overlay visible.
     */
    private var previewVisible = true

    companion object {
        /**
         * Stores the wallpaper and source under the keys that onCreate reads back.
         */
        fun newInstance(wallpaper: Wallpaper, source: String?): ChatWallpaperFragment {
            val model = ChatWallpaperFragment()
            val args = Bundle().apply {
                putParcelable("wallpaper", wallpaper)
                putString("source", source)
            }
            model.arguments = args
            return model
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            wallpaper = it.getParcelable("wallpaper")
            source = it.getString("source")
        }
        title = wallpaper?.title
        // The unlock key passed to the view model is derived from the title, not from the image
        // URL.
        chatKey = md5(wallpaper?.title)
        // With ad blocking on, no rewarded ad is preloaded, and initPageState hides the vip and ad
        // areas.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            themeViewModel.preloadRewardedAd()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatWallpaperBinding {
        return FragmentChatWallpaperBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progress.playAnimation()
        chatUrl = wallpaper?.chat
        // Both listener callbacks do the same work: stop the loading animation, mark the preview
        // ready and show the chat overlay. A failed load still leaves a usable page. Returning
        // false lets Glide go on to set the drawable, or handle the failure, on previewIV itself.
        Glide.with(this)
            .load(chatUrl)
            .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    previewReady = true
                    binding.chatwallpaperOn.setVisibility(View.VISIBLE)
                    binding.chatwallpaperOn.setImageResource(R.drawable.chatwallpaper)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    previewReady = true
                    binding.chatwallpaperOn.setVisibility(View.VISIBLE)
                    binding.chatwallpaperOn.setImageResource(R.drawable.chatwallpaper)
                    return false
                }
            })
            .into(binding.previewIV)
        // Runs after the Glide request is started, so the view model state and click handlers are
        // in place while the image is still loading.
        initPageState()
        initState()
        setupAdClickCallback()
    }

    override fun observeViewModels() {
        // Only a true value counts as a reward. It unlocks with isCoinUnlock false, so the
        // non-coin unlock event is logged.
        themeViewModel.rewardEarnedStateView.observe(this) {
            if (!it) return@observe
            performUnlock(false)
        }

        // Shows the load_failed toast whenever this value is true.
        themeViewModel.adLoadingStateView.observe(this) {
            if (it) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.load_failed),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // A true value swaps the matching control for a progress view. userTriggered picks which
        // pair: vip-layout and card taps use tvWatchAd, ivArrow and progressUnlock; the unlock
        // background uses tvUnlock and progressBar. userTriggered is cleared only when a false
        // value arrives in the first branch.
        themeViewModel.adErrorStateView.observe(this) {
            if (userTriggered) {
                binding.tvWatchAd.visibility = if (it) View.INVISIBLE else View.VISIBLE
                binding.ivArrow.visibility = if (!it) View.VISIBLE else View.INVISIBLE
                binding.progressUnlock.visibility = if (it) View.VISIBLE else View.GONE
                if (!it) {
                    userTriggered = false
                }
            } else {
                binding.tvUnlock.visibility = if (!it) View.VISIBLE else View.INVISIBLE
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
        }


        userViewModel.applyStatus.observe(this) {
            when (it) {
                ApplyState.UNLOCK -> {
                    // 等待解锁并应用
                    binding.viewUnlockBg.visibility = View.VISIBLE
                    binding.tvUnlock.visibility = View.VISIBLE
                    binding.viewApplyActionBg.visibility = View.INVISIBLE
                    binding.tvApply.visibility = View.INVISIBLE
                    binding.ivApplyComplete.visibility = View.INVISIBLE
                    unlockPending = true
                }

                ApplyState.APPLY -> {
                    // 可应用
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.VISIBLE
                    binding.ivApplyComplete.visibility = View.INVISIBLE
                    binding.vipLayout.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.tvWatchAd.visibility = View.GONE
                }

                ApplyState.APPLIED -> {
                    // 已应用过
                    if (!userViewModel.isApplied()) {
                        if (!StorageUtil.getBoolean("pref_phone_guide", false)) {
                            if (source == "home") {
                                StorageUtil.putBoolean("pref_phone_guide", true)
                            }
                        }
                        ThemeApplySuccessAct.start(requireContext())
                    }
                    binding.viewUnlockBg.visibility = View.GONE
                    binding.tvUnlock.visibility = View.GONE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.VISIBLE
                    binding.vipLayout.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE
                    binding.tvWatchAd.visibility = View.GONE
                }

                else -> {}
            }

        }

        // A loaded native ad is shown at once only while the fragment is resumed. Otherwise
        // adPending makes onResume's showNativeAd place it.
        chatViewModel.status.observe(this) {
            when (it) {
                LoadStatus.START -> {
                    binding.tvAdLoading.visibility = View.VISIBLE
                }

                LoadStatus.SUCCESS -> {
                    binding.adContainer.visibility = View.VISIBLE
                    binding.tvAdLoading.visibility = View.GONE
                    if (isResumed) {
                        chatViewModel.showIn(binding.adLayout)
                    } else {
                        adPending = true
                    }
                }

                LoadStatus.FAILED -> {
                    binding.tvAdLoading.visibility = View.GONE
                    binding.adContainer.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /**
     * 页面初始化状态
     */
    private fun initPageState() {
        // A lock type of 0 counts as coin unlock here, and the view model receives the inverse. A
        // null wallpaper or lock makes the comparison false, so true is passed.
        val isCoinUnlock = wallpaper?.lock?.type == 0
        // 初始化VM状态
        userViewModel.initPageState(chatKey, chatUrl, !isCoinUnlock)
        // 广告拦截商业化
        if (AdBlockBilling.isAdBlockEnabled()) {
            binding.vipLayout.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        }
    }

    private fun setupAdClickCallback() {
        // The host must be a ThemeWallpaperDetailActivity, or the cast throws. adPending is set so
        // that showNativeAd shows the ad again on return. The tap is then passed to each child in
        // order until one's performClick returns true.
        binding.adLayout.setOnClickCallback {
            (activity as ThemeWallpaperDetailActivity).markPendingLogin()
            adPending = true
            val adView = binding.adLayout
            if (adView.childCount > 0) {
                // 将点击转发给第一个能处理点击的子视图
                for (i in 0 until adView.childCount) {
                    val child = adView.getChildAt(i)
                    if (child.performClick()) {
                        break
                    }
                }
            }

        }
    }

    /**
     * Does not set userTriggered, so the adErrorStateView observer shows progress on progressBar
     * for loads started here.
     */
    private fun onUnlockButtonClick(view: View) {
        // Ignore taps while either progress view is visible, so the same rewarded ad is not
        // requested twice.
        if (binding.progressBar.visibility == View.VISIBLE || binding.progressUnlock.visibility == View.VISIBLE) return
        themeViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    private fun initState() {
        // UI点击事件bind
        binding.viewUnlockBg.setOnClickListener { onUnlockButtonClick(it) }
        binding.vipLayout.setOnClickListener { onPreviewTapped(it) }
        binding.cardView.setOnClickListener { onLockOverlayTapped(it) }
        binding.ivHelp.setOnClickListener { openHelpPage(it) }
        binding.tvApply.setOnClickListener { onDownloadClick(it) }
        binding.ivPreview.setOnClickListener { togglePreview(it) }
    }

    override fun onResume() {
        super.onResume()
        showNativeAd()
    }

    /**
     * Clears the ad views before super, while binding still points at this view.
     */
    override fun onDestroyView() {
        binding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    /**
     * Shows the toast first. Then, unless the limited-unlock flag is set, it stores the app create
     * count under the wallpaper key, except when the stored value is -1. For example, a stored 0
     * with a create count of 5 becomes 5, while a stored -1 stays -1. Unlocking through the view
     * model comes last, after the analytics event.
     */
    private fun performUnlock(isCoinUnlock: Boolean) {
        showUnlockSuccess()
        if (!StorageUtil.getBoolean2("pref_theme_icon_limited_unlock")) {
            if (Prefs.getInt(wallpaper?.key, 0) != -1) {
                Prefs.putInt(wallpaper?.key, StorageUtil.getInt("application_create_count"))
            }
        }

        val bundle = EventExtras.ExtraBundle()
        title?.let { bundle.putString("name", it) }
        if (isCoinUnlock) {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_theme_chat_coin_unlock",
                bundle.getBundle(),
                2
            )
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle(
                "wallpaper_theme_chat_unlock",
                bundle.getBundle(),
                2
            )
        }
        userViewModel.unlock(chatKey, "chat")
    }

    private fun onLockOverlayTapped(view: View) {
        // Taps are ignored while a load is showing progressBar or progressUnlock. They are also
        // ignored once vipLayout is gone, which the APPLY and APPLIED states do.
        if (binding.progressBar.visibility == View.VISIBLE || binding.progressUnlock.visibility == View.VISIBLE || binding.vipLayout.visibility == View.GONE) return
        // Routes this load's progress to progressUnlock in the adErrorStateView observer.
        userTriggered = true
        themeViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    private fun openHelpPage(view: View) {
        ChatWallpaperHelpActivity.start(requireActivity())
    }

    private fun onPreviewTapped(view: View) {
        if (binding.vipLayout.visibility == View.GONE || binding.progressBar.visibility == View.VISIBLE || binding.progressUnlock.visibility == View.VISIBLE) return
        userTriggered = true
        themeViewModel.loadRewardedAd(viewLifecycleOwner)
    }

    /**
     * Shows the native ad in the ad layout when one is available
     */
    private fun showNativeAd() {
        // If adLayout has children and adPending is false, it returns early. If adPending is true,
        // the ad is shown again.
        if (binding.adLayout.childCount > 0 && !adPending) return
        adPending = false
        // Nothing is shown unless the view model holds an ad or the SDK loader reports one for the
        // placement. A null loader counts as no ad.
        if (chatViewModel.currentAd == null && AdManager.getAdSdk().nativeBannerLoader?.hasAd("theme_detail_native") != true) {
            return
        }
        chatViewModel.showIn(binding.adLayout)
    }

    /**
     * 下载
     */
    private fun onDownloadClick(view: View) {
        // Disabled so repeated taps cannot start parallel saves. It is enabled again after a
        // denied permission, a finished save and a failed Glide load.
        view.isEnabled = false
        requestStoragePermission()
    }

    /**
     * 预览
     */
    private fun togglePreview(view: View) {
        if (!previewReady) return
        AnalyticsLogger.getInstance().logEvent("wallpaper_theme_show_click", 2)
        if (previewVisible) {
            previewVisible = false
            binding.ivPreview.setImageResource(R.drawable.preview_on)
            binding.chatwallpaperOn.visibility = View.INVISIBLE
        } else {
            previewVisible = true
            binding.ivPreview.setImageResource(R.drawable.preview_off)
            binding.chatwallpaperOn.visibility = View.VISIBLE
        }
    }

    /**
     * 按系统版本申请存储权限：SDK < 33 申请 WRITE_EXTERNAL_STORAGE，SDK >= 33 申请 READ_MEDIA_IMAGES；已授权则直接下载
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 100 is the value onRequestPermissionsResult checks.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 100
            )
        } else {
            loadWallpaperBitmap()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == 100) {
            // An empty result array, such as from a cancelled request, is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadWallpaperBitmap()
            } else {
                showDownloadFailed()
                binding.tvApply.isEnabled = true
            }
        }
    }

    private fun loadWallpaperBitmap() {
        // Decodes the full image at chatUrl into a Bitmap, not into a view. The gallery write then
        // runs in a lifecycleScope coroutine, and saveBitmapToGallery moves it to the IO
        // dispatcher.
        Glide.with(this).asBitmap().load(chatUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val uri: Uri? =
                        saveBitmapToGallery(requireContext(), resource, "${md5(chatUrl)}-${System.currentTimeMillis()}") // 存到 Pictures 文件夹
                    if (uri != null) {
                        logDownloadEvent()
                        // markApplied runs only when MediaStore returned a URI; a null URI shows
                        // the failure toast instead.
                        userViewModel.markApplied()
                    } else {
                        showDownloadFailed()
                    }
                    binding.tvApply.isEnabled = true
                }
            }

            // Nothing to release, because the bitmap is only used inside onResourceReady.
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onLoadFailed(errorDrawable: Drawable?) {
                binding.tvApply.isEnabled = true
                showDownloadFailed()
            }
        })
    }

    fun showDownloadFailed() {
        Toast.makeText(
            requireContext(),
            getString(R.string.download_chat_wallpaper_failed),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showUnlockSuccess() {
        unlockPending = false
        Toast.makeText(
            requireContext(),
            R.string.unlocked_successfully,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    private fun logDownloadEvent() {
        val bundle = EventExtras.ExtraBundle()
        title?.let { bundle.putString("name", it) }
        AnalyticsLogger.getInstance().logEventWithBundle(
            "wallpaper_theme_chat_download",
            bundle.getBundle(),
            2
        )
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the shared Pictures collection and returns
     * the inserted URI, or null if insert returns null. On API 29 and up, the row is inserted with
     * IS_PENDING 1 and cleared to 0 after the write, so the image appears only once complete.
     * Below 29, the target file under the public Pictures directory is created first, and its path
     * is passed as DATA.
     */
    private suspend fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        name: String
    ): Uri? = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val directory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(directory, "$name.jpg")
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                file.parentFile?.let {
                    if (!it.exists()) it.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
            }
        }

        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let { u ->
            resolver.openOutputStream(u)?.use { out: OutputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first makes the update change only IS_PENDING, not the name, type and
                // path put earlier.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(u, values, null, null)
            }
        }

        return@withContext uri
    }
}
