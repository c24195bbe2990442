package response;

import error.a_2;
import sq.b_2;

/**
 * Each kind of outcome arrives through its own abstract callback.
 */
public abstract class ResponseHandler {

    public abstract void handleResponse(a_2 e);

    public abstract void handleError(b_2 error);

    public abstract void handleResult(Object result);


}
