package clicks;

/**
 * Told each time the DIY theme being edited changes, so the editor can refresh its preview.
 */
public interface ThemeChangeListener {
    void onThemeChanged();
}
