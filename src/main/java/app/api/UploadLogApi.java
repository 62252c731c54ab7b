package app.api;

import com.branenex.client.views.living.bean.ComResponse;
import com.branenex.client.views.living.bean.ResponseBodyUploadToken;

import zl.s;

/**
 * Created through ApiClient, this service resolves its paths against ApiManager.apiHost.
 */
public interface UploadLogApi {

    @zl.f_2("api/{apiVersion}/upload_log_token")
    kh.f_2<ComResponse<ResponseBodyUploadToken>> fetchUploadLogToken(@s("apiVersion") String version);
}
