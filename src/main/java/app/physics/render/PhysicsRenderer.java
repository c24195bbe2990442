/*
 * Runs a JBox2D world behind the base renderer so that each bitmap element moves as a physics body
 * inside walls matched to the surface. Bodies sit in a map keyed by element, and pixel sizes pass
 * through MathUtils with a factor of 50. A size change from onSurfaceChanged builds a new world
 * and gives bodies to the elements already set. After that, setElements creates bodies directly.
 * Each frame steps the world, and the base class then asks getElementTransform for each element's
 * position mapped to -1..1. A motion source is attached in resume and stopped in pause and
 * dispose; its callbacks go to impulse, which turns gravity and pushes every body.
 */
package app.physics.render;

import com.bralerix.model.BitmapElement;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import obletra.MathUtils;
import obletra.MotionSource;

import render2.Transform;

import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class PhysicsRenderer extends BaseRenderer {
    private static final PrivateToken TOKEN = new PrivateToken(null);
    private MotionSource listener;
    /**
     * Concurrent map, but compound updates and world steps also lock on it so that no body is
     * added or destroyed during a step.
     */
    private final ConcurrentHashMap<BitmapElement, org.jbox2d.dynamics.Body> bodies;
    /**
     * Null until the first size change reaches onSurfaceChanged, and again after dispose; while it
     * is null, addBody creates nothing and impulse does nothing.
     */
    private World world;

    public PhysicsRenderer() {
        this(null, 1, null);
    }

    /**
     * If bit 1 of mask is set, the listener argument is ignored and null is used; the no-argument
     * constructor takes this path, so it has no motion source.
     */
    public PhysicsRenderer(MotionSource listener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : listener);
    }

    public PhysicsRenderer(MotionSource listener) {
        super();
        this.listener = listener;
        this.bodies = new ConcurrentHashMap<>();
    }

    // Entry point for the motion callback; forwards to the private impulse handler.
    public static void dispatchImpulse(PhysicsRenderer renderer, float fx, float fy) {
        renderer.impulse(fx, fy);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The source is stopped before its listener is cleared, so no late callback reaches a
        // disposed renderer.
        if (this.listener != null) {
            this.listener.stop();
        }
        if (this.listener != null) {
            this.listener.setListener(null);
        }
        World world = this.world;
        if (world != null) {
            // Each remaining body is removed from the world before the map is emptied and the
            // world dropped.
            Iterator<Map.Entry<BitmapElement, org.jbox2d.dynamics.Body>> it = this.bodies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BitmapElement, org.jbox2d.dynamics.Body> next = it.next();
                org.jbox2d.dynamics.Body body = this.bodies.get(next.getKey());
                if (body != null) {
                    world.destroyBody(body);
                }
            }
        }
        this.bodies.clear();
        this.world = null;
    }

    @Override
    public void resume() {
        super.resume();
        if (this.listener != null) {
            // A new adapter is attached on each resume, before start.
            this.listener.setListener(new ImpulseAdapter(this));
        }
        if (this.listener != null) {
            this.listener.start();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (this.listener != null) {
            this.listener.stop();
        }
    }

    @Override
    public void setElements(List<BitmapElement> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // super.setElements goes through the overridden releaseElements, which destroys the old
        // bodies and clears the map; bodies for the new elements follow only if a world exists.
        super.setElements(elements);
        Iterator<BitmapElement> it = elements.iterator();
        while (it.hasNext()) {
            addBody(it.next());
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // An unchanged size does nothing. Walls are sized from the stored size, so super must
        // record it before initWorld runs; a new size gets new walls and the bodies start afresh.
        if (getWidth() != width || getHeight() != height) {
            super.onSurfaceChanged(unused, width, height);
            // The old world is dropped whole, together with its bodies, rather than destroyed body
            // by body.
            this.world = null;
            this.bodies.clear();
            initWorld();
            createMissingBodies();
        }
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        Intrinsics.checkNotNullParameter(glUnused, "glUnused");
        try {
            World world = this.world;
            if (world != null) {
                synchronized (this.bodies) {
                    // One step of 1/60 s with 3 velocity and 10 position iterations, taken under
                    // the bodies lock that impulse and addBody also use.
                    world.step(0.016666668f, 3, 10);
                }
            }
            super.onDrawFrame(glUnused);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Transform getElementTransform(BitmapElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        org.jbox2d.dynamics.Body body = this.bodies.get(element);
        if (body == null) {
            return new Transform(0.0f, 0.0f, 0.0f);
        }
        // x and y are treated as pixel coordinates of the body's centre.
        float x = MathUtils.multiply(body.getPosition().x, 50.0f);
        float y = MathUtils.multiply(body.getPosition().y, 50.0f);
        // Java's % keeps the sign of the angle, so the result lies strictly between -360 and 360.
        float rotation = MathUtils.radiansToDegrees(body.getAngle()) % 360;
        // With surface width 1080 and element width 108, x = 54 maps to -1 and x = 1026 maps to
        // +1; y is negated, so y at half the element height maps to +1, the top of the view.
        return new Transform(((((x - (element.getWidth() / 2.0f)) / (((float) getWidth()) - element.getWidth())) * 2) - 1.0f), (((y - (element.getHeight() / 2.0f)) / (((float) getHeight()) - element.getHeight())) * -2) + 1.0f, rotation);
    }

    private final void impulse(float fx, float fy) {
        org.jbox2d.common.Vec2 gravity;
        World world = this.world;
        // Callbacks before the world exists, or after dispose, are ignored.
        if (world == null || (gravity = world.getGravity()) == null) {
            return;
        }
        synchronized (this.bodies) {
            // Only the signs matter: fx = 0.5 and fy = 0 give (10, -10), because zero counts as
            // negative.
            gravity.x = (float) (fx > 0.0f ? 10 : -10);
            gravity.y = (float) (fy > 0.0f ? 10 : -10);
            org.jbox2d.common.Vec2 force = new org.jbox2d.common.Vec2(fx, fy);
            for (Map.Entry<BitmapElement, org.jbox2d.dynamics.Body> entry : this.bodies.entrySet()) {
                org.jbox2d.dynamics.Body value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // The same force vector, the raw fx and fy, is applied at each body's position.
                value.applyForce(force, value.getPosition());
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private final void initWorld() {
        // The world and its walls are built from the current surface size.
        if (this.world == null) {
            // Gravity of +10 on y pulls toward the larger y, which getElementTransform maps to the
            // bottom of the view.
            World newWorld = new World(new org.jbox2d.common.Vec2(0.0f, 10.0f));
            this.world = newWorld;
            addHorizontalWalls(newWorld);
            addVerticalWalls(newWorld);
        }
    }

    private final void createMissingBodies() {
        // Elements set before the world existed get their bodies now.
        synchronized (this.elements) {
            for (BitmapElement element : this.elements) {
                addBody(element);
            }
        }
    }

    private final void addBody(BitmapElement bitmapElement) {
        synchronized (this.bodies) {
            // An element that already has a body keeps it; without a world it waits for one.
            World world = this.world;
            if (this.bodies.get(bitmapElement) == null && world != null) {
                this.bodies.put(bitmapElement, createBody(world, bitmapElement));
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    protected void releaseElements() {
        // Any exception from recycling or destroying bodies is discarded, so callers see no error.
        try {
            super.releaseElements();
            synchronized (this.bodies) {
            World world = this.world;
            if (world != null) {
                for (BitmapElement bitmapElement : this.bodies.keySet()) {
                    org.jbox2d.dynamics.Body body = this.bodies.get(bitmapElement);
                    if (body != null) {
                        world.destroyBody(body);
                    }
                }
            }
            this.bodies.clear();
            }
        } catch (Exception e) {
        }
    }

    private final org.jbox2d.dynamics.Body createBody(World world, BitmapElement bitmapElement) {
        // Each new body starts at the surface centre, so addBody placements that happen together
        // overlap at first.
        float centerX = MathUtils.divide(((float) getWidth()) / 2.0f, 50.0f);
        float centerY = MathUtils.divide(((float) getHeight()) / 2.0f, 50.0f);
        org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(centerX, centerY);
        // A circle takes its radius from the element's width alone; a box uses half its width and
        // half its height.
        Shape shape = bitmapElement.getCircle() ? createCircleShape(bitmapElement) : createBoxShape(bitmapElement);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.3f;
        fixtureDef.density = bitmapElement.getDensity();
        org.jbox2d.dynamics.Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        // Each velocity component comes from nextFloat, which lies in [0, 1), so bodies first
        // drift toward larger x and y.
        body.setLinearVelocity(new org.jbox2d.common.Vec2(kotlin.random.Random.Default.nextFloat(), kotlin.random.Random.Default.nextFloat()));
        Intrinsics.checkNotNull(body);
        return body;
    }

    private final Shape createCircleShape(BitmapElement bitmapElement) {
        org.jbox2d.collision.shapes.CircleShape circle = new org.jbox2d.collision.shapes.CircleShape();
        circle.setRadius(MathUtils.divide(bitmapElement.getWidth() / 2.0f, 50.0f));
        return circle;
    }

    private final Shape createBoxShape(BitmapElement bitmapElement) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(MathUtils.divide(bitmapElement.getWidth() / 2.0f, 50.0f), MathUtils.divide(bitmapElement.getHeight() / 2.0f, 50.0f));
        return box;
    }

    private final void addHorizontalWalls(World world) {
        org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
        bodyDef.type = BodyType.STATIC;
        PolygonShape box = new PolygonShape();
        // The floor and ceiling take the converted full width as their half-width, centred on x =
        // 0, so they reach past both side walls.
        float halfWidth = MathUtils.divide(getWidth(), 50.0f);
        float halfThickness = MathUtils.divide(50.0f, 50.0f);
        box.setAsBox(halfWidth, halfThickness);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;
        // Centred one half-thickness outside the edge, so the inner faces lie at 0 and at the
        // converted height.
        bodyDef.position.set(0.0f, -halfThickness);
        world.createBody(bodyDef).createFixture(fixtureDef);
        bodyDef.position.set(0.0f, halfThickness + MathUtils.divide(getHeight(), 50.0f));
        world.createBody(bodyDef).createFixture(fixtureDef);
    }

    private final void addVerticalWalls(World world) {
        float halfThickness = MathUtils.divide(50.0f, 50.0f);
        float halfHeight = MathUtils.divide(getHeight(), 50.0f);
        org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
        bodyDef.type = BodyType.STATIC;
        PolygonShape box = new PolygonShape();
        // The side walls get a half-height equal to the converted surface height.
        box.setAsBox(halfThickness, halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;
        // The left wall spans y from 0 to twice that half-height, while the right wall, centred on
        // y = 0, spans minus to plus that half-height; both inner faces lie on the surface edges.
        bodyDef.position.set(-halfThickness, halfHeight);
        world.createBody(bodyDef).createFixture(fixtureDef);
        bodyDef.position.set(halfThickness + MathUtils.divide(getWidth(), 50.0f), 0.0f);
        world.createBody(bodyDef).createFixture(fixtureDef);
    }

    private static final class PrivateToken {
        private PrivateToken() {
        }

        public PrivateToken(DefaultConstructorMarker marker) {
            this();
        }
    }
}
