/*
 * Sizes a card holding a native ad to match the ad's content. Both passes take the measured height
 * of the first view inside a NativeAdView child. When that height is zero or absent, they turn
 * KeyboardUtils.getTotalOffset() into a percentage of the system display height. Below 40 percent
 * they use ceil(width / 1.84) plus 60dp, and otherwise a fixed 105dp. onMeasure applies the height
 * to this card's layout params, and onSizeChanged applies it to the child's.
 */
package com.bralerix.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.core.DensityUtils
import app.effect2.KeyboardUtils
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.ceil

class AdContainerKbFrameLayout(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val baseWidth = MeasureSpec.getSize(widthMeasureSpec)
        val baseHeight = MeasureSpec.getSize(heightMeasureSpec)

        var height = 0
        if (childCount > 0) {
            val child = getChildAt(0)
            if (child is NativeAdView) {
                if (child.childCount > 0) {
                    val childView = child.getChildAt(0)
                    // A missing first view counts as height 0, which sends the code to the
                    // fallback below.
                    height = childView?.measuredHeight ?: 0
                }
            }
        }
        if (height == 0) {
            val dp = Resources.getSystem().displayMetrics.density
            // This uses the system display metrics, not this view's resources. For example, an
            // offset of 900 on a 2400px-high display gives 37.5, and an offset of 1200 gives 50.
            val percentage = KeyboardUtils.getTotalOffset() * 100f / Resources.getSystem().displayMetrics.heightPixels
            // Both clauses need percentage < 40, so that comparison alone decides. A value of 37.5
            // takes the width-based height, and 50 takes 105dp.
            height = if ((dp > 2f && dp < 4f && percentage < 40F) || (percentage < 40)) {
                ceil(baseWidth / 1.84F).toInt() + DensityUtils.dp2px(context, 60f)
            } else {
                DensityUtils.dp2px(context, 105f)
            }
        }
        // Rewriting layoutParams triggers a new layout. The check against the incoming spec size
        // stops further writes once the parent passes this height back.
        if (baseHeight != height) {
            (layoutParams as ViewGroup.LayoutParams).run {
                this.height = height
                layoutParams = this
                setMeasuredDimension(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        if (childCount == 0) {
            return
        }
        var baseHeight = 0
        val child = getChildAt(0)
        if (child is NativeAdView) {
            if (child.childCount > 0) {
                val childView = child.getChildAt(0)
                baseHeight = childView?.measuredHeight ?: 0
            }
        }
        val lp = child.layoutParams
        lp.run {
            // A measured ad height is copied onto the child. Without one, only a WRAP_CONTENT
            // child gets the offset-dependent fallback, computed from the new width.
            if (baseHeight > 0) {
                if (this.height != baseHeight) {
                    this.height = baseHeight
                    child.layoutParams = this
                }
            } else if (this.height == LayoutParams.WRAP_CONTENT) {
                val dp = Resources.getSystem().displayMetrics.density
                val percentage = KeyboardUtils.getTotalOffset() * 100f / Resources.getSystem().displayMetrics.heightPixels
                this.height =
                    if ((dp > 2f && dp < 4f && percentage < 40F) || (percentage < 40)) {
                        ceil(width / 1.84F).toInt() +
                                DensityUtils.dp2px(context, 60f)
                    } else {
                        DensityUtils.dp2px(context, 105f)
                    }
                child.layoutParams = this
            }
        }
    }
}
