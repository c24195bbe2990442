/*
 * Shows an analog clock made only of hand images, with no background or face, stacked in a single
 * table cell that is sized and padded from the widget config. Textures are loaded from absolute
 * paths when the widget is built, and the widget owns them until dispose. On each frame, act reads
 * the wall clock and, once the second has changed, passes the time to every child that implements
 * TimeSensitive, which turns the hands.
 */
package wallpaper.clock;

import com.dalbenex.wallpaper.widget.GdxWidget;

import com.badlogic.gdx.graphics.Texture;
import java.util.Calendar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
public final class ClockWidgetBasic extends Table implements Disposable {
    private final GdxWidget config;
    private final Calendar calendar;
    private Texture hourImage;
    /**
     * Starts at 0, so if the first frame falls on second 0 the hands stay unset until the next
     * second.
     */
    private long lastSecond;
    private Texture minuteImage;
    private Texture secondImage;
    public Stack stack;

    public ClockWidgetBasic(GdxWidget clockConfig) {
        this.config = clockConfig;
        this.calendar = Calendar.getInstance();
        buildClock();
        this.calendar.setTimeInMillis(System.currentTimeMillis());
    }

    private final void buildClock() {
        // The root path is joined to each entry without a separator, so it must end with one;
        // entry 0 is the hour image and entry 1 the minute image.
        this.hourImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(0)));
        this.minuteImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(1)));
        // A second hand exists only with exactly three entries; two or four entries give a clock
        // without one.
        if (this.config.getResList().size() == 3) {
            this.secondImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(2)));
        }
        setFillParent(true);
        align(this.config.getAlignPadding().getAlign());
        setStack(new Stack());
        Actor hourHand = new HourHand(this.hourImage);
        Actor minuteHand = new MinuteHand(this.minuteImage);
        Texture secondHandImage = this.secondImage;
        Actor secondHand = secondHandImage != null ? new SecondHand(secondHandImage) : null;
        // A null scale leaves the hands at 1; otherwise, say with 0.8, all hands shrink about the
        // centre origin they set in layout.
        Number scale = this.config.getScale();
        if (scale != null) {
            float it = scale.floatValue();
            hourHand.setScale(it);
            minuteHand.setScale(it);
            if (secondHand != null) {
                secondHand.setScale(it);
            }
        }
        // Stack draws its children in the order they were added, so the second hand ends up on
        // top.
        getStack().add(hourHand);
        getStack().add(minuteHand);
        if (secondHand != null) {
            getStack().add(secondHand);
        }
        // Size and pad the cell holding the stack.
        add(getStack()).width(this.config.getAlignPadding().getWidth()).height(this.config.getAlignPadding().getHeight())
                .pad(this.config.getAlignPadding().getPaddingTop(), this.config.getAlignPadding().getPaddingLeft(),
                this.config.getAlignPadding().getPaddingBottom(), this.config.getAlignPadding().getPaddingRight());
    }

    public final Stack getStack() {
        return this.stack;
    }

    public final void setStack(Stack stack) {
        this.stack = stack;
    }

    @Override
    public void dispose() {
        this.hourImage.dispose();
        this.minuteImage.dispose();
        if (this.secondImage != null) {
            this.secondImage.dispose();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        // SECOND runs from 0 to 59.
        long current = this.calendar.get(Calendar.SECOND);
        // Update the hands only when the second changes.
        if (current != this.lastSecond) {
            for (Actor node : (Iterable<Actor>) getStack().getChildren()) {
                if (node instanceof TimeSensitive) {
                    ((TimeSensitive) node).setTime(this.calendar.getTimeInMillis());
                }
            }
            this.lastSecond = current;
        }
    }
}
