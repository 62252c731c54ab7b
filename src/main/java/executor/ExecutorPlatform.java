/*
 * Wraps an ExecutorService in a platform.BasePlatform subclass; the pool size it reports is a
 * fixed 0.
 */
package executor;

import java.util.concurrent.ExecutorService;

/** 名为 ExecutorPlatform 类，继承自 platform.BasePlatform */
public class ExecutorPlatform extends platform.BasePlatform {


  public ExecutorPlatform(ExecutorService executorService) {
    super(executorService);
  }

  public int getPoolSize() {
    return 0;
  }
}
