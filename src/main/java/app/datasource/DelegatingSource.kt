package app.datasource

import ns.e_2
import r1.f_2

/** Delegates to another store and freezes every value that an update produces. */
class DelegatingSource(private val delegate: f_2<d_2>) : f_2<d_2> {

    override suspend fun a(transform: suspend (d_2) -> d_2): d_2 =
        delegate.a { value ->
            val result = transform(value)
            (result as a_2).f()
            result
        }

    override val data: e_2<d_2>
        get() = delegate.data
}
