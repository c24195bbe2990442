/*
 * A bottom sheet offers to set a wallpaper on the home screen, the lock screen or both, with a
 * native ad shown inside it. Its arguments decide the mode: without an "image_url" only the home
 * button stays, and it just closes the sheet. With a URL, a tap hides the buttons, shows a loading
 * animation and logs an analytics event. The image is then downloaded, applied off the UI flow in
 * lifecycleScope, and the sheet is dismissed. Host activities get results by implementing
 * DismissListener or ActionListener.
 */
package app.base

import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.AdSourceFactory
import app.ads2.NativeAdViewModel5
import app.binding.WallpaperSetAsBinding
import app.config.AdBlockBilling
import app.debug.EventExtras
import app.ui.BaseBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.widget.ViewPagerUtils
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SetWallpaperDialog : BaseBindingFragment<WallpaperSetAsBinding>(), View.OnClickListener {

    /**
     * Created lazily on first access, with a factory that is given the ad slot name
     * "wallpaper_set_native" and the kind "static".
     */
    private val viewModel: NativeAdViewModel5 by viewModels(
        factoryProducer = { AdSourceFactory("wallpaper_set_native", "static") }
    )

    /**
     * Both listeners are set only in onAttach, and only when the host context implements the
     * interface. Otherwise they stay null and the dismiss paths skip the callback.
     */
    private var dismissListener: DismissListener? = null
    private var actionListener: ActionListener? = null

    // 没有原始 url 时隐藏分开设置的按钮，点击设为壁纸按钮直接关闭弹窗
    private var noImageUrl = false

    interface DismissListener {
        fun onDismiss()
    }

    /** 无图片 URL 场景下点击设为壁纸时的回调。 */
    interface ActionListener {
        fun onCancel()
    }

    companion object {

        /** 有原始图片 url：下载后再设置。 */
        fun newInstanceWithImage(imageUrl: String?, source: String?, from: String?): SetWallpaperDialog {
            // A null imageUrl leaves arguments unset, which also drops source and from. The sheet
            // then runs in no-URL mode and logs the non-source events.
            return SetWallpaperDialog().apply {
                if (imageUrl != null) {
                    arguments = Bundle().apply {
                        putString("image_url", imageUrl)
                        putString("source", source)
                        putString("from", from)
                    }
                }
            }
        }

        /** 无图片 url。 */
        fun newInstanceWithSource(source: String?, from: String?): SetWallpaperDialog {
            // There is never an "image_url" here, so noImageUrl becomes true and the split
            // home/lock buttons are hidden.
            return SetWallpaperDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                    putString("from", from)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WallpaperSetAsBinding =
        WallpaperSetAsBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.tvSetAsWallpaper.setOnClickListener(this)
        binding.tvSetAsLockscreen.setOnClickListener(this)
        binding.tvSetAsBoth.setOnClickListener(this)
        // Runs until lifecycleScope is cancelled; each emitted value only hides ad views and never
        // shows them again.
        lifecycleScope.launch {
            viewModel.adReady.collect(VisibilityCollector())
        }
    }

    override fun setupContent() {
        setupAd()
        // onClick and startSetWallpaper read this flag, so it must be set before the buttons can
        // be tapped.
        noImageUrl = arguments?.getString("image_url") == null
        // 桌面/锁屏分开设置只给有图片 url 的情况用。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || noImageUrl) {
            // WallpaperManager.FLAG_SYSTEM and FLAG_LOCK exist only from API 24 (N), so the split
            // actions are hidden below it.
            ViewPagerUtils.hide(binding.setGalriLiaLowVersionActions)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DismissListener) dismissListener = context
        if (context is ActionListener) actionListener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the view is already inside the bottom-sheet container before its parent is
        // used. The sheet may be removed before the runnable runs, so expandIfAdded checks isAdded
        // first.
        view.post { expandIfAdded(view) }
    }

    private fun expandIfAdded(view: View) {
        if (!isAdded) return
        expandBottomSheet(view)
    }

    override fun onClick(v: View) {
        when (v) {
            // Without a URL there is nothing to download, so this tap only closes the sheet and
            // reports onCancel.
            binding.tvSetAsWallpaper -> if (noImageUrl) {
                dismissWithCallback()
            } else {
                startSetWallpaper(WallpaperManager.FLAG_SYSTEM)
            }
            binding.tvSetAsLockscreen -> startSetWallpaper(WallpaperManager.FLAG_LOCK)
            // A null flag means both screens and is logged as "both".
            binding.tvSetAsBoth -> startSetWallpaper(null)
        }
    }

    /**
     * The buttons are hidden before logging so a second tap can't start another download while
     * this one runs.
     */
    private fun startSetWallpaper(which: Int?) {
        // 隐藏按钮并显示加载动画。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || noImageUrl) {
            ViewPagerUtils.invisible(binding.tvSetAsWallpaper)
        } else {
            ViewPagerUtils.invisible(binding.setGalriLiaLowVersionActions)
            ViewPagerUtils.invisible(binding.tvSetAsWallpaper)
        }
        ViewPagerUtils.show(binding.progressbarLoading)
        binding.progressbarLoading.playAnimation()

        val bundle = EventExtras.newExtras()
        val type = when (which) {
            null -> "both"
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            else -> "screenlock"
        }
        bundle.putString("type", type)
        val from = arguments?.getString("from")
        // DIY sets log one event and return early, so they skip the detail-screen events below.
        if (from == "diy") {
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_diy_set", bundle.bundle, 2)
            arguments?.getString("image_url")?.let { applyImage(it, which) }
            return
        }

        if (arguments?.getString("source") != null) {
            // For example, from = "home" with a source logs "wallpaper_home_detail_set" with
            // c_type "4d". from = "push" or null logs "wallpaper_4dstatic_detail_set" with no
            // c_type.
            if (from != null && from != "push") {
                bundle.putString("c_type", "4d")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_${from}_detail_set", bundle.bundle, 2)
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_4dstatic_detail_set", bundle.bundle, 2)
            }
        } else {
            if (from != null && from != "push") {
                bundle.putString("c_type", "static")
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_${from}_detail_set", bundle.bundle, 2)
            } else {
                AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_static_detail_set", bundle.bundle, 2)
            }
        }

        // With no "image_url" nothing is applied here.
        arguments?.getString("image_url")?.let { applyImage(it, which) }
    }

    /** 下载壁纸图片并按用户选择设置。 */
    private fun applyImage(imageUrl: String, which: Int?) {
        // runCatching swallows every failure, including one from the download. Only the progress
        // view is hidden and the home button shown again.
        lifecycleScope.launch {
            runCatching {
                val bitmapFile = context?.let { WallpaperImageUtils.fetchAndResizeImage(it, imageUrl) }
                binding.progressbarLoading.cancelAnimation()
                ViewPagerUtils.hide(binding.progressbarLoading)
                ViewPagerUtils.show(binding.tvSetAsWallpaper)
                if (bitmapFile != null) {
                    val succ = WallpaperImageUtils.setWallpaper(requireContext().applicationContext, bitmapFile, which)
                    // If setWallpaper returns false, the sheet stays open with the home button
                    // visible again, and no listener is called.
                    if (succ) dismissWithListener()
                } else {
                    Toast.makeText(activity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    // Reached when the context is gone or the download gives null. The sheet
                    // closes without calling either listener.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /** 统一关闭口径：调用 dismissAllowingStateLoss + dismissListener。 */
    private fun dismissWithListener() {
        dismissAllowingStateLoss()
        dismissListener?.onDismiss()
    }

    private fun dismissWithCallback() {
        dismissAllowingStateLoss()
        actionListener?.onCancel()
    }

    /** 满足条件时隐藏广告容器，否则加载广告。 */
    private fun setupAd() {
        try {
            // With ad blocking on, the whole container is hidden and no ad is requested.
            if (AdBlockBilling.isAdBlockEnabled()) {
                binding.adContainer.visibility = View.GONE
                return
            }
            viewModel.loadAd(binding.adLayout, this@SetWallpaperDialog)
        } catch (e: Exception) {
            // ignore
        }
    }

    /** 把底部弹窗展开到屏幕高度，并禁用单击外部关闭和拖动。 */
    private fun expandBottomSheet(view: View) {
        try {
            // The fragment's root sits inside the bottom-sheet view. If the parent is null or has
            // no BottomSheetBehavior, the catch below leaves the sheet as it is.
            val bottomSheet = view.parent as View
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The peek height is the full physical screen height in pixels, so even a collapsed
            // sheet shows everything.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            dialog?.setCanceledOnTouchOutside(false)
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            // no-op
        }
    }

    private inner class VisibilityCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // true means the ad is ready, so only the loading label goes. false drops the whole ad
            // container.
            if (value) {
                binding.tvAdLoading.visibility = View.GONE
            } else {
                binding.adContainer.visibility = View.GONE
            }
        }
    }
}
