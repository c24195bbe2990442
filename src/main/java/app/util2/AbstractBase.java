/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.util2;

public abstract class AbstractBase {
}
