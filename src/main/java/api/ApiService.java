/*
 * Declares the app's two API calls as RxJava Observables of raw Gson JSON objects, which callers
 * read field by field; a Retrofit such as ApiClient's creates the working calls.
 */
package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's API. Both answer {"code": ..., "data": ...}.
 */
public interface ApiService {
    @GET("api/version")
    Observable<JsonObject> getVersionInfo();

    /**
     * Sends the five values as form fields in the POST body, with the API level written as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("api/heartbeat")
    Observable<JsonObject> heartbeat(@Field("device_id") String deviceId, @Field("brand") String brand,
                                     @Field("model") String model, @Field("api_level") int apiLevel,
                                     @Field("version") String version);
}
