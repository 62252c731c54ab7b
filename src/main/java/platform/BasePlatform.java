/*
 * Gives subclasses one ExecutorService passed to the constructor; the field is final, so it is
 * never replaced.
 */
package platform;

import java.util.concurrent.ExecutorService;

/**
 * Base of the platforms that run their work on an ExecutorService.
 */
public abstract class BasePlatform {

    protected final ExecutorService executorService;

    public BasePlatform(ExecutorService executorService) {
        this.executorService = executorService;
    }
}
