/*
 * Contract for an effect that writes its value for a given time into a shared EffectState.
 */
package app.effect;

import com.bralerix.effect.EffectState;

public interface EffectAnimation {
    void apply(EffectState effectState, long time);
}
