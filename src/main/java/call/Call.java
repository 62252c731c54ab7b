/*
 * Declares a request wrapper that yields a retrofit2 Response either synchronously or through a
 * Callback, and can be cancelled or cloned.
 */
package call;

import java.io.IOException;

import retrofit2.Response;

public interface Call<T> extends Cloneable {
  /** 同步执行当前的请求，返回一个 Response 对象 */
  Response<T> execute() throws IOException;

  /** 异步执行当前的请求 */
  void enqueue(Callback<T> callback);

  /** 取消当前的请求 */
  void cancel();

  /** 判断请求是否被取消 */
  boolean isCanceled();

  /** 创建一个新的 Call 对象，复制当前的请求 */
  Call<T> clone();


}
