/*
 * Shows the current hour and minute as four digit images inside a table that fills its parent,
 * plus an optional separator image that blinks. Construction loads the digit textures, builds the
 * digit containers from the clock time at creation and wraps them in one aligned, padded cell. On
 * each frame, act rereads the system clock and, when the second has changed, swaps the textures of
 * the existing containers by child index. act therefore relies on the order in which init adds the
 * children. dispose releases the loaded textures.
 */
package app.wallpaper.clock

import com.dalbenex.wallpaper.widget.GdxWidget
import java.util.ArrayList
import java.util.Calendar
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup
/**
 * digitalConfig supplies the texture paths, the alignment, the cell size, the padding and the
 * paddingCenter gap used between the minute and hour digits.
 */
class HourMinuteClock(private val digitalConfig: GdxWidget) : Table(), com.badlogic.gdx.utils.Disposable {

    /**
     * Reused on every frame: act resets its time to now instead of creating a new instance.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val digitGroup = WidgetGroup()

    /**
     * Flipped on each handled second change. In the eleven-texture layout, true shows the
     * separator and false hides it, so the first change hides it.
     */
    private var toggle = false
    /**
     * Second of the minute (0 to 59) at the last handled update. It starts at 0, so a clock
     * created during second 0 waits for the next second before its first update.
     */
    private var lastSecond = 0L

    /**
     * Index n (0 to 9) holds the image for digit n; the optional index 10 holds the separator
     * image.
     */
    private val digitImages = ArrayList<com.badlogic.gdx.graphics.Texture>()

    /**
     * Wraps one digit image in a container. x becomes the right padding and y the left padding,
     * which is how the paddingCenter gap gets between the minute and hour pairs.
     */
    private fun createDigit(frame: com.badlogic.gdx.graphics.Texture, x: Float, y: Float): com.badlogic.gdx.scenes.scene2d.ui.Container<com.badlogic.gdx.scenes.scene2d.ui.Image> {
        val image = com.badlogic.gdx.scenes.scene2d.ui.Image(frame)
        return com.badlogic.gdx.scenes.scene2d.ui.Container(image).apply {
            padRight(x)
            padLeft(y)
        }
    }

    /**
     * Loads resList entries 0 to 9 in order as the digit textures, each from rootPath joined with
     * the entry as an absolute path. resList must hold at least ten entries, and an eleventh is
     * loaded as the separator only when the list has exactly eleven.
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
     * Textures must be loaded before any digit is created, since createDigit indexes digitImages.
     */
    init {
        setupDigits()
        setFillParent(true)
        align(digitalConfig.alignPadding.align)

        // The initial digits come from the time the calendar was created; act corrects them on its
        // first second change.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)

        // Children are added ones before tens and minutes before hours: at 09:05 the order is 5,
        // 0, separator, 9, 0. act addresses them as indices 0, 1, 3, 4 with a separator and 0, 1,
        // 2, 3 without.
        digitGroup.apply {
            // 分钟
            addActor(createDigit(digitImages[min % 10], 0f, 0f))
            // Half of paddingCenter goes left of the minute tens digit and half goes right of the
            // hour ones digit below, which gives the full gap between the two pairs.
            addActor(createDigit(digitImages[min / 10], 0f, +digitalConfig.paddingCenter / 2))
            if (digitImages.size == 11) {
                addActor(createDigit(digitImages[10], 0f, 0f))
            }

            // 小时
            addActor(createDigit(digitImages[hour % 10], digitalConfig.paddingCenter / 2, 0f))
            addActor(createDigit(digitImages[hour / 10], +0f, +0f))
        }

        // The group sits in a single cell sized and padded from alignPadding, with pad taking top,
        // left, bottom, right.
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

        // Integer division and remainder split each value into tens and ones; for example, minute
        // 47 gives image 4 for the tens and image 7 for the ones.
        calendar.timeInMillis = System.currentTimeMillis()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val sec = calendar.get(Calendar.SECOND).toLong()

        // Work is limited to frames where the second differs from lastSecond.
        if (sec != lastSecond) {
            val m1 = digitGroup.getChildren()[0] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 0 分钟
            (m1.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[min % 10]))
            val m2 = digitGroup.getChildren()[1] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 1 分钟
            val minuteTensImage = (m2.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image)
            // With a separator at index 2, the hour containers shift up one place, to indices 3
            // and 4.
            if (digitImages.size == 11) {//有11
                minuteTensImage.setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[min / 10]))
                val h1 = digitGroup.getChildren()[3] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 3 小时
                (h1.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour % 10]))

                val h2 = digitGroup.getChildren()[4] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 4 小时
                (h2.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour / 10]))

                // Recording the second here makes the following frames in the same second skip the
                // update.
                lastSecond = sec
                // The separator's visibility alternates on each handled second through a show or
                // hide action. Any exception thrown here is discarded, and the digit updates above
                // have already been applied.
                try {
                    if (toggle) {
                        val s2 = digitGroup.getChildren()[2] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 2 分钟点
                        s2.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.show())
                    } else {
                        val s2 = digitGroup.getChildren()[2] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 2 分钟点
                        s2.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.hide())
                    }
                } catch (e: Exception) {

                }
            } else {
                // Without a separator, the hour containers sit at indices 2 and 3.
                minuteTensImage.setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[min / 10]))
                val h1 = digitGroup.getChildren()[2] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 2 小时
                (h1.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour % 10]))

                val h2 = digitGroup.getChildren()[3] as com.badlogic.gdx.scenes.scene2d.ui.Container<*>  // 3 小时
                (h2.getActor() as com.badlogic.gdx.scenes.scene2d.ui.Image).setDrawable(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(digitImages[hour / 10]))

            }

            // Flips after every handled second change in either layout.
            toggle = !toggle
        }


    }

    /**
     * Disposes every loaded texture. The images still reference these textures, so the clock
     * should not be drawn afterwards.
     */
    override fun dispose() {
        for (texture in digitImages) {
            texture.dispose()
        }
    }

}
