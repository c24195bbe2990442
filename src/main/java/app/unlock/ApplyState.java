/*
 * Stages of applying a theme, reported by the unlock view model.
 */
package app.unlock;

public enum ApplyState {
    UNLOCK,
    APPLY,
    COMPLETE,
    APPLIED
}
