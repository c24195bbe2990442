package zallerio.selector;

/**
 * Told when the cool-font selector bar changes (opened, closed or reloaded), through
 * ZalleRioSelectorBarHelper.notifySelectorChanged.
 */
public interface ZalleRioSelectorListener {
    void onSelectorChanged();
}
