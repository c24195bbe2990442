package app.coordinates;

/**
 * Reads a point kept as an int pair {x, y}, as view offsets are passed around the keyboard.
 */
public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    /** A fresh {x, y} pair at the origin. */
    public static int[] newCoordinates() {
        return new int[2];
    }

    /** Whether the value is a real position: -1 stands for none. */
    public static boolean isValid(int coordinate) {
        return coordinate >= 0;
    }

    public static int getX(int[] coordinates) {
        return coordinates[0];
    }

    public static int getY(int[] coordinates) {
        return coordinates[1];
    }
}
