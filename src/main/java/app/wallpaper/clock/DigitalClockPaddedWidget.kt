/*
 * Draws a 24-hour HH:MM clock from image files, using one texture per digit 0–9 plus an optional
 * separator at index 10, with configurable gaps between digits. buildLayout loads the textures and
 * fills a centred horizontal group with padded digit cells for the current time. act rereads the
 * clock every frame and, when the second differs from lastSecond, swaps the drawables in place.
 * With a separator, children 0, 1, 3 and 4 are digit cells and child 2 is the bare separator
 * image; without one, children 0–3 are the digits. dispose frees the textures.
 */
package app.wallpaper.clock

import com.badlogic.gdx.scenes.scene2d.ui.Container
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

class DigitalClockPaddedWidget(private val config: GdxWidget) : Table(), Disposable {
    /**
     * Index i holds the texture for digit i; index 10, when present, is the separator.
     */
    private val digitImages = ArrayList<Texture>()
    private val layoutTable = HorizontalGroup()
    private val calendar = Calendar.getInstance()
    /**
     * Flips on every refresh pass and is read only when the separator exists.
     */
    private var colonOn = false
    /**
     * Starts at 0, so the first frame refreshes unless the clock is at second 0.
     */
    private var lastSecond = 0L


    init {
        buildLayout()
    }

    /**
     * The first padding value goes on the cell's left and the second on its right, so two
     * neighbouring halves add up to one full gap.
     */
    private fun createDigitCell(frameBuffer: Texture, padX: Float, padY: Float): Container<Image> {
        val image = Image(frameBuffer)
        val cell = Container(image)
        cell.padLeft(padX)
        cell.padRight(padY)
        return cell
    }

    private fun buildLayout() {
        // resList needs at least ten entries, in digit order 0–9; each is appended to rootPath to
        // form an absolute file path.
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
        // Only exactly eleven entries add the separator, and every later size check depends on
        // this.
        if (config.resList.size==11) {
            digitImages.add(Texture(Gdx.files.absolute(config.rootPath + config.resList[10].toString())))
        }
        setFillParent(true)
        align(config.alignPadding.align)
        // 1 is the libGDX Align.center value, so the digits are centred within the group.
        layoutTable.align(1)

        // Example, 21:47 with padding 8 and paddingCenter 20: the cells show textures 2, 1, 4 and
        // 7 with left|right padding 0|4, 4|10, 10|4 and 4|0. That gives 8 between paired digits
        // and 20, plus any separator width, between hours and minutes.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // 1. 小时十位：右边距 = 间隙小的一半 (padding / 2)
        layoutTable.addActor(createDigitCell(digitImages[hour / 10], 0f, config.padding / 2))
        // 2. 小时个位：左边距 = 间隙小的一半 (padding / 2)，右边距 = 间隙大的一半 (paddingCenter / 2)
        layoutTable.addActor(
            createDigitCell(
                digitImages[hour % 10],
                config.padding / 2,
                config.paddingCenter / 2
            )
        )
        if (digitImages.size==11) {
            layoutTable.addActor(Image(digitImages[10])) // ':'
        }

        // 3. 分钟十位：左边距 = 间隙大的一半 (paddingCenter / 2)，右边距 = 间隙小的一半 (padding / 2)
        layoutTable.addActor(
            createDigitCell(
                digitImages[minute / 10],
                config.paddingCenter / 2,
                config.padding / 2
            )
        )
        // 4. 分钟个位：左边距 = 间隙小的一半 (padding / 2)，最右侧无额外边距
        layoutTable.addActor(createDigitCell(digitImages[minute % 10], config.padding / 2, 0f))


        // The group sits in one cell sized and padded from alignPadding; pad takes top, left,
        // bottom and right in that order.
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

    // Once per second: refresh the digits; with a separator image (index 2) also alternate its action
    override fun act(delta: Float) {
        super.act(delta)
        // The same calendar is reused and reset to the current time on every frame.
        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND).toLong()
        if (second!=lastSecond) {
            ((layoutTable.getChildren()[0] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[hour / 10]))
            // With a separator, the digit cells sit at children 0, 1, 3 and 4, and these casts
            // depend on that order.
            if (digitImages.size==11) {
                ((layoutTable.getChildren()[1] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[hour % 10]))
                ((layoutTable.getChildren()[3] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[minute / 10]))
                ((layoutTable.getChildren()[4] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[minute % 10]))
                lastSecond = second
                // A failing cast or action here is swallowed, so the digit updates above still
                // stand.
                try {
                    if (colonOn) {
                        (layoutTable.getChildren()[2] as Image).addAction(Actions.show())
                    } else {
                        (layoutTable.getChildren()[2] as Image).addAction(Actions.hide())
                    }
                } catch (e:Exception){

                }
            } else {
                ((layoutTable.getChildren()[1] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[hour % 10]))
                ((layoutTable.getChildren()[2] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[minute / 10]))
                ((layoutTable.getChildren()[3] as Container<*>).getActor() as Image).setDrawable(TextureRegionDrawable(digitImages[minute % 10]))
            }
            // Toggled on both branches, so the separator gets show and hide on alternate refresh
            // passes.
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
