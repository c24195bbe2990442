/*
 * Stores an integer rectangle by its four edges, derives width and height from them, and converts
 * to and from android.graphics.Rect. Equality and hashing use all four edges, so two Bounds of the
 * same size at different positions are unequal.
 */
package window.core

import android.graphics.Rect

/**
 * Nothing orders the edges, so a right edge less than left gives a negative width.
 */
class Bounds(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    fun getHeight(): Int {
        return bottom - top
    }
    fun getLeft(): Int {
        return left
    }
    fun getTop(): Int {
        return top
    }
    fun getWidth(): Int {
        return right - left
    }
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)
    /**
     * Only an exact zero in either dimension counts as empty, so a negative size does not; for
     * example, 10,10,10,50 has width 0 and is empty.
     */
    fun isEmpty(): Boolean {
        return getHeight() == 0 || getWidth() == 0
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as Bounds
        if (left != other.left) {
            return false
        }
        if (top != other.top) {
            return false
        }
        if (right != other.right) {
            return false
        }
        return bottom == other.bottom
    }
    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }
    override fun hashCode(): Int {
        // Folds the same four edges that equals compares with a multiplier of 31, keeping hash
        // codes consistent with equality.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }
    override fun toString(): String {
        // For example, edges 1,2,3,4 render as "Bounds { [1,2,3,4] }".
        return Bounds::class.java.simpleName + " { [" + left + "," + top + "," + right + "," + bottom + "] }"
    }
}
