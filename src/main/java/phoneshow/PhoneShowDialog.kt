/*
 * Shows a bottom-sheet guide with a horizontally moving strip of six phone images and a pulsing
 * button that opens PhoneListActivity. onViewCreated fixes the order: populateItems fills items
 * and wires the click, setupRecyclerView hands items to the adapter, and startPulseAnimation
 * creates animator. One ValueAnimator drives both the button's scale and the strip's movement, and
 * onDestroyView cancels it. onCreateDialog expands the sheet at once; the window and sheet
 * backgrounds are cleared only once the dialog shows.
 */
package phoneshow

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PhoneGuideDialogBinding
import app.ui.BaseBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bralerix.phoneshow.activity.PhoneListActivity
import com.wallpapers.ai.live.icons.themes.keyboards.R
import preview.GuideItem
import preview.InfiniteLoopAdapter

class PhoneShowDialog : BaseBindingFragment<PhoneGuideDialogBinding>() {

    private lateinit var adapter: InfiniteLoopAdapter
    private lateinit var items: MutableList<GuideItem>
    private lateinit var animator: ValueAnimator

    /**
     * The scale runs from 1.0 to 1.06 over 500 ms and back again, repeating until cancelled, so
     * one full pulse takes a second.
     */
    private fun startPulseAnimation() {
        animator = ValueAnimator.ofFloat(1f, 1.06f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500 // 动画时长
            addUpdateListener(::onPulseUpdate)
        }
        animator.start()
    }

    private fun onPulseUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        startPulseRecycled(value)
    }

    /**
     * Runs on every animation frame, so the strip's speed follows the frame rate: at 60 updates a
     * second it moves about 60 px per second.
     */
    private fun startPulseRecycled(scale: Float) {
        binding.confirmText.scaleX = scale
        binding.confirmText.scaleY = scale

        // 每次缩放事件触发时，RecyclerView 向左移动 1 像素以实现移动效果
        binding.buttonList.scrollBy(1, 0)
    }

    /**
     * Each call appends six more entries; the list is created only on the first call.
     */
    private fun populateItems() {
        if (!::items.isInitialized) {
            items = ArrayList()
        }
        items.add(GuideItem(R.drawable.phone_1))
        items.add(GuideItem(R.drawable.phone_2))
        items.add(GuideItem(R.drawable.phone_3))
        items.add(GuideItem(R.drawable.phone_4))
        items.add(GuideItem(R.drawable.phone_5))
        items.add(GuideItem(R.drawable.phone_6))
        binding.confirmText.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        // Starts the activity with the "popup" argument before the dialog is dismissed.
        PhoneListActivity.launch(requireContext(), "popup")
        dismiss()
    }

    /**
     * Must run after populateItems, because items is lateinit and reading it unset throws.
     */
    private fun setupRecyclerView() {
        binding.buttonList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = PhoneListAdapter(items)
        binding.buttonList.adapter = adapter
        // Jumps to position 1073741823 (Int.MAX_VALUE / 2), far from position 0.
        binding.buttonList.scrollToPosition(Int.MAX_VALUE / 2)
    }

    /**
     * Runs from the show listener, after the sheet view exists; a dialog that is not a
     * BottomSheetDialog is left untouched.
     */
    private fun configureBottomSheet(di: DialogInterface) {
        (di as? BottomSheetDialog)?.apply {
            window?.apply {
                val attributes = attributes
                attributes.dimAmount = 0f// 设置背景暗度
                // Assigning the params back is what pushes the zero dim to the window.
                this.attributes = attributes
            }
            // Clearing the sheet's own background and making the window transparent leaves only
            // the inflated layout visible.
            val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            sheet?.background = null
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false) // 禁用外部点击关闭
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhoneGuideDialogBinding {
        return PhoneGuideDialogBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(::configureBottomSheet)
        // opened whole: on a short screen the collapsed sheet hides Try now below its title
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the frame updates, which would otherwise keep scaling and scrolling binding views
        // after the view is destroyed.
        animator.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateItems()
        setupRecyclerView()
        startPulseAnimation()
    }

    /**
     * Adds nothing to InfiniteLoopAdapter beyond its own type.
     */
    private class PhoneListAdapter(items: List<GuideItem?>?) : InfiniteLoopAdapter(items)
}
