/*
 * Receives the outcome of an asynchronous Call: either a Response or a Throwable.
 */
package call;

import retrofit2.Response;

public interface Callback<T> {
  /** 表示请求执行成功的回调方法 */
  void onResponse(Call<T> call, Response<T> response);

  /** 表示请求执行失败的回调方法 */
  void onFailure(Call<T> call, Throwable t);
}
