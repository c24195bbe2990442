/*
 * Holds a shared boxed false constant for code needing a Boolean.
 */
package app.init;

public abstract class Flags {
    public static final Boolean DEFAULT_FALSE = Boolean.FALSE;
}
