package app.datasource

import r1.f_2

object Flows {
    /** Runs [block] on a mutable copy of the stored value and stores that copy. */
    suspend fun runWithSession(
        source: f_2<d_2>,
        block: suspend (a_2) -> Unit,
    ): d_2 = source.a { value ->
        val session = value.c()
        block(session)
        session
    }
}
