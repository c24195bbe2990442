/*
 * Plain option holder: a name, an enabled flag defaulting to true, and opacity.
 */
package app.theme;

public class ThemeOption {
    public String name;
    public boolean enabled = true;
    public float opacity;
}
