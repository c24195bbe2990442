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
     * Checks run in order, so the first matching type decides the code.
     */
    public static final ApiException toApiException(Throwable e) {
        // HTTP status failures and refused connections both get code 1001.
        if ((e instanceof HttpException) || (e instanceof ConnectException)) {
            ApiException e2 = new ApiException(e, 1001);
            e2.setMessage(e.getMessage());
            return e2;
        }
        if (e instanceof ServerException) {
            ApiException e3 = new ApiException(e, ((ServerException) e).getCode());
            e3.setMessage(((ServerException) e).getDetail());
            return e3;
        }
        // ConnectException is also a SocketException, but the earlier check has already given it
        // 1001.
        if ((e instanceof SocketException) || (e instanceof UnknownHostException)) {
            ApiException e4 = new ApiException(e, 1002);
            e4.setMessage(e.getMessage());
            return e4;
        }
        if (e instanceof SocketTimeoutException) {
            ApiException e5 = new ApiException(e, 1003);
            e5.setMessage(e.getMessage());
            return e5;
        }
        // Thread interruption shares the timeout code 1003.
        if (e instanceof InterruptedException) {
            ApiException e6 = new ApiException(e, 1003);
            e6.setMessage(e.getMessage());
            return e6;
        }
        // An existing ApiException is returned as is, not wrapped again.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // Any other throwable gets code 1000.
        ApiException e7 = new ApiException(e, 1000);
        e7.setMessage(e.getMessage());
        return e7;
    }
}
