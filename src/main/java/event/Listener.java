package event;

/** Told when the stored live shader changes, so a running shader engine draws the new one. */
public interface Listener {
    void onChanged();
}
