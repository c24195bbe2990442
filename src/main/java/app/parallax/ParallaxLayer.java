/*
 * Holds a parallax layer's data: bitmaps by integer key, an element list, a two-value offset, an
 * origin and an anchor point. Getters return the live objects rather than copies, so callers
 * change the layer in place.
 */
package app.parallax;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalrara.parallax.image.feature.parallax.model.Resolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视差图层基类，保存按 key 存放的 Bitmap、元素列表、偏移量以及原点/锚点
 *
 * <p>
 *      bitmaps: &lt;key, Bitmap&gt; 键值对，通过 putBitmap 写入
 *      elements: 图层附带的元素列表
 *      origin/anchor: 原点、锚点，初值为 (0, 0)
 *      resolution/offset: 分辨率和偏移量，初值为 (0, 0)
 * </p>
 *
 */
public abstract class ParallaxLayer extends ElementBase {

    private final Resolution resolution = new Resolution(0, 0);

    /**
     * Code iterating getBitmaps() should lock this map as putBitmap does, or a concurrent put may
     * change it mid-read.
     */
    private final HashMap bitmaps = new HashMap<Integer, Bitmap>();

    private List elements = new ArrayList<>();

    /**
     * setOffset swaps the array reference and getOffset returns it as is, so writes through either
     * share one array.
     */
    private float[] offset = {0.0f, 0.0f};

    /**
     * origin and anchor are never reassigned; getOrigin and getAnchor hand out these PointF
     * objects for in-place change.
     */
    private PointF origin = new PointF(0f, 0f);

    private PointF anchor = new PointF(0f, 0f);

    /**
     * 在 bitmaps 上加锁后写入，已有同 key 的 bitmap 会被替换
     *
     * @param key
     * @param bitmap
     */
    public final void putBitmap(int key, Bitmap bitmap) {
        synchronized (bitmaps) {
            bitmaps.put(key, bitmap);
        }
    }

    public final HashMap getBitmaps() {
        return this.bitmaps;
    }

    public final List getElements() {
        return this.elements;
    }

    public final float[] getOffset() {
        return this.offset;
    }

    public final void setElements(List elements) {
        this.elements = elements;
    }

    public final void setOffset(float[] offset) {
        this.offset = offset;
    }

    public final PointF getOrigin() {
        return this.origin;
    }

    public final PointF getAnchor() {
        return this.anchor;
    }
}
