package com.bralerix.model.app;

/** The content server's answer: an error code (0 when it worked), its message, and the data. */
public class ResultData<T> {
    public int errorCode;
    public String errorMsg;
    public T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
