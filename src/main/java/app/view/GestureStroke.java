/*
 * Records one pointer's stroke as parallel int arrays of time, x and y, and hands recorded points
 * to an InputPointers sink. start resets the stroke and adds the first sample, addSample adds
 * later ones, and finish closes the stroke. setSize must run before these calls, because every
 * distance and speed threshold is derived from the keyboard width. Each point goes out once,
 * through emit or emitToSlowIndex. The pivot, the first point where speed passed minSpeed, is what
 * isSwipeReady measures from.
 */
package app.view;

import android.content.res.TypedArray;
import android.util.Log;
import input.InputPointers;
import input.ResizableIntArray;
import utils.ResourceUtils;

/**
 * An object to encapsulate stroke construction from pointer down, move and up
 * events.
 */
public abstract class GestureStroke {

    public GestureStroke(final int strokeId, final GestureConfig timeConfig) {
        this.strokeId = strokeId;
        this.config = timeConfig;
    }

    /**
     * Timing and scale settings; the scale fields are multiplied by keyboard width in setSize.
     */
    public static final class GestureConfig {
        public static final GestureConfig DEFAULT = new GestureConfig();
        public final int pressTimeout;
        public final float speedFactor;// 1.5
        public final int slowDuration;
        public final int slowStartThreshold;
        public final int minDistance;
        public final float startScale;
        public final float endScale;// 0.35
        public final float endDistanceScale;
        public final int staleTime;
        public final float distanceScale;

        private GestureConfig() {
            this.pressTimeout = 350;
            this.speedFactor = 1.5F;
            this.slowDuration = 450;
            this.slowStartThreshold = 300;
            this.minDistance = 20;
            this.startScale = 6F;
            this.endScale = 0.35F;
            this.endDistanceScale = 1F / 6F;
            this.staleTime = 50;
            this.distanceScale = 5.5F;
        }

        /**
         * Each attribute falls back to the matching DEFAULT value when the array does not hold it.
         */
        public GestureConfig(final TypedArray cachedStyledAttributes) {
            final var defaultSettings = GestureConfig.DEFAULT;
            this.pressTimeout = cachedStyledAttributes.getInt(21, defaultSettings.pressTimeout);
            this.speedFactor = ResourceUtils.getFraction(cachedStyledAttributes, 3, defaultSettings.speedFactor);
            this.slowDuration = cachedStyledAttributes.getInt(6, defaultSettings.slowDuration);
            this.slowStartThreshold = cachedStyledAttributes.getInt(7, defaultSettings.slowStartThreshold);
            this.minDistance = cachedStyledAttributes.getInt(8, defaultSettings.minDistance);
            this.startScale = ResourceUtils.getFraction(cachedStyledAttributes, 4, defaultSettings.startScale);
            this.endScale = ResourceUtils.getFraction(cachedStyledAttributes, 5, defaultSettings.endScale);
            this.endDistanceScale = ResourceUtils.getFraction(cachedStyledAttributes, 20, defaultSettings.endDistanceScale);
            this.staleTime = cachedStyledAttributes.getInt(17, defaultSettings.staleTime);
            this.distanceScale = ResourceUtils.getFraction(cachedStyledAttributes, 18, defaultSettings.distanceScale);
        }
    }

    /**
     * Appends the points from emittedCount up to index, exclusive, then advances emittedCount so
     * no point is sent twice. An index at or below emittedCount sends nothing.
     */
    private void emitPoints(final InputPointers dest, final int index) {
        final int len = index - this.emittedCount;
        if (len <= 0) {
            return;
        }
        dest.append(this.strokeId, this.times, this.xs, this.ys, emittedCount, len);
        this.emittedCount = index;
    }

    private void addPoint(final int x, final int y, final int time) {
        final int lastPointerIndex = this.size() - 1;
        // an event older than the last recorded one is stale and dropped
        if (lastPointerIndex >= 0) {
            // Times must not decrease; an out-of-order sample is logged and dropped, and the
            // arrays keep their previous length.
            if (this.times.get(lastPointerIndex) > time) {
                Log.w("GestureStroke", String.format("[%d] drop stale event: %d,%d|%d last: %d,%d|%d", this.strokeId, x, y, time,
                        this.xs.get(lastPointerIndex), this.ys.get(lastPointerIndex), this.times.get(lastPointerIndex)));
                return;
            }
        }
        this.times.add(time);
        this.xs.add(x);
        this.ys.add(y);
    }

    /**
     * Requires at least one recorded point. Besides returning the distance, it sets the pivot the
     * first time speed tops minSpeed. For example, with width 1000, minSpeed is 1500; moving 20
     * over a dt of 10 gives 20000 > 15000, so the pivot is set.
     */
    private int distanceFromLast(final int x, final int y, final int time) {
        final int lastPointerIndex = this.size() - 1;
        final int lastX = this.xs.get(lastPointerIndex);
        final int lastY = this.ys.get(lastPointerIndex);
        final int distance = distance(lastX, lastY, x, y);
        final int dt = time - this.times.get(lastPointerIndex);
        if (dt > 0) {
            final int scaledDistance = distance(lastX, lastY, x, y) * 1000;
            // The pivot is set only once per stroke, because hasPivot stays true until reset.
            if (!this.hasPivot() && scaledDistance > this.minSpeed * dt) {
                this.pivotTime = time;
                this.pivotX = x;
                this.pivotY = y;
            }
        }
        return distance;
    }

    private static int distance(final int x1, final int y1, final int x2, final int y2) {
        final int x = x1 - x2;
        final int y = y1 - y2;
        // The result is truncated to an int; for example, (0,0) to (3,4) gives 5.
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Under slowStart, the threshold falls linearly from startThreshold to endThreshold over
     * slowDuration. For example, with width 1000, at dt 225 it is 6000 - 5650*225/450 = 3175.
     */
    private int interpolateThreshold(final int deltaTime) {
        if (slowStart && deltaTime < config.slowDuration) {
            return this.startThreshold - (this.startThreshold - this.endThreshold)
                    * deltaTime / config.slowDuration;
        }
        return this.endThreshold;
    }

    /**
     * Falls linearly from slowStartThreshold to minDistance; at dt 225 it is 300 - 280*225/450 =
     * 160. isSwipeReady compares this result with elapsed time.
     */
    private int interpolateMinDistance(final int deltaTime) {
        if (slowStart && deltaTime < config.slowDuration) {
            return config.slowStartThreshold - (config.slowStartThreshold - config.minDistance)
                    * deltaTime / config.slowDuration;
        }
        return config.minDistance;
    }

    private boolean hasPivot() {
        // A pivot at time 0 is treated as no pivot.
        return this.pivotTime > 0;
    }

    /**
     * When the speed since the last major event is below distanceThreshold, every point recorded
     * so far becomes ready for emitToSlowIndex. A dt of 0 or less is skipped.
     */
    private void checkSlow(final int x, final int y, final int time) {
        final int dt = (int) (time - this.lastTime);
        if (dt <= 0) {
            return;
        }
        final int distance = distance(this.lastX, this.lastY, x, y);
        if (distance * 1000 < this.distanceThreshold * dt) {
            this.slowIndex = this.size();
        }
    }

    private void updateLast(final int x, final int y, final int time) {
        this.lastTime = time;
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Add a sampling point of the gestureStroke
     *
     * @return false if the event is (almost) out of keyboard view
     */
    public boolean addSample(final int x, final int y, final int time, final boolean isMajorEvent) {
        // The first sample is always kept. Later ones are kept only when they lie more than
        // maxStaleDrop from the last kept point; for example, width 600 gives 100.
        if (this.size() <= 0) {
            this.addPoint(x, y, time);
            this.updateLast(x, y, time);
        } else if (this.distanceFromLast(x, y, time) > this.maxStaleDrop) {
            this.addPoint(x, y, time);
        }
        // Only major events move the reference point used by checkSlow.
        if (isMajorEvent) {
            this.checkSlow(x, y, time);
            this.updateLast(x, y, time);
        }
        // The bound is [minBound, maxBound); for height 400 that is [-100, 400).
        return y >= minBound && y < maxBound;
    }

    public final void emit(final InputPointers dest) {
        this.emitPoints(dest, this.size());
    }

    public final void emitToSlowIndex(final InputPointers dest) {
        this.emitPoints(dest, this.slowIndex);
    }

    /**
     * Repeats the last point with the finishing time so the stroke ends at that time. addPoint
     * drops it if the time is older than the last recorded one.
     */
    public void finish(final int time) {
        final int lastPointerIndex = this.size() - 1;
        if (lastPointerIndex >= 0) {
            final int x = this.xs.get(lastPointerIndex), y = this.ys.get(lastPointerIndex);
            this.addPoint(x, y, time);
            this.checkSlow(x, y, time);
        }
    }

    public int size() {
        return this.times.getLength();
    }

    public final boolean isTimedOut(final long referenceTime, final long now) {
        // True when referenceTime is more than staleTime past now.
        return referenceTime > now + this.config.staleTime;
    }

    /**
     * Whether this stroke is of high enough speed or distance to be determined a swipe
     * stroke.
     */
    public final boolean isSwipeReady() {
        if (!this.hasPivot()) {
            return false;
        }
        final int pointerCount = this.size();
        if (pointerCount <= 0) {
            return false;
        }
        final int lastPointerIndex = pointerCount - 1;
        // A pivot later than the last point gives a negative gap, and the stroke is not ready.
        final int realDeltaTime = this.times.get(lastPointerIndex) - this.pivotTime;
        if (realDeltaTime < 0) {
            return false;
        }
        final int distance = distance(this.xs.get(lastPointerIndex), this.ys.get(lastPointerIndex),
                this.pivotX, this.pivotY);
        // Both the elapsed time and the distance from the pivot must reach their interpolated
        // limits.
        return realDeltaTime >= this.interpolateMinDistance(realDeltaTime) &&
                distance >= this.interpolateThreshold(realDeltaTime);
    }

    public void start(final int x, final int y, final long time, final long downTime, final long eventTime) {
        this.reset();
        // slowStart is set when time is within pressTimeout of eventTime, and it widens the early
        // thresholds.
        if (time - eventTime < this.config.pressTimeout) {
            this.slowStart = true;
        }
        // Sample times are kept as ints relative to downTime, and the sample is treated as a major
        // event.
        this.addSample(x, y, (int) (time - downTime), true);
    }

    /**
     * pivotX, pivotY and lastX, lastY are not cleared; pivotTime 0 and lastTime 0 already mark
     * them unset.
     */
    protected void reset() {
        this.slowIndex = 0;
        this.emittedCount = 0;
        this.times.setLength(0);
        this.xs.setLength(0);
        this.ys.setLength(0);
        this.lastTime = 0;
        this.pivotTime = 0;
        this.slowStart = false;
    }

    /**
     * For example, width 1000 gives minSpeed 1500, startThreshold 6000, endThreshold 350,
     * maxStaleDrop 166 and distanceThreshold 5500. minBound lets samples go a quarter of the
     * height above the top.
     */
    public void setSize(final int width, final int height) {
        this.width = width;
        this.minBound = -(int)(0.25F * height);
        this.maxBound = height;
        this.minSpeed = (int) (config.speedFactor * width);
        this.startThreshold = (int) (config.startScale * width);
        this.endThreshold = (int) (config.endScale * width);
        this.maxStaleDrop = (int) (config.endDistanceScale * width);
        this.distanceThreshold = (int) (config.distanceScale * width);
    }

    private final int strokeId;
    /**
     * times, xs and ys are parallel and always grow and shrink together.
     */
    private final ResizableIntArray times =
            new ResizableIntArray(128);
    private final ResizableIntArray xs = new ResizableIntArray(128);
    private final ResizableIntArray ys = new ResizableIntArray(128);
    private final GestureConfig config;
    private int width;
    private int minBound;
    private int maxBound;
    private int minSpeed;
    private int startThreshold;
    private int endThreshold;
    private int pivotX;
    private int pivotY;
    private int pivotTime;
    private int lastX;
    private int lastY;
    private long lastTime;
    private boolean slowStart;
    /**
     * The count of points that emitToSlowIndex may send.
     */
    private int slowIndex;
    private int maxStaleDrop;
    private int distanceThreshold;
    /**
     * The count of points already sent to an InputPointers sink.
     */
    private int emittedCount;
}
