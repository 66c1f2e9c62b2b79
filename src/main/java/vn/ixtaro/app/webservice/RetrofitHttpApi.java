package vn.ixtaro.app.webservice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds and caches the Retrofit service for the current base URL. Callers reset it and set the
 * host before each request. The service returns raw ResponseBody, so no converter is added.
 */
public enum RetrofitHttpApi {
    INSTANCE;

    private static final int TIMEOUT_SECONDS = 30;

    private String hostUrl;
    private Retrofit retrofit;
    private RetrofitHttpService service;

    // Drops the cached Retrofit and service so the next call is built for the current host.
    public void reset() {
        retrofit = null;
        service = null;
    }

    public void setHostUrl(String baseUrl) {
        hostUrl = baseUrl;
        reset();
    }

    public RetrofitHttpService EmozikHttpService() {
        if (service == null) {
            if (retrofit == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build();
                // Callbacks run on the main thread, as the callers update views and show toasts.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                retrofit = new Retrofit.Builder()
                        .baseUrl(hostUrl != null ? hostUrl : RetrofitHttpConfig.HOST_URL)
                        .client(client)
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                mainHandler.post(command);
                            }
                        })
                        .build();
            }
            service = retrofit.create(RetrofitHttpService.class);
        }
        return service;
    }
}
