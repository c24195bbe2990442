/*
 * Creates an InputMerger from a class name by reflection, logging and returning null when that
 * fails.
 */
package d3

import androidx.work.InputMerger
import androidx.work.Logger

/**
 * Instantiates input mergers by class name.
 */
abstract class InputMergers  {
    companion object {
        private val TAG = Logger.tagWithPrefix("InputMerger")

        @JvmStatic
        fun fromClassName(className: String): InputMerger? {
            // The class needs a no-argument constructor and must be an InputMerger; a missing
            // class, missing constructor or failed cast is caught below.
            try {
                return Class.forName(className)
                    .getDeclaredConstructor().newInstance() as InputMerger
            } catch (e: Exception) {
                Logger.get().error(
                    TAG,
                    "Trouble instantiating $className",
                    e
                )
            }
            return null
        }
    }
}
