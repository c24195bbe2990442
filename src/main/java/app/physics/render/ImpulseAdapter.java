/*
 * Wraps a PhysicsRenderer as a two-argument Kotlin function for a motion source; invoke turns both
 * numbers into floats, forwards them to the renderer's impulse handler and returns Unit.
 */
package app.physics.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
final class ImpulseAdapter extends FunctionReferenceImpl implements Function2 {
    ImpulseAdapter(Object renderer) {
        super(2, renderer, PhysicsRenderer.class, "impulse", "impulse(FF)V", 0);
    }

    public final void applyImpulse(float fx, float fy) {
        PhysicsRenderer.dispatchImpulse((PhysicsRenderer) getBoundReceiver(), fx, fy);
    }

    @Override
    public Object invoke(Object fx, Object fy) {
        applyImpulse(((Number) fx).floatValue(), ((Number) fy).floatValue());
        return Unit.INSTANCE;
    }
}
