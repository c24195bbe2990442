/*
 * Fetches the font list through the FontApi service from NetworkModule, unwraps the data field of
 * ResultData, requires exactly one item with singleOrError and applies the SchedulerProvider
 * ioToMain transformer. The subscriber forwards an ApiException to handler.handleResponse, the
 * subscription Disposable to handler.handleError and the loaded FontList to handler.handleResult.
 */
package app.font2;

import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;

import error.ApiException;


import app.font.network.FontApi;

import app.api.NetworkModule;
import com.bralerix.model.app.ResultData;

import response.ResponseHandler;

import scheduler.SchedulerProvider;

import subscriber.BaseSubscriber;

public class FontLoader {

    public void loadFontList(ResponseHandler handler) {
        // singleOrError fails the stream if the source ends with no item or emits more than one; a
        // null data field also fails it, since RxJava map does not accept null.
        NetworkModule.create(FontApi.class)
                .getFontList().map(ResultData::getData).singleOrError()
                .compose(SchedulerProvider.<FontList>ioToMain())
                .subscribe(new BaseSubscriber<FontList>() {
                    @Override
                    public void handleError(ApiException e) {
                        handler.handleResponse(e);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable e) {
                        handler.handleError(e);
                    }

                    @Override
                    public void onSuccess(FontList fontList) {
                        handler.handleResult(fontList);
                    }
                });
    }
}
