/*
 * A scene2d table that shows one image, loaded from the widget config's first resource, and blinks
 * it in step with the wall-clock second. layoutWidget runs from init to fill the parent and add
 * the image group, sized and padded from alignPadding. Each act compares the current calendar
 * second with the last one seen. On a change it alternately hides and shows the image, giving one
 * second hidden and one second visible. dispose releases the texture.
 */
package clockwidget

import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.dalbenex.wallpaper.widget.GdxWidget
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Disposable
import java.util.Calendar

/**
 * 秒数widget布局
 *
 */

class ClockWidget(private val colonsSecondConfig: GdxWidget) : Table(), Disposable {
    /**
     * The path is rootPath and resList[0] joined directly, so rootPath must end with a separator.
     * An empty resList throws during construction.
     */
    private var imageTexture = Texture(Gdx.files.absolute(colonsSecondConfig.rootPath + colonsSecondConfig.resList[0]))

    private val imageGroup = HorizontalGroup()

    init {
        layoutWidget()
    }

    private fun layoutWidget() {
        setFillParent(true)
        align(colonsSecondConfig.alignPadding.align)

        // 1 is Align.center in libGDX, so the image is centred inside the group.
        imageGroup.align(1)
        imageGroup.addActor(Image(imageTexture))

        add(imageGroup).width(colonsSecondConfig.alignPadding.width)
            .height(colonsSecondConfig.alignPadding.height)
            .pad(
                colonsSecondConfig.alignPadding.paddingTop,
                colonsSecondConfig.alignPadding.paddingLeft,
                colonsSecondConfig.alignPadding.paddingBottom,
                colonsSecondConfig.alignPadding.paddingRight
            )
    }

    /**
     * This is initialised after the init block runs, so layoutWidget must not use calendar or
     * lastSecond.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Starting at 0 means a first frame that lands on second 0 makes no toggle until second 1.
     */
    private var lastSecond: Long = 0

    private var showAltFrame = false

    override fun act(delta: Float) {
        super.act(delta)

        try {
            calendar.timeInMillis = System.currentTimeMillis()
            val second = calendar[Calendar.SECOND].toLong()

            // A wrap from 59 to 0 still counts as a change, so the blink never skips at the minute
            // boundary.
            if (second != lastSecond) {
                lastSecond = second

                // The first swap uses Actions.hide() because showAltFrame starts false.
                val resourceName = if (showAltFrame) {
                    Actions.show()
                } else {
                    Actions.hide()
                }

                (imageGroup.getChildren().get(0) as Image).addAction(resourceName)

                // 切换交替标志
                showAltFrame = !showAltFrame
            }
        } catch (ex: Exception) {
            // 忽略异常
        }
    }

    override fun dispose() {
        imageTexture.dispose()
    }
}
