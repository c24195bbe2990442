/*
 * A compile-time constant, inlined into any class that reads it.
 */
package res;

public abstract class LayoutRes {
    public static final int colorRes = 2131427407;
}
