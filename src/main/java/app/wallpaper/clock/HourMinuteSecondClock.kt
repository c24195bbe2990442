/*
 * Shows the current hour, minute and second as six digit images inside a table that fills its
 * parent, plus two optional separator images that blink together. Construction loads the digit
 * textures, builds the containers from the clock time at creation and places them in one aligned,
 * padded cell. On each frame, act rereads the system clock and, when the second has changed, swaps
 * the textures of the existing containers by child index. act therefore depends on the order in
 * which init adds them. dispose releases the loaded textures.
 */
package app.wallpaper.clock

import com.dalbenex.wallpaper.widget.GdxWidget
import java.util.ArrayList
import java.util.Calendar
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup
/**
 * digitalConfig supplies the texture paths, the alignment, the cell size, the padding and the
 * paddingCenter gap between the minute and hour digits.
 */
class HourMinuteSecondClock(private val digitalConfig: GdxWidget) : Table(), com.badlogic.gdx.utils.Disposable {

    private val calendar: Calendar = Calendar.getInstance()
    private val digitGroup = WidgetGroup()

    /**
     * Flipped on every second change. With separators, true shows them and false hides them, so
     * the first change hides them.
     */
    private var toggle = false
    /**
     * Second of the minute (0 to 59) last drawn. Starting at 0 means a clock created during second
     * 0 waits for the next second.
     */
    private var lastSecond = 0L

    /**
     * Index n (0 to 9) holds digit n's image; the optional index 10 holds the separator image,
     * which both separators share.
     */
    private val digitImages = ArrayList<com.badlogic.gdx.graphics.Texture>()

    /**
     * x becomes the right padding and y the left padding of the container around the image.
     */
    private fun createDigit(frame: com.badlogic.gdx.graphics.Texture, x: Float, y: Float): com.badlogic.gdx.scenes.scene2d.ui.Container<com.badlogic.gdx.scenes.scene2d.ui.Image> {
        val image = com.badlogic.gdx.scenes.scene2d.ui.Image(frame)
        return com.badlogic.gdx.scenes.scene2d.ui.Container(image).apply {
            padRight(x)
            padLeft(y)
        }
    }

    /**
     * Needs at least ten resList entries, each joined to rootPath and loaded as an absolute file.
     * The eleventh becomes the separator only when the list has exactly eleven entries.
     */
    private fun setupDigits() {
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[0])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[1])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[2])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[3])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[4])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[5])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[6])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[7])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[8])))
        digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[9])))
        if (digitalConfig.resList.size == 11) digitImages.add(com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.absolute(digitalConfig.rootPath + digitalConfig.resList[10])))
    }

    /**
     * setupDigits runs first because every createDigit call below indexes digitImages.
     */
    init {
        setupDigits()
        setFillParent(true)
        align(digitalConfig.alignPadding.align)


        // These values come from the calendar's creation time; act corrects them on its first
        // second change.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val sec = calendar.get(Calendar.SECOND)

        // The order is seconds, then minutes, then hours, with ones before tens and a separator
        // after each of the first two pairs. At 14:07:38 the children read 8, 3, sep, 7, 0, sep,
        // 4, 1 at indices 0 to 7; without separators the indices run 0 to 5.
        digitGroup.apply {
            // 秒
            addActor(createDigit(digitImages[sec % 10], 0f, 0f))
            addActor(createDigit(digitImages[sec / 10], 0f, 0f))
            if (digitImages.size == 11) {
                addActor(createDigit(digitImages[10], 0f, 0f))
            }

            // 分钟
            addActor(createDigit(digitImages[min % 10], 0f, 0f))
            // Half of paddingCenter sits left of the minute tens digit and half right of the hour
            // ones digit, which makes one full gap between those pairs. No gap is added between
            // seconds and minutes.
            addActor(createDigit(digitImages[min / 10], 0f, +digitalConfig.paddingCenter / 2))
            if (digitImages.size == 11) {
                addActor(createDigit(digitImages[10], 0f, 0f))
            }

            // 小时
            addActor(createDigit(digitImages[hour % 10], digitalConfig.paddingCenter / 2, 0f))
            addActor(createDigit(digitImages[hour / 10], 0f, 0f))
        }

        // One cell holds the group, sized and padded from alignPadding in top, left, bottom, right
        // order.
        add(digitGroup)
            .width(digitalConfig.alignPadding.width)
            .height(digitalConfig.alignPadding.height)
            .pad(
                digitalConfig.alignPadding.paddingTop,
                digitalConfig.alignPadding.paddingLeft,
                digitalConfig.alignPadding.paddingBottom,
                digitalConfig.alignPadding.paddingRight,
            )
    }

    override fun act(delta: Float) {
        super.act(delta)

        // The shared calendar is reset to now rather than recreated on each frame.
        calendar.timeInMillis = System.currentTimeMillis()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val sec = calendar.get(Calendar.SECOND)

        // The same second as sec, widened to Long for comparison with lastSecond, so the block
        // runs once each time the second value changes.
        val currentSecond = calendar.get(Calendar.SECOND).toLong()
        if (currentSecond != lastSecond) {

            // 根据布局顺序获取对应 Actor
            val m1 = digitGroup.getChildren()[0] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 0 秒
            (m1.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[sec % 10]))

            val m11 = digitGroup.getChildren()[1] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 1 秒
            (m11.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[sec / 10]))

            // sep shifts the indices past the separators: minutes sit one place later and hours
            // two places later. For example, hour ones is at 4 + 2 * 1 = 6 with separators and at
            // 4 without.
            val sep = if (digitImages.size == 11) 1 else 0
            val m2 = digitGroup.getChildren()[2 + sep] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 3 分钟
            (m2.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[min % 10]))

            val m21 = digitGroup.getChildren()[3 + sep] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 4 分钟
            (m21.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[min / 10]))

            val h1 = digitGroup.getChildren()[4 + 2 * sep] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 6 小时
            (h1.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour % 10]))

            val h2 = digitGroup.getChildren()[5 + 2 * sep] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 7 小时
            (h2.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour / 10]))

            // Stored before the blink, so later frames in the same second skip everything above.
            lastSecond = currentSecond


            // Only the separator layout blinks, and both separators, at indices 2 and 5, get the
            // same show or hide action. Any exception here is discarded after the digits have
            // already been updated.
            if (sep == 1) try {
                if (toggle) {
                    val s2 = digitGroup.getChildren()[2] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 2 分钟点
                    s2.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.show())

                    val s1 = digitGroup.getChildren()[5] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 5 分钟点
                    s1.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.show())
                } else {

                    val s2 = digitGroup.getChildren()[2] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 2 分钟点
                    s2.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.hide())

                    val s1 = digitGroup.getChildren()[5] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 5 分钟点
                    s1.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.hide())
                }
            } catch (e: Exception) {

            }

            // Flips on every second change, including in layouts without separators.
            toggle = !toggle
        }


    }

    /**
     * Disposes every loaded texture. The images still point at these textures, so the clock should
     * not be drawn afterwards.
     */
    override fun dispose() {
        for (texture in digitImages) {
            texture.dispose()
        }
    }

}
