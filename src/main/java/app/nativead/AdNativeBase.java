/*
 * Wraps a network-specific native ad object behind one common type, and each subclass defines how
 * its ad is destroyed.
 */
package app.nativead;

/**
 * 原生广告对象的包装类
 */
public abstract class AdNativeBase {

    private Object value;


    public AdNativeBase(Object value) {
        this.value = value;
    }


    public final Object getValue() {
        return this.value;
    }


    public abstract void destroy();
}
