/*
 * Fetches a designer's info and theme list by designer key through DesignerService and sends each
 * outcome to a ResponseHandler. Both load methods build the service from the ApiClient singleton
 * and pass the Observable through SchedulerProvider.io(). Each then attaches an anonymous
 * BaseSubscriber that casts the success value to Designer or ThemeList for handleResult, sends an
 * ApiException to handleError and sends the Disposable to handleResponse. The repository keeps no
 * fields, so the two loads may be called in any order.
 */
package theme.designer;

import android.content.Context;

import com.zalrara.kikaguide.moduleBussiness.theme.model.Designer;
import com.zalrara.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.zalrara.modulesystem.SystemContext;

import api.ApiClient;
import error.ApiException;
import response.ResponseHandler;
import scheduler.SchedulerProvider;
import io.reactivex.disposables.Disposable;
import subscriber.BaseSubscriber;

public class DesignerRepository {
    /**
     * Neither argument is stored; each load gets its service from ApiClient instead.
     */
    public DesignerRepository(SystemContext systemContext, Context context) {
    }

    /**
     * Each call asks ApiClient for the service again. The result, any ApiException and the Disposable all
     * go to the given handler.
     */
    public void loadDesigner(String designerKey, ResponseHandler handler) {
        ((DesignerService) ApiClient.getInstance().create(DesignerService.class))
                .getDesignerInfo(designerKey)
                .c(SchedulerProvider.io())
                .a(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        // The cast requires the success value to be a Designer; any other type
                        // throws ClassCastException at this line.
                        handleDesigner((Designer) result);
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        handler.handleError(apiException);
                    }

                    // This override passes the Disposable on to handler.handleResponse, not to
                    // handler.handleError.
                    @Override
                    public void handleError(Disposable disposable) {
                        handler.handleResponse(disposable);
                    }

                    public void handleDesigner(Designer designer) {
                        handler.handleResult(designer);
                    }
                });
    }

    /**
     * Works like loadDesigner, but calls getThemes and hands a ThemeList to handler.handleResult.
     */
    public void loadThemes(String designerKey, ResponseHandler handler) {
        ((DesignerService) ApiClient.getInstance().create(DesignerService.class))
                .getThemes(designerKey)
                .c(SchedulerProvider.io())
                .a(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        // The cast requires a ThemeList here, just as onSuccess in loadDesigner
                        // requires a Designer.
                        handleThemes((ThemeList) result);
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        handler.handleError(apiException);
                    }

                    @Override
                    public void handleError(Disposable disposable) {
                        handler.handleResponse(disposable);
                    }

                    public void handleThemes(ThemeList themeList) {
                        handler.handleResult(themeList);
                    }
                });
    }
}
