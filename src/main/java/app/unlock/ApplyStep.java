/*
 * Steps of the unlock-and-apply flow, without the APPLIED state.
 */
package app.unlock;

public enum ApplyStep {
    UNLOCK,
    APPLY,
    COMPLETE
}
