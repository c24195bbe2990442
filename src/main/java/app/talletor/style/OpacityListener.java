/*
 * Callback receiving a new float alpha value when opacity changes.
 */
package app.talletor.style;

public interface OpacityListener {
    void onAlphaChanged(float alpha);
}
