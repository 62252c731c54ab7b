/*
 * Builds object pools on androidx Pools.Pool that create instances on demand and reset them on
 * return. ManagedPool wraps a bounded SynchronizedPool. acquire reuses an idle instance or calls
 * the Factory, and release runs the Resetter before handing the instance back. For Poolable
 * objects, the ReleaseTracker flag is cleared on acquire and set on release, so holders of a stale
 * reference can fail fast via throwIfReleased. List pools empty each list on release; createPool
 * uses a shared no-op resetter.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    public interface Poolable {
        @NonNull
        ReleaseTracker getTracker();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> wrap(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // Poolable pools need no reset beyond the tracker flag, which ManagedPool already sets, so
        // the shared no-op resetter is used.
        return newManagedPool(pool, factory, noOpResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> newManagedPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new ManagedPool<>(pool, factory, resetter);
    }

    private static final class ManagedPool<T> implements Pools.Pool<T> {

        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        ManagedPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T instance = this.pool.acquire();
            if (instance == null) {
                // An empty pool falls back to the factory, so acquire returns whatever the factory
                // builds; the pool size never limits how many instances exist.
                instance = this.factory.create();
                // This logs only when verbose logging is on for the "FactoryPools" tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            // This runs for reused and newly created instances alike, so every acquired Poolable
            // starts marked as not released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().setReleased(false);
            }
            return instance;
        }

        @Override // androidx.core.util.Pools.Pool
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().setReleased(true);
            }
            // The reset happens before the wrapped release. If a full pool refuses the instance
            // and returns false, the instance is still reset and marked released, then simply
            // dropped.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, @NonNull Factory<T> factory) {
        // SynchronizedPool locks around acquire and release, so one pool can be shared between
        // threads; maxPoolSize caps only the idle instances kept.
        return wrap(new Pools.SynchronizedPool<>(maxPoolSize), factory);
    }

    @NonNull
    private static <T> Resetter<T> noOpResetter() {
        // The cast only retypes the one shared NO_OP instance, which ignores its argument and so
        // works for any T.
        return (Resetter<T>) NO_OP;
    }

    private static final Resetter<Object> NO_OP = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    @NonNull
    public static <T> Pools.Pool<List<T>> defaultListPool(){
        // Keeps up to 20 idle lists.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int maxPoolSize){
        return newManagedPool(new Pools.SynchronizedPool<>(maxPoolSize),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // ArrayList.clear keeps the backing array, so reused lists avoid
                        // regrowing, and every list comes back from acquire empty.
                        object.clear();
                    }
                });
    }
}
