/*
 * Wraps a reflected type in Gson's canonical form together with its raw class and a hash computed
 * once, so tokens compare by type and can serve as map keys.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a canonicalized {@link Type} together with its raw class and a cached hash code.
 */
public class TypeToken {
    private final Type type;
    private final Class rawType;
    private final int hash;

    private TypeToken(Type type) {
        // A null type throws NullPointerException before anything else runs.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static TypeToken fromClass(Class type) {
        return new TypeToken(type);
    }

    public static TypeToken fromType(Type type) {
        return new TypeToken(type);
    }

    public final Class getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares the canonical types, so fromClass(String.class) equals
        // fromType(String.class).
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
