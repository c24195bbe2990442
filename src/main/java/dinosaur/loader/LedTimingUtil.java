package dinosaur.loader;

import android.graphics.Bitmap;

import com.bralerix.dinosaur.model.Background;
import com.bralerix.dinosaur.model.BackgroundElement;
import com.bralerix.dinosaur.model.BackgroundElementEntity;
import com.bralerix.dinosaur.model.Coin;
import com.bralerix.dinosaur.model.Corgi;
import com.bralerix.dinosaur.model.CorgiEntity;
import com.bralerix.dinosaur.model.DinosaurEntity;
import com.bralerix.dinosaur.model.ObjectPuz;

import java.util.ArrayList;
import java.util.List;

import app.overlay.FrameCanvas;
import app.overlay.SwipeTouchListener;
import dinosaur.CoinCollisionChecker;

/**
 * The dinosaur game: the scrolling background (two tiles), the background elements, the coin,
 * the corgi and the foreground elements. advance() moves the game one step, tick() draws it into
 * the frame canvas. A touch makes the corgi jump; a coin caught in a jump is counted and parked
 * until the next launch.
 */
public final class LedTimingUtil {
    /** Updates between a parked coin and its next launch. */
    private static final int COIN_DELAY = 90;

    private final FrameCanvas canvas;
    private final SwipeTouchListener touch;
    private final List<ObjectPuz> backgrounds = new ArrayList<>();
    private final List<ObjectPuz> foregrounds = new ArrayList<>();
    private final Corgi corgi;
    private final Coin coin;
    private final int coinSpeed;
    private int coinWait = COIN_DELAY;
    private int coins;
    private long steps;
    private boolean paused;

    public LedTimingUtil(FrameCanvas canvas, SwipeTouchListener touch, DinosaurEntity entity) {
        this.canvas = canvas;
        this.touch = touch;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        Bitmap background = entity.getBackground();
        backgrounds.add(new Background(0, background));
        backgrounds.add(new Background(background.getWidth(), background));
        addElements(backgrounds, entity.getBackgroundElements(), background.getWidth());
        addElements(foregrounds, entity.getForegroundElements(), background.getWidth());

        CorgiEntity corgiEntity = entity.getCorgi();
        Bitmap frame = corgiEntity.getSpritePlayers().get(0);
        float corgiScale = height * 0.18f / frame.getHeight();
        double groundY = height * 0.8 - frame.getHeight() * corgiScale;
        double jumpHeight = height * 0.3;
        corgi = new Corgi(width * 0.15, groundY, jumpHeight, corgiEntity.getSpritePlayers(),
                corgiEntity.getJump(), corgiScale);

        Bitmap coinBitmap = entity.getCoin();
        float coinScale = height * 0.07f / coinBitmap.getHeight();
        coin = new Coin(width * 1.1, groundY - jumpHeight * 0.6, width, height, coinBitmap, coinScale);
        coinSpeed = Math.max(2, width / 120);
    }

    private static void addElements(List<ObjectPuz> into, List<BackgroundElementEntity> elements, int backgroundWidth) {
        if (elements == null) {
            return;
        }
        for (BackgroundElementEntity e : elements) {
            into.add(new BackgroundElement(e.getOffsetRatio() * backgroundWidth, 0, backgroundWidth,
                    e.getSprites(), Math.max(1, e.getFrames())));
        }
    }

    /** Moves the game one step; nothing moves while paused. */
    public synchronized void advance() {
        if (paused) {
            return;
        }
        steps++;
        if (touch != null && touch.consumeDown()) {
            corgi.jump();
        }
        for (ObjectPuz o : backgrounds) {
            o.update();
        }
        if (coin.getSpeed() == 0 && --coinWait <= 0) {
            coin.setX(coin.getMaxScreenX() * 1.1);
            coin.setSpeed(coinSpeed);
            coinWait = COIN_DELAY;
        }
        coin.update();
        corgi.update();
        for (ObjectPuz o : foregrounds) {
            o.update();
        }
        if (coin.getSpeed() != 0 && CoinCollisionChecker.INSTANCE.isCollision(corgi, coin)) {
            coins++;
            coin.setX(coin.getMaxScreenX() * 1.1);
            coin.setSpeed(0);
        }
    }

    /** Draws the current state into the frame canvas. */
    public synchronized void tick() {
        for (ObjectPuz o : backgrounds) {
            o.drawing(canvas);
        }
        coin.drawing(canvas);
        corgi.drawing(canvas);
        for (ObjectPuz o : foregrounds) {
            o.drawing(canvas);
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public Corgi getCorgi() {
        return corgi;
    }

    public Coin getCoin() {
        return coin;
    }

    public int getCoins() {
        return coins;
    }

    public long getSteps() {
        return steps;
    }
}
