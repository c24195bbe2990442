package obletra;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import com.bralerix.DrawableElement;

import java.util.List;
import java.util.Map;

import st.e_2;
import st.f_2;

import ut.a_2;
import ut.b_2;
import ut.c_2;
import ut.g_2;
import ut.m_2;

/**
 * <pre>
 * 使用物理引擎渲染画面的 Renderer
 * </pre>
 */
public final class PhysicsRenderer implements Renderer {

    private int width = 0;

    private int height = 0;

    private int backgroundColor = Color.BLACK;

    private Drawable drawable;

    private float scale = 1F;

    private float offsetX = 0F;

    private float offsetY = 0F;

    private boolean running = false;

    private MotionSource source;

    private final ArrayMap<DrawableElement, a_2> elements = new ArrayMap<>();

    private m_2 world;

    public PhysicsRenderer() {
        this(null);
    }

    public PhysicsRenderer(MotionSource source) {
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        // There is no world until setSize first runs, so nothing is drawn before that.
        m_2 canvasWorld = world;
        if (canvasWorld == null) {
            return;
        }
        if (!running) {
            return;
        }

        Drawable drawable = this.drawable;
        canvas.drawColor(backgroundColor);
        if (drawable != null) {
            // Scale comes before translate, so the offsets are in unscaled drawable units. The
            // undo runs in reverse order.
            canvas.scale(scale, scale);
            canvas.translate(offsetX, offsetY);
            drawable.draw(canvas);
            canvas.translate(-offsetX, -offsetY);
            canvas.scale(1 / scale, 1 / scale);
        }

        // A fixed 1/60 step is used on every draw call, so the simulation speed follows the draw
        // rate, not the elapsed time.
        float step = 1 / 60f;
        int velocityIterations = 3;
        int positionIterations = 10;

        canvasWorld.p(step, velocityIterations, positionIterations);

        for (Map.Entry<DrawableElement, a_2> entry : elements.entrySet()) {
            DrawableElement element = entry.getKey();
            if (element == null) {
                continue;
            }
            Drawable elementDrawable = element.getDrawable();
            if (elementDrawable == null) {
                continue;
            }
            a_2 body = entry.getValue();
            if (body == null) {
                continue;
            }

            // The body position is converted at 50 pixels per unit, so 2.0 becomes 100 px. The
            // half size subtracted here is added back below, which leaves the element's centre.
            float translateX = MathUtils.meterToPixel(body.j().a, 50.0F) - (elementDrawable.getIntrinsicWidth() / 2f);
            float translateY = MathUtils.meterToPixel(body.j().b, 50.0F) - (elementDrawable.getIntrinsicHeight() / 2f);
            float angle = MathUtils.box2dToCanvas(body.d() % 360);

            float translateX2 = translateX + (elementDrawable.getIntrinsicWidth() / 2f);
            float translateY2 = translateY + (elementDrawable.getIntrinsicHeight() / 2f);
            // Translate in rotation center.
            canvas.translate(translateX2, translateY2);
            // Rotate the element.
            canvas.rotate(angle);
            // Translate back to normal.
            canvas.translate(-(elementDrawable.getIntrinsicWidth() / 2f), -(elementDrawable.getIntrinsicHeight() / 2f));
            // Draw the element.
            elementDrawable.draw(canvas);
            // Translate back to origin.
            canvas.translate(elementDrawable.getIntrinsicWidth() / 2f, elementDrawable.getIntrinsicHeight() / 2f);
            // Rotate back.
            canvas.rotate(-angle);
            // Translate back to origin.
            canvas.translate(-translateX2, -translateY2);
        }
    }

    @Override
    public void destroy() {
        // The source is stopped and detached before the world is dropped, so no more impulses
        // arrive.
        if (source != null) {
            source.stop();
        }
        if (source != null) {
            source.setListener(null);
        }
        running = false;
        m_2 world = this.world;
        if (world != null) {
            for (a_2 body : elements.values()) {
                if (body == null) {
                    continue;
                }
                world.d(body);
            }
        }
        this.world = null;
        // Elements are cleared too, so after destroy they must be added again.
        elements.clear();
        drawable = null;
    }

    @Override
    public void start() {
        running = true;
        if (source != null) {
            // Values arrive as Objects and must be Numbers. The listener is set before
            // source.start so that early events are not lost.
            source.setListener((x, y) -> {
                impulse(((Number) x).floatValue(), ((Number) y).floatValue());
                return mr.z_2.a;
            });
        }
        if (source != null) {
            source.start();
        }
    }

    @Override
    public void stop() {
        if (source != null) {
            source.stop();
        }
        if (source != null) {
            source.setListener(null);
        }
        running = false;
    }

    @Override
    public void setSize(int width, int height) {
        // This runs only on a real size change. The world is built once, so walls keep the size
        // from the first call.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            fitDrawable();
            initializeWorld();
        }
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Fitting needs a known size. Otherwise setSize fits the drawable later.
        if (width > 0 && height > 0) {
            fitDrawable();
        }
    }

    private void fitDrawable() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            return;
        }
        float scale = tt.f_2.h((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight());
        // This centres the scaled drawable. It is divided by scale because translate runs after
        // canvas.scale. With height 200, scale 4 and view 600, top is -(800-600)/2/4 = -25.
        float left = -((drawable.getIntrinsicWidth() * scale) - width) / 2f / scale;
        float top = -((drawable.getIntrinsicHeight() * scale) - height) / 2f / scale;
        this.scale = scale;
        offsetX = left;
        offsetY = top;
    }

    public final void addElement(DrawableElement drawableElement) {
        // The drawable must not be null here.
        Drawable drawable = drawableElement.getDrawable();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m_2 world = this.world;
        // Without a world the body stays null, and initializeWorld creates it later.
        a_2 body = world != null ? createElementBody(world, drawableElement) : null;
        elements.put(drawableElement, body);
    }

    public final void addElements(List<DrawableElement> drawableElements) {
        for (DrawableElement drawableElement : drawableElements) {
            addElement(drawableElement);
        }
    }

    private void initializeWorld() {
        m_2 worldHere = world;
        if (worldHere == null) {
            worldHere = new m_2(new tt.m_2(0f, 10f));
            world = worldHere;
            addTopBottomWalls(worldHere);
            addLeftRightWalls(worldHere);
        }

        // Create bodies for elements added before the world existed.
        for (Map.Entry<DrawableElement, a_2> entry : elements.entrySet()) {
            DrawableElement element = entry.getKey();
            // put on an existing ArrayMap key only replaces the value, so this iteration is not
            // disturbed.
            if (element == null || entry.getValue() != null) {
                continue;
            }
            elements.put(element, createElementBody(worldHere, element));
        }
    }

    private void addLeftRightWalls(m_2 world) {
        // Walls are 100 px thick (half of it is 50 px, or 1 unit).
        float halfWidth = MathUtils.pixelToMeter(50F, 50.0F);
        float halfHeight = MathUtils.pixelToMeter(height, 50.0F);
        b_2 bodyDef = new b_2();
        bodyDef.a = c_2.STATIC;
        e_2 shape = new e_2();
        shape.j(halfWidth, halfHeight);

        g_2 fixtureDef = new g_2();
        fixtureDef.a = shape;
        fixtureDef.e = 0.5f;
        fixtureDef.c = 0.3f;
        fixtureDef.d = 0.5f;
        // Each wall centre sits half a thickness outside the view, so its inner face meets the
        // edge. For a 500 px width, the right wall is at x 11.
        bodyDef.c.n(-halfWidth, halfHeight);
        world.c(bodyDef).c(fixtureDef);
        bodyDef.c.n(MathUtils.pixelToMeter(width, 50.0F) + halfWidth, 0f);
        world.c(bodyDef).c(fixtureDef);
    }

    private void addTopBottomWalls(m_2 world) {
        b_2 bodyDef = new b_2();
        bodyDef.a = c_2.STATIC;
        e_2 shape = new e_2();
        float halfWidth = MathUtils.pixelToMeter(width, 50.0F);
        float halfHeight = MathUtils.pixelToMeter(50F, 50.0F);
        shape.j(halfWidth, halfHeight);

        g_2 fixtureDef = new g_2();
        fixtureDef.a = shape;
        fixtureDef.e = 0.5f;
        fixtureDef.c = 0.3f;
        fixtureDef.d = 0.5f;

        bodyDef.c.n(0f, -halfHeight);
        world.c(bodyDef).c(fixtureDef);
        bodyDef.c.n(0f, MathUtils.pixelToMeter(height, 50.0F) + halfHeight);
        world.c(bodyDef).c(fixtureDef);
    }

    private f_2 createBoxShape(Drawable drawable) {
        e_2 polygonShape = new e_2();
        polygonShape.j(MathUtils.pixelToMeter(drawable.getIntrinsicWidth() / 2F, 50.0F),
                MathUtils.pixelToMeter(drawable.getIntrinsicHeight() / 2F, 50.0F));
        return polygonShape;
    }

    private f_2 createCircleShape(Drawable drawable) {
        f_2 circleShape = new st.b_2();
        circleShape.i(MathUtils.pixelToMeter(drawable.getIntrinsicWidth() / 2f, 50.0F));
        return circleShape;
    }

    private a_2 createElementBody(m_2 world, DrawableElement element) {
        b_2 bodyDef = new b_2();
        bodyDef.a(c_2.DYNAMIC);
        // Elements start at the view centre, so the size must be set before bodies exist.
        bodyDef.c.n(MathUtils.pixelToMeter(width / 2F, 50.0F), MathUtils.pixelToMeter(height / 2F, 50.0F));

        Drawable elementDrawable = element.getDrawable();

        // A circle's radius comes from the intrinsic width only.
        f_2 elementShape = element.getCircle()
                ? createCircleShape(elementDrawable)
                : createBoxShape(elementDrawable);

        g_2 fixtureDef = new g_2();
        fixtureDef.a(elementShape);
        fixtureDef.c = 0.3f;
        // The bouncing coefficient
        fixtureDef.d = 0.3f;
        // The density of a rigid body
        fixtureDef.e = element.getDensity();

        a_2 body = world.c(bodyDef);
        body.c(fixtureDef);
        // Start with a random initial velocity.
        ds.c_2.a_2 random = ds.c_2.a;
        body.s(new tt.m_2(random.c(), random.c()));
        return body;
    }

    private void impulse(float x, float y) {
        m_2 world = this.world;
        tt.m_2 gravity = world != null ? world.f() : null;
        if (gravity == null) {
            return;
        }
        // A zero component counts as negative and gives -10.
        gravity.a = (x > 0 ? 10f : -10F);
        gravity.b = (y > 0 ? 10F : -10F);

        // The same raw sensor vector is applied to every body at its own position.
        tt.m_2 vec2 = new tt.m_2(x, y);
        for (a_2 body : elements.values()) {
            if (body == null) {
                continue;
            }
            body.b(vec2, body.j(), true);
        }
    }

}
