package listener;

import com.raltanor.model.LightingStyle;

/** Told when a row of the LED style list is picked; isLocked is true while the style needs an unlock. */
public interface LightingStyleListener {
    void onStyleSelected(LightingStyle style, int position, boolean isLocked);
}
