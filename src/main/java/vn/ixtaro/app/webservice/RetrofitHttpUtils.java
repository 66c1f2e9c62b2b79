/*
 * Builds JSON request bodies for the POST calls in RetrofitHttpService.
 */
package vn.ixtaro.app.webservice;

import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitHttpUtils {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    public static RequestBody createRequestBody(Object object) {
        String json = new GsonBuilder().create().toJson(object);
        return RequestBody.create(JSON, json);
    }
}
