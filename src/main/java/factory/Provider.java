/*
 * Declares an abstract provider type whose static getInstance returns null here.
 */
package factory;

public abstract class Provider {
    public static Provider getInstance() {
        return null;
    }
}
