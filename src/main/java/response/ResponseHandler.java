/*
 * Abstract handler with three callbacks, taking an ApiException, a Disposable or a plain result
 * object.
 */
package response;

import error.ApiException;
import io.reactivex.disposables.Disposable;

public abstract class ResponseHandler {

    public abstract void handleResponse(ApiException e);

    public abstract void handleError(Disposable error);

    public abstract void handleResult(Object result);


}
