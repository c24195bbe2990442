package window.core

/**
 * A chain of conditions on one value: onlyIf adds a condition, check returns the value when all
 * held. FailingVerifier stands for a chain whose condition failed.
 */
abstract class Verifier {
    enum class Mode { STRICT, LOG, QUIET }

    abstract fun onlyIf(message: String, condition: (Any) -> Boolean): Verifier

    abstract fun check(): Any?

    protected fun buildMessage(value: Any, message: String): String = "$message value: $value"
}

/** Receives the message of a failed check in Verifier.Mode.LOG. */
interface Logger {
    fun log(tag: String, message: String)
}

/** Thrown by a failed check in Verifier.Mode.STRICT. */
class VerificationError(message: String) : Exception(message)
