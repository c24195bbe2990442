/*
 * Checked exception that wraps a cause together with an integer error code and a separately stored
 * message, as built by ErrorMapper.
 */
package error;

public final class ApiException extends Exception {
    private final int code;
    private String message;
    private final Throwable cause;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        cause = throwable;
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
