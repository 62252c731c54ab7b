/*
 * Process-wide holder of three executors created once when the class loads. The background service
 * and the lightweight executor come from ExecutorFactory, and the third runs work on the caller's
 * thread. Tasks.callAsync submits to the background executor.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import taskimpl.ExecutorFactory;

public final class AppExecutors {

  private static final AppExecutors instance = new AppExecutors();

  private final ExecutorService backgroundExecutor;
  private final Executor mainThreadExecutor;

  private final Executor lightweightExecutor;

  private AppExecutors() {
    this.backgroundExecutor = ExecutorFactory.createBackgroundExecutor();
    // Commands given to this field run synchronously on whichever thread calls execute.
    this.mainThreadExecutor = new InlineExecutor();

    this.lightweightExecutor = ExecutorFactory.createLightweightExecutor();
  }

  static ExecutorService getBackgroundExecutor() {
    return instance.backgroundExecutor;
  }

  // Runs each command directly on the calling thread.
  static final class InlineExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
      command.run();
    }
  }

  public static Executor getLightweightExecutor() {
    return instance.lightweightExecutor;
  }
}
