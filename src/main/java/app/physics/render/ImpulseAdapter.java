package app.physics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
final class ImpulseAdapter extends FunctionReferenceImpl implements Function2 {
    ImpulseAdapter(Object obj) {
        super(2, obj, PhysicsRenderer.class, "impulse", "impulse(FF)V", 0);
    }

    public final void applyImpulse(float f, float f2) {
        // The receiver stored by the super constructor is cast back to the renderer.
        PhysicsRenderer.dispatchImpulse((PhysicsRenderer) getBoundReceiver(), f, f2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both arguments must be Numbers. Each is narrowed to float.
        applyImpulse(((Number) obj).floatValue(), ((Number) obj2).floatValue());
        return Unit.INSTANCE;
    }
}
