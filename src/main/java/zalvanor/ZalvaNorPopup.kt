/*
 * Shows a keyboard popup that slides in from the right edge with a horizontal strip of suggested
 * stickers; tapping one downloads it, copies it into the sticker directory and shares it into the
 * focused editor. bindData resets the per-showing state and parks the view off screen. onShown
 * then places it above the keyboard, loads the ZalvaNorSuggest groups into the adapter and
 * animates the slide-in. When the slide ends, a 3 s timer dismisses the popup unless the shared
 * scrolled flag was set by a scroll or a tap. bindData must run before onShown, because it creates
 * the coroutine scope that every launch here needs.
 */
package zalvanor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.application.AppContext
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest
import com.bralerix.ui.GridSpacingDecoration
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AnalyticsLogger
import app.core.ColorArrays
import app.core.DensityUtils
import app.core.FileUtils
import app.core.HashUtil
import app.device.ScreenUtils
import app.effect2.KeyboardUtils
import app.input.InputManager
import app.panel.PanelType
import app.popup2.BasePopup
import app.popup2.PopupData
import app.popup2.PopupManager
import app.sticker2.StickerAdapter
import share.util.ShareUtils
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives taps through onStickerSelected because hideOffscreen registers this popup as the
 * adapter's listener.
 */
class ZalvaNorPopup : BasePopup(), PopupStickerListener {

    /**
     * 12 dp in pixels, used both for the list's item decoration and for the gap term in
     * animateIn's width estimate.
     */
    private val itemSpacing = DensityUtils.dpToPx(AppContext.getInstance().context, 12f)

    private var recyclerView: RecyclerView? = null
    private var adapter: StickerAdapter? = null
    private var suggest: ZalvaNorSuggest? = null
    private var progressView: LottieAnimationView? = null
    private var titleMask: View? = null
    private var resultMask: View? = null
    /**
     * Created in resetState and cancelled in onHidden, so the dismiss timer and any pending save
     * belong to a single showing; before the first bind every launch on it is skipped.
     */
    private var scope: CoroutineScope? = null
    private var groupCount = 0
    private var lastGroupSize = 0
    private var visibleCount = 0
    /**
     * With fewer groups than this, animateIn estimates the width; otherwise it uses the
     * three-quarter-screen cap.
     */
    private val maxVisible = 3
    /**
     * Set by a horizontal scroll or a tap; the dismiss timer checks it only after its delay, so an
     * interaction at any time within the 3 s keeps the popup open.
     */
    private var scrolled = false

    override fun usesRootView(): Boolean {
        return true
    }

    override fun bindData(data: PopupData?) {
        // The reset comes first so a scope exists before anything launches; hideOffscreen then
        // sets the start position that animateIn slides from.
        resetState()
        hideOffscreen()
    }

    override fun onStickerSelected(
        index: Int,
        stickerUrl: String,
        sticker: MultiRecommendPopupSticker?
    ) {
        // Marking the interaction stops the pending timer from closing the popup while the save is
        // still running.
        if (!scrolled) {
            scrolled = true
        }
        // Runs on the per-showing scope, so onHidden's cancel aborts a save or share in progress;
        // the mask and progress animation stay visible until the save returns.
        scope?.launch(Dispatchers.Main) {
            showResultViews()
            val path = async { saveSticker(stickerUrl) }.await()
            hideResultViews()
            // A null or blank path means the directory, download, image check or copy failed, and
            // the user gets the failure message instead.
            if (!path.isNullOrBlank()) {
                InputManager.getInstance().restartComposing()
                // Sends the saved file to the package of the editor that currently has focus, then
                // closes the popup.
                ShareUtils.shareMedia(
                    AppContext.getInstance().context,
                    path,
                    LatinIME.getInstance().currentInputEditorInfo.packageName,
                    "",
                    "",
                    false
                )
                PopupManager.getInstance().dismissPopup()
                // Only when ColorArrays.shouldShowMenu() is true does it also hide the keyboard
                // window and reload the menu board.
                if (ColorArrays.shouldShowMenu()) {
                    LatinIME.getInstance().hideWindow()
                    KeyboardUtils.reloadBoard(PanelType.BOARD_MENU)
                }
            } else {
                KeyboardUtils.showMessageRes(R.string.img_share_failed, 0)
            }
        }
        // Logged as soon as the tap happens, before the save finishes and whatever its outcome.
        AnalyticsLogger.getInstance().logEvent("keyboard_sticker_popup_click", 2)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_pop_flash
    }

    override fun onViewCreated(context: Context) {
        super.onViewCreated(context)
        initViews()
    }

    override fun onHidden(args: Bundle?) {
        super.onHidden(args)
        // Ends the dismiss timer and any running save; the next bindData creates a fresh scope.
        scope?.cancel()
        adapter?.clear()
        contentView?.run {
            animate()?.cancel()
            // The view's animator is reused by later animate() calls, so clearing the listener
            // drops the old callback that shows the list and starts the dismiss timer.
            animate()?.setListener(null)
        }
        hideResultViews()
    }

    override fun onShown(keyboard: ViewGroup?, parent: View?, data: PopupData?) {
        // Order matters: bindData2 sets suggest, and animateIn reads it to size the popup.
        updatePosition()
        bindData2(data)
        animateIn()
    }

    // Dismisses the popup after 3 s unless the user has interacted with it.
    private fun scheduleDismiss() {
        scope?.launch(Dispatchers.Main) {
            delay(3000)
            if (!scrolled) {
                PopupManager.getInstance().dismissPopup()
            }
        }
    }

    private suspend fun saveSticker(stickerUrl: String): String? {
        return withContext(Dispatchers.IO) {
            // Without a sticker directory the result is null, which onStickerSelected reports as a
            // failure.
            val dir = FileUtils.getStickerDir(AppContext.getInstance().context) ?: return@withContext null
            // Parsed only to take its last path segment for the file name.
            val uri = Uri.parse(stickerUrl)

            // Glide downloads the sticker into its cache and hands back that file; runCatching turns
            // any load error into null.
            val oFile = runCatching {
                Glide.with(AppContext.getInstance().context).downloadOnly().load(stickerUrl).submit(
                    Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL
                ).get() as File
            }.getOrNull() ?: return@withContext null

            // A downloaded file that fails the image check is not copied, and the result is null.
            if (FileUtils.isValidImage(oFile)) {
                FileUtils.createDir(File(dir))
                // The name joins the MD5 of the full URL, '-' and the last path segment, so a URL
                // always maps to the same name and URLs with the same last segment still get
                // different names.
                val file = File(
                    dir, HashUtil.md5String(stickerUrl) + '-' + uri.lastPathSegment
                )

                if (FileUtils.copyFile(oFile, file.absolutePath)) {
                    file.absolutePath
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    private fun hideResultViews() {
        // If any of the three views was not found, this returns without changing anything;
        // initViews must have run first.
        val lottieAnimationView = progressView ?: return
        val viewMask = resultMask ?: return
        val tvTitleMask = titleMask ?: return
        lottieAnimationView.cancelAnimation()
        viewMask.visibility = View.GONE
        lottieAnimationView.visibility = View.GONE
        tvTitleMask.visibility = View.GONE
    }

    private fun showResultViews() {
        val lottieAnimationView = progressView ?: return
        val viewMask = resultMask ?: return
        val tvTitleMask = titleMask ?: return
        lottieAnimationView.playAnimation()
        viewMask.visibility = View.VISIBLE
        lottieAnimationView.visibility = View.VISIBLE
        tvTitleMask.visibility = View.VISIBLE
    }

    private fun initViews() {
        recyclerView = contentView.findViewById(R.id.rv_content)
        contentView.findViewById<TextView>(R.id.tv_popup_sticker)?.apply {
            // A horizontal gradient as wide as the title's measured text; CLAMP keeps the end
            // colour past that width.
            paint.shader = LinearGradient(
                0f, 0f, paint.measureText("" + text), 0f,
                intArrayOf(
                    AppContext.getInstance().context.resources.getColor(R.color.neon_gradient_start_color),
                    AppContext.getInstance().context.resources.getColor(R.color.neon_gradient_end_color)
                ), null,
                Shader.TileMode.CLAMP
            )
        }
        resultMask = contentView.findViewById(R.id.view_result_mask)
        titleMask = contentView.findViewById(R.id.tv_popup_sticker_title_mask)
        progressView = contentView.findViewById(R.id.lav_sharing_progress)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(
                contentView.context,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        recyclerView?.addItemDecoration(
            GridSpacingDecoration(
                0,
                itemSpacing,
                0,
                0
            )
        )

        adapter = StickerAdapter()
        recyclerView?.setAdapter(adapter)
        // Any horizontal movement counts as interaction and blocks auto-dismiss.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (abs(dx) > 0 && !scrolled) {
                    scrolled = true
                }
            }
        })
    }

    private val popupHeight =
        AppContext.getInstance().context.resources.getDimensionPixelOffset(R.dimen.flash_pop_height)

    private fun resetState() {
        // SupervisorJob keeps one failed child from cancelling the others, such as the timer and a
        // save.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        groupCount = 0
        lastGroupSize = 0
        visibleCount = 0
        scrolled = false
    }

    private fun hideOffscreen() {
        hideResultViews()
        // The list stays invisible until onAnimationStart reveals it as the slide begins.
        recyclerView?.visibility = View.INVISIBLE
        contentView?.apply {
            val screenWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().context)
            // A translation equal to the screen width puts the view just past the right edge.
            if (translationX != screenWidth.toFloat()) {
                translationX = screenWidth.toFloat()
            }
        }
        adapter?.setListener(this)
    }

    private fun animateIn() {
        // Without suggestions nothing animates, and the popup stays off screen.
        val list = suggest?.multiGroupList
            ?: return
        val refItemHeight = AppContext.getInstance().context.resources.getDimensionPixelSize(
            R.dimen.flash_pop_img_height
        )
        val maxWidth = ScreenUtils.getScreenWidth(AppContext.getInstance().context)
        // The division runs first, e.g. 1080 / 4 * 3 = 810.
        val limitWidth = maxWidth / 4 * 3
        // Example: 2 groups, 36 px spacing, 24 px padding and 24 px for 8 dp give 36 + 48 + 24 =
        // 108; a 200x100 item at a reference height of 300 adds 600 (708), and the second reaches
        // 1308, which is clamped to 810.
        val targetWidth = if (list.size < maxVisible) {
            var tempWidth =
                (list.size - 1) * itemSpacing + (recyclerView?.paddingStart ?: 0) * 2 + DensityUtils.dpToPx(
                    AppContext.getInstance().context,
                    8f
                )
            for (item in list) {
                item ?: continue
                tempWidth += if (item.width > 0 && item.height > 0) {
                    // Scales the item to the reference height, keeping its aspect ratio in integer
                    // maths; an item with a missing size counts as square.
                    item.width * refItemHeight / item.height
                } else {
                    refItemHeight
                }
                if (tempWidth >= limitWidth) {
                    tempWidth = limitWidth
                    break
                }
            }
            tempWidth
        } else {
            limitWidth
        }
        val popup = contentView ?: return
        popup.layoutParams.width = targetWidth
        // The scrollbar is shown only when the width hit the cap, so more content may be off
        // screen.
        recyclerView?.isHorizontalScrollBarEnabled = targetWidth == limitWidth
        val targetOffset =
            maxWidth - targetWidth - DensityUtils.dpToPx(AppContext.getInstance().context, 6f)
        popup.animate().translationX(targetOffset.toFloat()).setDuration(225L).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The dismiss timer starts only once the slide has finished.
                    scheduleDismiss()
                }

                override fun onAnimationStart(animation: Animator) {
                    recyclerView?.visibility = View.VISIBLE
                    AnalyticsLogger.getInstance().logEvent("keyboard_sticker_popup", 2)
                }
            }
        )
    }

    private fun updatePosition() {
        // If there is no keyboard container, the top margin stays as it was.
        val kbdRoot = KeyboardUtils.getKeyboardContainer()
        if (kbdRoot != null) {
            val lp = (contentView.layoutParams as RelativeLayout.LayoutParams)
            val suggestionsBandMargin = DensityUtils.dpToPx(AppContext.getInstance().context, 58f)
            val statusBarHeight = ScreenUtils.getStatusBarHeight(contentView)
            val loc = IntArray(2)
            kbdRoot.getLocationOnScreen(loc)
            val kbdTop = loc[1]
            // Puts the popup's bottom 58 dp above the keyboard top, removing the status bar
            // because the screen position includes it; for example 1500 - 300 - 174 - 72 = 954.
            lp.topMargin = kbdTop - popupHeight - suggestionsBandMargin - statusBarHeight
            contentView.layoutParams = lp
        }
    }

    private fun bindData2(data: PopupData?) {
        // Only the first element is checked; any other type dismisses the popup at once.
        val first = data?.get(0)
        if (first is ZalvaNorSuggest) {
            this.suggest = first
            groupCount = suggest?.multiGroupList?.size ?: 0
            // Takes the smaller of the group count and maxVisible, e.g. 5 groups give 3 and 2 give
            // 2.
            visibleCount = if (groupCount >= maxVisible) {
                maxVisible
            } else {
                groupCount
            }
            adapter?.setItems(suggest?.multiGroupList)
        } else {
            PopupManager.getInstance().dismissPopup()
        }
    }
}
