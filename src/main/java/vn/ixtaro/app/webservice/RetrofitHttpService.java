/*
 * Retrofit turns this interface into HTTP calls resolved against a base URL.
 */
package vn.ixtaro.app.webservice;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitHttpService {
    /**
     * The command code becomes the relative path under the base URL, so one method serves any GET
     * command.
     */
    @GET("{CMD_CODE}")
    Call<ResponseBody> getList(@Path("CMD_CODE") String cmdCode);

    /**
     * The request body is passed through as given; RetrofitHttpUtils.createRequestBody builds a
     * JSON one.
     */
    @POST("{CMD_CODE}")
    Call<ResponseBody> getContentByPostMethod(@Path("CMD_CODE") String cmdCode, @Body RequestBody params);

    /**
     * Each method returns the raw ResponseBody, so the caller must parse the JSON and close the
     * body.
     */
    @GET("point/info/{id}")
    Call<ResponseBody> getPointInfo(@Path("id") String id);

    @GET("point/lo/info/{id}")
    Call<ResponseBody> getLoInfo(@Path("id") String id);

    @GET("point/lo/geojson/{id}")
    Call<ResponseBody> getLoGeojson(@Path("id") String id);

    /**
     * Retrofit omits a null lang from the query string.
     */
    @GET("Event")
    Call<ResponseBody> getNotification(@Query("lang") String lang);

    @GET("Event/{id}")
    Call<ResponseBody> getNotificationDetail(@Path("id") String id, @Query("lang") String lang);

    @GET("layer/list")
    Call<ResponseBody> getLayerList();
    @GET("layer/user/{id}")
    Call<ResponseBody> getLayerUser(@Path("id") String id);

    /**
     * Here the id travels as a query parameter, unlike the path ids above.
     */
    @GET("Exhibit/info")
    Call<ResponseBody> infoHienVat(@Query("id") String id, @Query("lang") String lang);
    @GET("Exhibit/search")
    Call<ResponseBody> searchHienVat(@Query("keyword") String keyword, @Query("lang") String lang);
}
