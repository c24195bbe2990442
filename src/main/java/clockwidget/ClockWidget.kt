package clockwidget

import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.dalbenex.wallpaper.widget.GdxWidget
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.Gdx
import java.util.Calendar

/**
 * 秒数widget布局
 *
 */

class ClockWidget(private val colonsSecondConfig: GdxWidget) : Table() {
    /**
     * Only the first resList entry is loaded. An empty list throws during construction.
     */
    private var imageTexture = Texture(Gdx.e.c(colonsSecondConfig.rootPath + colonsSecondConfig.resList[0]))

    private val imageGroup = HorizontalGroup()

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

                // The first swap uses Actions.c() because showAltFrame starts false.
                val resourceName = if (showAltFrame) {
                    Actions.i()
                } else {
                    Actions.c()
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
