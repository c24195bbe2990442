/*
 * Shows a complete analog clock: a background image and a dial face under hour, minute and
 * optional second hands, all unscaled and stacked in one table cell placed by the widget config.
 * The widget loads every texture and owns it until dispose. act reads the wall clock on each frame
 * and, when the second changes, passes the time to the TimeSensitive children; the two plain
 * images are skipped.
 */
package wallpaper.clock;

import com.dalbenex.wallpaper.widget.GdxWidget;

import com.badlogic.gdx.graphics.Texture;
import java.util.Calendar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
public final class ClockWidgetFull extends Table implements Disposable {
    private final GdxWidget config;
    private final Calendar calendar;
    private Texture backgroundImage;
    private Texture faceImage;
    private Texture hourImage;
    /**
     * Starts at 0, so a first frame at second 0 leaves the hands unrotated until the second
     * changes.
     */
    private long lastSecond;
    private Texture minuteImage;
    private Texture secondImage;
    public Stack stack;

    public ClockWidgetFull(GdxWidget clockConfig) {
        this.config = clockConfig;
        this.calendar = Calendar.getInstance();
        buildClock();
        this.calendar.setTimeInMillis(System.currentTimeMillis());
    }

    private final void buildClock() {
        // Entries 0 to 3 are background, face, hour and minute, each appended directly to the root
        // path, so the list needs at least four entries and the path needs its own trailing
        // separator.
        this.backgroundImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(0)));
        this.faceImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(1)));
        this.hourImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(2)));
        this.minuteImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(3)));
        // Exactly five entries add a second hand from entry 4; any other count omits it.
        if (this.config.getResList().size() == 5) {
            this.secondImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(4)));
        }
        setFillParent(true);
        align(this.config.getAlignPadding().getAlign());
        setStack(new Stack());
        // Add order is draw order: background first, then face, then the hands, so the dial never
        // hides the hands.
        getStack().add(new Image(this.backgroundImage));
        getStack().add(new Image(this.faceImage));
        getStack().add(new HourHand(this.hourImage));
        getStack().add(new MinuteHand(this.minuteImage));
        Texture secondHandImage = this.secondImage;
        if (secondHandImage != null) {
            getStack().add(new SecondHand(secondHandImage));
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
        // Frees the GPU textures this widget created; the second-hand texture exists only when a
        // second hand was built.
        this.backgroundImage.dispose();
        this.faceImage.dispose();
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
