/*
 * Builds Handlers that post asynchronous messages, which synchronization barriers do not hold
 * back. It also exposes a coroutine dispatcher over such a Handler on the main looper.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: HandlerDispatcher? = kotlin.runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            // default behaviour, regular handler
            return Handler(looper)
        }
        // API 28 and up provides Handler.createAsync. Older releases have only a hidden
        // constructor with an async flag, and a plain Handler is the last resort.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // invoke Handler.createAsync(looper)
            val createAsync = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return createAsync.invoke(null, looper) as Handler
        }
        // invoke new Handler(looper, callback, async)
        val ctor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (_: NoSuchMethodException) {
            // fallback to regular handler
            return Handler(looper)
        }
        return ctor.newInstance(looper, null, true)
    }
}
