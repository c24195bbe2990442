/*
 * Draws a background drawable and a set of element drawables whose positions come from a JBox2D
 * world, at 50 pixels per world unit. setSize builds the world with four static walls around the
 * view and a dynamic body per element; elements added before that get their bodies then, later
 * ones at once. Each draw call, when a world exists and the renderer is running, paints the
 * background scaled to cover the view, advances the world one 1/60 s step and draws every element
 * at its body's position and angle. start connects the motion source so its readings set gravity
 * and push all bodies; stop and destroy disconnect it, and destroy also frees the world.
 */
package obletra;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import com.bralerix.DrawableElement;

import java.util.List;
import java.util.Map;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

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

    /**
     * fitDrawable sets scale, offsetX and offsetY; draw scales the canvas by scale and then
     * translates by the offsets, so the offsets are in drawable units.
     */
    private float scale = 1F;

    private float offsetX = 0F;

    private float offsetY = 0F;

    private boolean running = false;

    private MotionSource source;

    /**
     * A value is null when its element was added while no world existed; initializeWorld fills it
     * in.
     */
    private final ArrayMap<DrawableElement, Body> elements = new ArrayMap<>();

    private World world;

    public PhysicsRenderer() {
        this(null);
    }

    public PhysicsRenderer(MotionSource source) {
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        World canvasWorld = world;
        // Nothing is drawn before setSize has built a world or while stopped; the canvas is left
        // untouched then.
        if (canvasWorld == null) {
            return;
        }
        if (!running) {
            return;
        }

        Drawable drawable = this.drawable;
        canvas.drawColor(backgroundColor);
        if (drawable != null) {
            // Scaling comes first, so the translation is in scaled units; the two inverse steps
            // restore the canvas before the elements are drawn in pixel coordinates.
            canvas.scale(scale, scale);
            canvas.translate(offsetX, offsetY);
            drawable.draw(canvas);
            canvas.translate(-offsetX, -offsetY);
            canvas.scale(1 / scale, 1 / scale);
        }

        // A fixed step per draw call, so the simulation speed follows the frame rate rather than
        // elapsed time.
        float step = 1 / 60f;
        int velocityIterations = 3;
        int positionIterations = 10;

        canvasWorld.step(step, velocityIterations, positionIterations);

        for (Map.Entry<DrawableElement, Body> entry : elements.entrySet()) {
            DrawableElement element = entry.getKey();
            if (element == null) {
                continue;
            }
            Drawable elementDrawable = element.getDrawable();
            if (elementDrawable == null) {
                continue;
            }
            Body body = entry.getValue();
            if (body == null) {
                continue;
            }

            // Body positions are in world units of 50 pixels; subtracting half the drawable size
            // gives its top-left, e.g. position (4, 6) with a 40×40 drawable gives (180, 280).
            float translateX = MathUtils.multiply(body.getPosition().x, 50.0F) - (elementDrawable.getIntrinsicWidth() / 2f);
            float translateY = MathUtils.multiply(body.getPosition().y, 50.0F) - (elementDrawable.getIntrinsicHeight() / 2f);
            float angle = MathUtils.radiansToDegrees(body.getAngle());

            // Adding the half size back gives the body centre in pixels, (200, 300) in the
            // example, which is the point the canvas rotates about.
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
        // The source is stopped and its listener dropped first so no impulse reaches the world
        // while it is torn down.
        if (source != null) {
            source.stop();
        }
        if (source != null) {
            source.setListener(null);
        }
        running = false;
        World world = this.world;
        if (world != null) {
            // Null bodies belong to elements added while no world existed and are skipped.
            for (Body body : elements.values()) {
                if (body == null) {
                    continue;
                }
                world.destroyBody(body);
            }
        }
        // The map is cleared as well, so elements must be added again; setSize only builds a new
        // world when the size differs from the stored one, which destroy does not reset.
        this.world = null;
        elements.clear();
        drawable = null;
    }

    @Override
    public void start() {
        running = true;
        if (source != null) {
            // The listener unboxes the Function2 arguments to floats for impulse and returns Unit
            // to satisfy the Kotlin function type.
            source.setListener((x, y) -> {
                impulse(((Number) x).floatValue(), ((Number) y).floatValue());
                return kotlin.Unit.INSTANCE;
            });
        }
        // The listener is set before the source starts so the first readings are not dropped.
        if (source != null) {
            source.start();
        }
    }

    @Override
    public void stop() {
        // Unlike destroy, the world and elements are kept, so a later start resumes the same
        // scene.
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
        // This runs only on a real size change. The world is rebuilt, so walls follow the new
        // size.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            fitDrawable();
            // A new world replaces the old one and every element gets a new body at the centre, so
            // positions and velocities are lost on a resize.
            initializeWorld();
        }
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            // Bounds stay at intrinsic size; filling the view is done on the canvas with
            // fitDrawable's values.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Before the first setSize the fit is deferred; setSize calls fitDrawable once the size is
        // known.
        if (width > 0 && height > 0) {
            fitDrawable();
        }
    }

    private void fitDrawable() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            return;
        }
        // The larger ratio makes the drawable cover the whole view and crop on one axis; e.g. a
        // 1000×500 view with a 500×500 drawable gives scale 2.
        float scale = org.jbox2d.common.MathUtils.max((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight());
        // Offsets centre the cropped drawable and are divided by scale because draw translates
        // after scaling; in the example left = 0 and top = -(1000 - 500) / 2 / 2 = -125.
        float left = -((drawable.getIntrinsicWidth() * scale) - width) / 2f / scale;
        float top = -((drawable.getIntrinsicHeight() * scale) - height) / 2f / scale;
        this.scale = scale;
        offsetX = left;
        offsetY = top;
    }

    public final void addElement(DrawableElement drawableElement) {
        Drawable drawable = drawableElement.getDrawable();
        // Bounds match the intrinsic size, which the body shape and the draw offsets also use.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        World world = this.world;
        // Without a world the element is stored with a null body until initializeWorld creates
        // one.
        Body body = world != null ? createElementBody(world, drawableElement) : null;
        elements.put(drawableElement, body);
    }

    public final void addElements(List<DrawableElement> drawableElements) {
        for (DrawableElement drawableElement : drawableElements) {
            addElement(drawableElement);
        }
    }

    private void initializeWorld() {
        // Gravity starts at 10 units toward larger y, which is down the screen; impulse later sets
        // each component's sign from the readings.
        World worldHere = new World(new Vec2(0f, 10f));
        world = worldHere;
        addTopBottomWalls(worldHere);
        addLeftRightWalls(worldHere);

        // Create bodies for all elements in the new world.
        for (Map.Entry<DrawableElement, Body> entry : elements.entrySet()) {
            DrawableElement element = entry.getKey();
            if (element == null) {
                continue;
            }
            // Every element gets a new body in this world whether or not it had one; old bodies
            // stay with the replaced world.
            elements.put(element, createElementBody(worldHere, element));
        }
    }

    private void addLeftRightWalls(World world) {
        // Side walls are 50 px thick (half-width 1 unit) and twice the view height; e.g. height
        // 800 gives half-height 16 units.
        float halfWidth = MathUtils.divide(50F, 50.0F);
        float halfHeight = MathUtils.divide(height, 50.0F);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;
        // The left wall is centred at y = halfHeight, spanning 0 to twice the height, and the
        // right one at y = 0, spanning minus to plus the height; both cover the visible 0 to
        // height.
        bodyDef.position.set(-halfWidth, halfHeight);
        world.createBody(bodyDef).createFixture(fixtureDef);
        bodyDef.position.set(MathUtils.divide(width, 50.0F) + halfWidth, 0f);
        world.createBody(bodyDef).createFixture(fixtureDef);
    }

    private void addTopBottomWalls(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;
        PolygonShape shape = new PolygonShape();
        float halfWidth = MathUtils.divide(width, 50.0F);
        float halfHeight = MathUtils.divide(50F, 50.0F);
        shape.setAsBox(halfWidth, halfHeight);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;

        // The top wall is centred on x = 0, spanning minus to plus the width, so it covers the
        // visible 0 to width; the bottom one sits just below the view height.
        bodyDef.position.set(0f, -halfHeight);
        world.createBody(bodyDef).createFixture(fixtureDef);
        bodyDef.position.set(0f, MathUtils.divide(height, 50.0F) + halfHeight);
        world.createBody(bodyDef).createFixture(fixtureDef);
    }

    private Shape createBoxShape(Drawable drawable) {
        PolygonShape polygonShape = new PolygonShape();
        // Half extents in world units; a 100×60 drawable gives half-sizes 1 and 0.6.
        polygonShape.setAsBox(MathUtils.divide(drawable.getIntrinsicWidth() / 2F, 50.0F),
                MathUtils.divide(drawable.getIntrinsicHeight() / 2F, 50.0F));
        return polygonShape;
    }

    private Shape createCircleShape(Drawable drawable) {
        Shape circleShape = new CircleShape();
        // The radius uses only the width, so a non-square drawable gets a circle sized by its
        // width.
        circleShape.setRadius(MathUtils.divide(drawable.getIntrinsicWidth() / 2f, 50.0F));
        return circleShape;
    }

    private Body createElementBody(World world, DrawableElement element) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        // Every new body starts at the view centre; e.g. a 1000×800 view puts it at (10, 8).
        bodyDef.position.set(MathUtils.divide(width / 2F, 50.0F), MathUtils.divide(height / 2F, 50.0F));

        Drawable elementDrawable = element.getDrawable();

        Shape elementShape = element.getCircle()
                ? createCircleShape(elementDrawable)
                : createBoxShape(elementDrawable);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = elementShape;
        fixtureDef.friction = 0.3f;
        // The bouncing coefficient
        fixtureDef.restitution = 0.3f;
        // The density of a rigid body
        fixtureDef.density = element.getDensity();

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        // Start with a random initial velocity.
        kotlin.random.Random.Default random = kotlin.random.Random.Default;
        // Both components lie in [0, 1), so the first push is always toward positive x and y,
        // right and down.
        body.setLinearVelocity(new Vec2(random.nextFloat(), random.nextFloat()));
        return body;
    }

    private void impulse(float x, float y) {
        World world = this.world;
        Vec2 gravity = world != null ? world.getGravity() : null;
        if (gravity == null) {
            return;
        }
        // Gravity keeps magnitude 10 per axis and only follows the reading's sign, with zero
        // counting as negative; for example x -3, y 0.5 gives (-10, 10).
        gravity.x = (x > 0 ? 10f : -10F);
        gravity.y = (y > 0 ? 10F : -10F);

        // The raw reading is then applied as one impulse at each body's position, so larger
        // readings push harder.
        Vec2 vec2 = new Vec2(x, y);
        for (Body body : elements.values()) {
            if (body == null) {
                continue;
            }
            body.applyLinearImpulse(vec2, body.getPosition());
        }
    }

}
