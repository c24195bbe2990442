/*
 * Builds the same dial as the full clock, with background and face images under the hands, except
 * that every hand is drawn at half scale while the background and face keep their full size. The
 * widget loads its textures from absolute paths and owns them until dispose. On each frame where
 * the wall-clock second has changed, it passes the time to the TimeSensitive hands in its stack.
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
public final class ClockWidgetScaled extends Table implements Disposable {
    private final GdxWidget config;
    private final Calendar calendar;
    private Texture backgroundImage;
    private Texture faceImage;
    private Texture hourImage;
    /**
     * Zero at start, so a first frame landing on second 0 does not set the hands until the next
     * second.
     */
    private long lastSecond;
    private Texture minuteImage;
    private Texture secondImage;
    public Stack stack;

    public ClockWidgetScaled(GdxWidget clockConfig) {
        this.config = clockConfig;
        this.calendar = Calendar.getInstance();
        buildClock();
        this.calendar.setTimeInMillis(System.currentTimeMillis());
    }

    private final void buildClock() {
        // Each resource path is the root path plus the entry, with no separator added; entries 0
        // to 3 are background, face, hour and minute.
        this.backgroundImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(0)));
        this.faceImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(1)));
        this.hourImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(2)));
        this.minuteImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(3)));
        // Only a five-entry list yields a second hand, read from entry 4.
        if (this.config.getResList().size() == 5) {
            this.secondImage = new Texture(Gdx.files.absolute(this.config.getRootPath() + this.config.getResList().get(4)));
        }
        setFillParent(true);
        align(this.config.getAlignPadding().getAlign());
        setStack(new Stack());
        getStack().add(new Image(this.backgroundImage));
        getStack().add(new Image(this.faceImage));
        Actor hourHand = new HourHand(this.hourImage);
        Actor minuteHand = new MinuteHand(this.minuteImage);
        Texture secondHandImage = this.secondImage;
        Actor secondHand = secondHandImage != null ? new SecondHand(secondHandImage) : null;
        // The 0.5 is fixed and ignores any scale in the config; scaling pivots on the origin each
        // hand sets to its centre in layout, so a hand image 200 pixels long is drawn 100 long and
        // still turns about its own centre.
        hourHand.setScale(0.5f);
        minuteHand.setScale(0.5f);
        if (secondHand != null) {
            secondHand.setScale(0.5f);
        }
        // Hands are added after the two images so they draw over them, with the second hand last.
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
        // Disposes the background, face and both mandatory hand textures, plus the second-hand
        // texture when one was loaded.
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
