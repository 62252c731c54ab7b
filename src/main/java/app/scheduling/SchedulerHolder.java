package app.scheduling;

import app.reactive.Scheduler;

import app.reactive.plugins.Hooks;
import app.reactive.plugins.Plugins;
import app.reactive.plugins.SchedulersHook;

import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.SchedulerLifecycle;

public final class SchedulerHolder {

    private static final AtomicReference<SchedulerHolder> INSTANCE = new AtomicReference<>();

    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    private SchedulerHolder() {
        final SchedulersHook hook = Plugins
                .getInstance().getSchedulersHook();
        {
            final Scheduler tmp = hook.getComputationScheduler();

            computationScheduler = tmp != null ? tmp : SchedulersHook.createComputationScheduler();
        }
        {
            final Scheduler tmp = hook.getIoScheduler();

            ioScheduler = tmp != null ? tmp : SchedulersHook.createIoScheduler();
        }
        {
            final Scheduler tmp = hook.getNewThreadScheduler();

            newThreadScheduler = tmp != null ? tmp : SchedulersHook.createNewThreadScheduler();
        }
    }

    private static SchedulerHolder getInstance() {

        SchedulerHolder schedulerHolder = INSTANCE.get();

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


    public static Scheduler getIoScheduler() {
        return Hooks.onIoScheduler(
                getInstance().ioScheduler
        );
    }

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
