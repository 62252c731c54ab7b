/*
 * Loads a native library by name through System.loadLibrary; the static method is synchronized, so
 * concurrent callers run one at a time.
 */
package nativeutil;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLibraryLoader {


  private static AtomicBoolean loaded = new AtomicBoolean(false);

  // 使用 System.loadLibrary 加载本地库
  public static synchronized void loadLibrary(String libraryName) {
    if (loaded.compareAndSet(false, true)) {
      System.loadLibrary(libraryName);
      loaded.set(false);
    }
  }


}
