/*
 * Draws a 24-hour HH:MM clock as five images in a centred horizontal group: hour tens, hour units,
 * separator, minute tens and minute units. buildLayout loads eleven textures from resList, digits
 * 0–9 and then the separator, and places them for the current time. On each frame whose second
 * differs from the last recorded one, act repoints the four digit images and adds alternating show
 * and hide actions to the separator. dispose frees the textures those images share.
 */
package app.wallpaper.clock

import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.dalbenex.wallpaper.widget.GdxWidget
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Disposable
import java.util.Calendar

class DigitalClockWidget(private val config: GdxWidget) : Table(), Disposable {
    /**
     * Digit d uses index d and index 10 is the separator, so resList must have at least eleven
     * entries in that order.
     */
    private val digitImages = ArrayList<Texture>()
    private val layoutTable = HorizontalGroup()
    private val calendar = Calendar.getInstance()
    private var colonOn = false
    /**
     * Starts at 0, so the first frame refreshes unless the clock is at second 0.
     */
    private var lastSecond = 0L


    init {
        buildLayout()
    }

    private fun buildLayout() {
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[0].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[1].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[2].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[3].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[4].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[5].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[6].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[7].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[8].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[9].toString())))
        digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[10].toString())))
        setFillParent(true)
        align(config.alignPadding.align)
        // 1 is the libGDX Align.center value, so the five images are centred within the group.
        layoutTable.align(1)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // For 09:05 the images use textures 0, 9, 10, 0 and 5. hour/10 is at most 2 and minute/10
        // at most 5, so digit indices stay within 0–9.
        layoutTable.addActor(Image(digitImages[hour / 10]))
        layoutTable.addActor(Image(digitImages[hour % 10]))
        layoutTable.addActor(Image(digitImages[10]))
        layoutTable.addActor(Image(digitImages[minute / 10]))
        layoutTable.addActor(Image(digitImages[minute % 10]))
        // pad takes top, left, bottom and right in that order, all from alignPadding.
        add(layoutTable)
            .width(config.alignPadding.width)
            .height(config.alignPadding.height)
            .pad(
                config.alignPadding.paddingTop,
                config.alignPadding.paddingLeft,
                config.alignPadding.paddingBottom,
                config.alignPadding.paddingRight
            )
    }

    // Once per second: refresh the digits and alternate the action on the separator
    override fun act(delta: Float) {
        super.act(delta)
        // The same calendar is reused and reset to the current time on every frame.
        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND).toLong()
        // Only a change in the seconds field triggers work, so frames within the same second do
        // nothing.
        if (second!=lastSecond) {
            (layoutTable.getChildren()[0] as Image).setDrawable(TextureRegionDrawable(digitImages[hour / 10]))
            (layoutTable.getChildren()[1] as Image).setDrawable(TextureRegionDrawable(digitImages[hour % 10]))
            (layoutTable.getChildren()[3] as Image).setDrawable(TextureRegionDrawable(digitImages[minute / 10]))
            (layoutTable.getChildren()[4] as Image).setDrawable(TextureRegionDrawable(digitImages[minute % 10]))

            // Recording the second here makes later frames in that same second skip this block.
            lastSecond = second
            // Child 2 is the separator: show when colonOn is true and hide otherwise, so it is
            // visible on every other refresh; any exception here is swallowed.
            try {
                if (colonOn) {
                    (layoutTable.getChildren()[2] as Image).addAction(Actions.show())
                } else {
                    (layoutTable.getChildren()[2] as Image).addAction(Actions.hide())
                }
            } catch (e:Exception){

            }
            colonOn = !colonOn
        }
    }

    /**
     * Frees each texture; the images still point at them, so the widget must not be drawn
     * afterwards.
     */
    override fun dispose() {
        for (texture in digitImages) {
            texture.dispose()
        }
    }

}
