/*
 * Represents a verification that has already failed: conditions chained later are ignored, and
 * check reports the failure according to the mode. The error is built once at construction, so its
 * stack trace reflects where this verifier was created.
 */
package window.core

internal class FailingVerifier(
    private val value: Any,
    private val tag: String,
    private val message: String,
    private val logger: Logger,
    private val mode: Verifier.Mode
) : Verifier() {

    // Drops the two innermost frames so the trace starts at the caller
    private val error = VerificationError(buildMessage(value, message)).apply {
        stackTrace = stackTrace.drop(2).toTypedArray()
    }

    /**
     * Returns itself unchanged, so no chained condition can turn this failure into a pass.
     */
    override fun onlyIf(message: String, condition: (Any) -> Boolean): Verifier = this

    /**
     * STRICT throws the prebuilt error, LOG passes the tag and a freshly built message to the
     * logger, and QUIET does nothing; in both non-throwing modes the result is null.
     */
    override fun check(): Any? {
        when (mode) {
            Verifier.Mode.STRICT -> throw error
            Verifier.Mode.LOG -> logger.log(tag, buildMessage(value, message))
            Verifier.Mode.QUIET -> {} // Do nothing
        }
        return null
    }
}
