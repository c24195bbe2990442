/*
 * Set in a static block, so these are not compile-time constants.
 */
package res;

public abstract class ColorRes {

    public static final int iconRes;

    public static final int labelRes;

    static {
        iconRes = 2131099769;
        labelRes = 2131099770;
    }
}
