package app.font2;

import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;

import error.ApiException;

import failure.RequestFailure;

import app.font.network.FontApi;

import network.ApiClient;

import response.ResponseHandler;

import scheduler.SchedulerProvider;

import subscriber.BaseSubscriber;

public class FontLoader {

    public void loadFontList(ResponseHandler handler) {
        ((FontApi) ApiClient.getInstance()
                .create(FontApi.class))
                .getFontList()
                .compose(SchedulerProvider.ioToMain())
                .subscribe(new BaseSubscriber<FontList>() {
                    @Override
                    public void handleError(ApiException e) {
                        handler.handleResponse(e);
                    }

                    @Override
                    public void onFailure(RequestFailure e) {
                        handler.handleError(e);
                    }

                    @Override
                    public void onSuccess(FontList fontList) {
                        handler.handleResult(fontList);
                    }
                });
    }
}
