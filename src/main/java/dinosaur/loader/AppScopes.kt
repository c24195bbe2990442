package dinosaur.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Process-wide coroutine scopes of the dinosaur game: loads that outlive a single view. */
object AppScopes {
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun io(): CoroutineScope = ioScope
}
