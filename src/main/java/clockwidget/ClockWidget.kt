package clockwidget

import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.dalbenex.wallpaper.widget.GdxWidget
import f5.l_2
import u5.a_2
import v5.e_2
import v5.r_2
import x4.i_2
import java.util.Calendar

/**
 * 秒数widget布局
 *
 */

class ClockWidget(private val colonsSecondConfig: GdxWidget) : r_2() {
    /**
     * Only the first resList entry is loaded. An empty list throws during construction.
     */
    private var imageTexture = l_2(i_2.e.c(colonsSecondConfig.rootPath + colonsSecondConfig.resList[0]))

    private val imageGroup = e_2()

    init {
        layoutWidget()
    }

    private fun layoutWidget() {
        M0(true)
        Q0(colonsSecondConfig.alignPadding.align)

        imageGroup.P0(1)
        imageGroup.q0(Image(imageTexture))

        N0(imageGroup).i(colonsSecondConfig.alignPadding.width)
            .b(colonsSecondConfig.alignPadding.height)
            .e(
                colonsSecondConfig.alignPadding.paddingTop,
                colonsSecondConfig.alignPadding.paddingLeft,
                colonsSecondConfig.alignPadding.paddingBottom,
                colonsSecondConfig.alignPadding.paddingRight
            )
    }

    /**
     * Reused every frame to avoid allocating a Calendar per call.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var lastSecond: Long = 0

    private var showAltFrame = false

    override fun l(delta: Float) {
        super.l(delta)

        try {
            calendar.timeInMillis = System.currentTimeMillis()
            val second = calendar[Calendar.SECOND].toLong()

            // The frame swaps only when the wall-clock second changes, so the image alternates
            // once per second at any frame rate. If the first frame lands on second 0, it matches
            // the initial lastSecond and waits a second.
            if (second != lastSecond) {
                lastSecond = second

                // The first swap uses a_2.c() because showAltFrame starts false.
                val resourceName = if (showAltFrame) {
                    a_2.i()
                } else {
                    a_2.c()
                }

                (imageGroup.A0().get(0) as Image).m(resourceName)

                // 切换交替标志
                showAltFrame = !showAltFrame
            }
        } catch (ex: Exception) {
            // 忽略异常
        }
    }
}
