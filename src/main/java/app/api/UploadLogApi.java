/*
 * Declares a Retrofit service whose single GET call fetches an upload-log token, with the API
 * version put into the path.
 */
package app.api;

import com.branenex.client.views.living.bean.ComResponse;
import com.branenex.client.views.living.bean.ResponseBodyUploadToken;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UploadLogApi {

    @GET("api/{apiVersion}/upload_log_token")
    Flowable<ComResponse<ResponseBodyUploadToken>> fetchUploadLogToken(@Path("apiVersion") String version);
}
