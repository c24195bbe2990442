/*
 * A compile-time constant, inlined into any class that reads it.
 */
package res;

public abstract class SpacingRes {
    public static final int spacing = 2131165404;
}
