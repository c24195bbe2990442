package errors;

/**
 * Names the error codes a download reports to its listeners.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 0:
                return "download failed";
            case 4:
                return "a part of the file could not be downloaded";
            case 5:
                return "the downloaded file could not be finished";
            case 100:
                return "download failed for this listener";
            default:
                return "unknown error " + code;
        }
    }
}
