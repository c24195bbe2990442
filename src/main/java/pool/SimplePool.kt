/*
 * Fixed-capacity stack of reusable instances: release pushes onto the top and acquire pops the
 * most recently released one, or returns null when empty.
 */
package pool

import androidx.core.util.Pools

open class SimplePool<T : Any> constructor(maxPoolSize: Int) : Pools.Pool<T> {

    private var size: Int = 0

    private val items: Array<Any?>

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    private operator fun contains(o: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === o) {
                return true
            }
        }
        return false
    }

    open override fun release(instance: T): Boolean {
        // Identity check over pooled slots, so releasing the same object twice throws
        // IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        // When the pool is full, the instance is not kept and the caller gets false.
        return false
    }

    open override fun acquire(): T? {
        if (size > 0) {
            val index = size - 1
            val instance = items[index]
            items[index] = null
            size--
            return instance as T
        }
        return null
    }

}
