package d3

/**
 * Instantiates input mergers by class name.
 */
abstract class k_2  {
    companion object {
        private val TAG = m_2.i("InputMerger")

        @JvmStatic
        fun a(className: String): i_2? {
            // Needs an accessible no-arg constructor. Lookup, construction and cast failures are
            // all logged and return null.
            try {
                return Class.forName(className)
                    .getDeclaredConstructor().newInstance() as i_2
            } catch (e: Exception) {
                m_2.e().d(
                    TAG,
                    "Trouble instantiating $className",
                    e
                )
            }
            return null
        }
    }
}
