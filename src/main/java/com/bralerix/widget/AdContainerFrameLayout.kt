/*
 * Keeps a card holding a native ad as tall as the ad's content. Both passes read the measured
 * height of the first view inside a NativeAdView child. When that height is zero or missing, they
 * fall back to ceil(width / 1.84) plus 60dp. onMeasure applies the result to this card's layout
 * params, and onSizeChanged applies it to the child's.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.core.DensityUtils
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.ceil

class AdContainerFrameLayout(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val baseWidth = MeasureSpec.getSize(widthMeasureSpec)
        val baseHeight = MeasureSpec.getSize(heightMeasureSpec)

        var height: Int
        if (childCount > 0) {
            // This is the default height for any child. For example, a 1080px width gives
            // ceil(586.96) = 587px plus the 60dp value. Only a nonzero ad content height replaces
            // it below.
            height = ceil(baseWidth / 1.84F).toInt() +
                    DensityUtils.dp2px(context, 60f)
            val child = getChildAt(0)
            if (child is NativeAdView && child.childCount > 0) {
                val childView = child.getChildAt(0)
                childView?.run {
                    if (this.measuredHeight != 0) {
                        height = this.measuredHeight
                    }
                }
            }
        } else {
            height = ceil(baseWidth / 1.84F).toInt() +
                    DensityUtils.dp2px(context, 60f)
        }

        // Assigning layoutParams requests another layout. Because the check compares against the
        // incoming spec size, nothing changes again once a pass arrives with this height.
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
        if (child is NativeAdView && child.childCount > 0) {
            val childView = child.getChildAt(0)
            childView?.run {
                baseHeight = this.measuredHeight
            }
        }

        val lp = child.layoutParams
        lp.run {
            // A measured ad height wins. Otherwise only a WRAP_CONTENT child gets the width-based
            // height, computed from the new width, and fixed child heights are left alone.
            if (baseHeight > 0) {
                if (this.height != baseHeight) {
                    this.height = baseHeight
                    child.layoutParams = this
                }
            } else if (this.height == LayoutParams.WRAP_CONTENT) {
                this.height = ceil(width / 1.84F).toInt() +
                        DensityUtils.dp2px(context, 60f)
                child.layoutParams = this
            }
        }
    }
}
