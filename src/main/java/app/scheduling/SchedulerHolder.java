/*
 * Lazily builds one shared set of RxJava computation, IO and new-thread schedulers and hands out
 * the IO one. Each scheduler comes from the registered schedulers hook, or from
 * RxJavaSchedulersHook's default factory when the hook returns null for it. Creation takes no
 * lock: racing threads may each build a holder, but only the one installed by compareAndSet is
 * kept, and each loser shuts its own schedulers down.
 */
package app.scheduling;

import rx.Scheduler;

import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.SchedulerLifecycle;

public final class SchedulerHolder {

    /**
     * Holds the single installed holder; it is set once through compareAndSet and nothing here
     * clears it.
     */
    private static final AtomicReference<SchedulerHolder> INSTANCE = new AtomicReference<>();

    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    private SchedulerHolder() {
        final RxJavaSchedulersHook hook = RxJavaPlugins
                .getInstance().getSchedulersHook();
        {
            final Scheduler tmp = hook.getComputationScheduler();

            computationScheduler = tmp != null ? tmp : RxJavaSchedulersHook.createComputationScheduler();
        }
        {
            final Scheduler tmp = hook.getIOScheduler();

            ioScheduler = tmp != null ? tmp : RxJavaSchedulersHook.createIoScheduler();
        }
        {
            final Scheduler tmp = hook.getNewThreadScheduler();

            newThreadScheduler = tmp != null ? tmp : RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }

    private static SchedulerHolder getInstance() {

        SchedulerHolder schedulerHolder = INSTANCE.get();

        // After a lost race the loop re-reads INSTANCE, which is now set, so the second pass
        // returns the winner's holder.
        for (; ; ) {
            if (schedulerHolder != null) {
                return schedulerHolder;
            }

            schedulerHolder = new SchedulerHolder();
            if (INSTANCE.compareAndSet(null, schedulerHolder)) {
                return schedulerHolder;
            } else {
                // another thread won the race; release the schedulers created here
                schedulerHolder.shutdownInstance();
                schedulerHolder = INSTANCE.get();
            }
        }
    }


    /**
     * The cached IO scheduler still passes through RxJavaHooks.onIOScheduler on every call, so a
     * hook installed later can substitute a different scheduler.
     */
    public static Scheduler getIoScheduler() {
        return RxJavaHooks.onIOScheduler(
                getInstance().ioScheduler
        );
    }

    /**
     * Only schedulers that implement SchedulerLifecycle are shut down; any other scheduler is left
     * alone.
     */
    synchronized void shutdownInstance() {

        if (computationScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computationScheduler).shutdown();
        }
        if (ioScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) ioScheduler).shutdown();
        }
        if (newThreadScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThreadScheduler).shutdown();
        }
    }
}
