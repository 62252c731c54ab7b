/*
 * Retrofit interface with one GET call that fetches an upload token, substituting the API version
 * into the path and emitting the wrapped response as a Flowable.
 */
package com.branenex.client.api;

import com.branenex.client.course.model.ComResponse;
import com.branenex.client.course.model.ResponseBody_UploadToken;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {
    @GET("api/{apiVersion}/upload_log_token")
    Flowable<ComResponse< ResponseBody_UploadToken>> getUploadToken(@Path("apiVersion") String apiVersion);

}
