package runtime

// Shared empty array
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all elements from this collection.
 *
 * If this collection makes any guarantees as to what order its elements are returned by its iterator, this method must return the elements in the same order.
 */
public fun Collection<*>.toArray(): Array<Any?> {
    // Every empty result is the same shared zero-length array, which holds nothing to overwrite.
    if (size == 0) {
        return EMPTY_ARRAY
    }

    val iterator = iterator()
    // The collection reported elements but its iterator has none
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }

    // The size is only a hint; the loop trusts the iterator, so a collection that changes while
    // iterating still yields exactly what was iterated.
    val smallSize = size

    var smallResult = arrayOfNulls<Any>(smallSize)
    var smallLength = 0

    while (true) {
        if (smallLength >= smallResult.size) {
            if (iterator.hasNext()) {
                // More elements than reported: grow by about 1.5 times, so a size of 4 grows to 6
                // and then 9.
                smallResult = smallResult.copyOf(newSize(smallResult.size))
            } else {
                break
            }
        }
        else {
            if (iterator.hasNext()) {
                smallResult[smallLength++] = iterator.next()
            } else {
                // Fewer elements than reported: trim to the count actually read.
                return smallResult.copyOf(smallLength)
            }
        }
    }
    // Reached only when the iterator ends exactly as the array fills, so no trailing copy is
    // needed.
    return smallResult
}

public fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    // Read the collection's current size
    val size = size
    when {
        // If the collection is empty, set the first element of the array to null and return the array
        size == 0 -> {
            if (array.isNotEmpty()) {
                // The null marks where the collection's elements end in the caller's array.
                array[0] = null
            }
            return array
        }
        // If the collection is not empty, check if it has any elements
        else -> {
            val iterator = iterator()
            // If the collection has no elements, set the first element of the array to null and return the array
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            // We don't know the exact size of the iterator,
            // so use the old size as the size
            // If the array we get is large enough, use it directly,
            // we don't care if it contains garbage
            var smallResult =
                when {
                    size <= array.size -> array
                    // Otherwise, create a new array of the same component type
                    else ->
                        @Suppress("UNCHECKED_CAST")
                        java.lang.reflect
                            .Array
                            .newInstance(array.javaClass.componentType, size) as Array<Any?>
                }

            var index = 0
            // Fill the array, expanding it whenever it runs full
            while (true) {
                if (index >= smallResult.size) {
                    if (!iterator.hasNext()) {
                        // An exact fit returns the array unchanged with no null marker, even when
                        // it is the caller's array.
                        return smallResult
                    } else {
                        val newSize = newSize(smallResult.size)
                        smallResult = smallResult.copyOf(newSize)
                    }
                } else {
                    if (!iterator.hasNext()) {
                        // No more elements: truncate a new array, or null-terminate the caller's array
                        if (smallResult !== array) {
                            return smallResult.copyOf(index)
                        } else {
                            array[index] = null
                            return array
                        }
                    }
                    // The array's component type must accept each element, or the store fails at
                    // runtime.
                    smallResult[index++] = iterator.next()
                }
            }
        }
    }
}

// Calculate the new size of an array,
// which should be approximately 1.5 times larger than the current size
private fun newSize(size: Int): Int {
    // Calculate a value that is about 1.5 times larger than the current size
    var tempSize = (size * 3 + 1) ushr 1
    // On overflow, cap the size at Int.MAX_VALUE - 2,
    // or fail if the current size already reached that cap
    if (tempSize <= size) {
        tempSize = Int.MAX_VALUE - 2
        if (size >= Int.MAX_VALUE - 2) {
            throw OutOfMemoryError()
        }
    }
    return tempSize
}
