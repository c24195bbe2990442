package app.common

/** Hands a fetch's result (null when it failed) back to the caller. */
fun interface Callback<T> {
    fun onResult(data: T)
}
