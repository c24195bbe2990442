package com.bralerix.gravity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * Keyboard decoration whose child images fall and tumble with the device's tilt: each child is a
 * JBox2D body (a circle when its gravity_keyboard_view_circle_tag is true, else a box, with the
 * density of its gravity_keyboard_view_density_tag) inside walls at the view's edges. Sensing
 * steps the world once a frame and moves the children to their bodies.
 */
public class GravityView extends FrameLayout {
    private static final float PIXELS_PER_METER = 50f;
    private static final float STEP_SECONDS = 1f / 60f;

    private World world;
    private boolean sensing;
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            if (!sensing) {
                return;
            }
            step();
            postOnAnimation(this);
        }
    };

    public GravityView(Context context) {
        super(context);
    }

    public void onGravityChanged(float x, float y, int accuracy) {
        if (world != null) {
            world.setGravity(new Vec2(x, y));
        }
    }

    public void onSensingStarted() {
        sensing = true;
        removeCallbacks(stepper);
        postOnAnimation(stepper);
    }

    public void onSensingStopped() {
        sensing = false;
        removeCallbacks(stepper);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            createWorld(w, h);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (world != null) {
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            addBody(child);
        }
    }

    private void createWorld(int width, int height) {
        world = new World(new Vec2(0f, 9.8f));
        float w = width / PIXELS_PER_METER;
        float h = height / PIXELS_PER_METER;
        addWall(w / 2, -0.5f, w / 2, 0.5f);
        addWall(w / 2, h + 0.5f, w / 2, 0.5f);
        addWall(-0.5f, h / 2, 0.5f, h / 2);
        addWall(w + 0.5f, h / 2, 0.5f, h / 2);
        for (int i = 0; i < getChildCount(); i++) {
            addBody(getChildAt(i));
        }
    }

    private void addWall(float x, float y, float halfWidth, float halfHeight) {
        BodyDef def = new BodyDef();
        def.type = BodyType.STATIC;
        def.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        world.createBody(def).createFixture(shape, 0f);
    }

    private void addBody(View child) {
        float halfW = Math.max(1, child.getMeasuredWidth()) / 2f / PIXELS_PER_METER;
        float halfH = Math.max(1, child.getMeasuredHeight()) / 2f / PIXELS_PER_METER;
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set((child.getLeft() + child.getMeasuredWidth() / 2f) / PIXELS_PER_METER,
                (child.getTop() + child.getMeasuredHeight() / 2f) / PIXELS_PER_METER);
        FixtureDef fixture = new FixtureDef();
        if (Boolean.TRUE.equals(child.getTag(R.id.gravity_keyboard_view_circle_tag))) {
            CircleShape circle = new CircleShape();
            circle.m_radius = Math.max(halfW, halfH);
            fixture.shape = circle;
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(halfW, halfH);
            fixture.shape = box;
        }
        Object density = child.getTag(R.id.gravity_keyboard_view_density_tag);
        fixture.density = density instanceof Number ? ((Number) density).floatValue() : 1f;
        fixture.friction = 0.3f;
        fixture.restitution = 0.3f;
        Body body = world.createBody(def);
        body.createFixture(fixture);
        body.setUserData(child);
    }

    private void step() {
        if (world == null) {
            return;
        }
        world.step(STEP_SECONDS, 8, 3);
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            Object data = body.getUserData();
            if (data instanceof View) {
                View child = (View) data;
                Vec2 p = body.getPosition();
                child.setX(p.x * PIXELS_PER_METER - child.getWidth() / 2f);
                child.setY(p.y * PIXELS_PER_METER - child.getHeight() / 2f);
                child.setRotation((float) Math.toDegrees(body.getAngle()));
            }
        }
    }
}
