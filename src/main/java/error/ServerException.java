/*
 * Unchecked exception carrying a server error code and detail text, which ErrorMapper copies into
 * an ApiException.
 */
package error;

public final class ServerException extends RuntimeException {
    private int code;
    private String detail;

    public ServerException(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public final int getCode() {
        return code;
    }

    public final String getDetail() {
        return detail;
    }
}
