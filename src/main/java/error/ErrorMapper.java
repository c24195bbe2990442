/*
 * Turns any throwable into an ApiException with a numeric code chosen by exception type and keeps
 * the original throwable as its cause.
 */
package error;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class ErrorMapper {
    public static final ErrorMapper instance = new ErrorMapper();

    private ErrorMapper() {
    }

    /**
     * The first matching test wins. ConnectException is a subclass of SocketException, so it is
     * checked first and yields 1001 rather than 1002.
     */
    public static final ApiException toApiException(Throwable e) {
        if ((e instanceof HttpException) || (e instanceof ConnectException)) {
            ApiException apiException = new ApiException(e, 1001);
            apiException.setMessage(e.getMessage());
            return apiException;
        }
        // A ServerException keeps its own code and detail text, so code 500 with detail "busy"
        // gives an ApiException with code 500.
        if (e instanceof ServerException) {
            ApiException apiException = new ApiException(e, ((ServerException) e).getCode());
            apiException.setMessage(((ServerException) e).getDetail());
            return apiException;
        }
        if ((e instanceof SocketException) || (e instanceof UnknownHostException)) {
            ApiException apiException = new ApiException(e, 1002);
            apiException.setMessage(e.getMessage());
            return apiException;
        }
        // Timeouts and interruptions share code 1003.
        if (e instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(e, 1003);
            apiException.setMessage(e.getMessage());
            return apiException;
        }
        if (e instanceof InterruptedException) {
            ApiException apiException = new ApiException(e, 1003);
            apiException.setMessage(e.getMessage());
            return apiException;
        }
        // An existing ApiException is returned as it is, so mapping it twice keeps the first code.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // Every other throwable gets code 1000 and its own message.
        ApiException apiException = new ApiException(e, 1000);
        apiException.setMessage(e.getMessage());
        return apiException;
    }
}
