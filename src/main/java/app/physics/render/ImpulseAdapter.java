package app.physics.render;

import mr.Unit;

import yr.Function2;

import zr.k_2;

final class ImpulseAdapter extends k_2 implements Function2 {
    ImpulseAdapter(Object obj) {
        super(2, obj, PhysicsRenderer.class, "impulse", "impulse(FF)V", 0);
    }

    public final void applyImpulse(float f, float f2) {
        // The receiver stored by the super constructor is cast back to the renderer.
        PhysicsRenderer.dispatchImpulse((PhysicsRenderer) this.b, f, f2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both arguments must be Numbers. Each is narrowed to float.
        applyImpulse(((Number) obj).floatValue(), ((Number) obj2).floatValue());
        return Unit.INSTANCE;
    }
}
