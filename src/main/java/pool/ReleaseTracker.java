/*
 * Records whether a pooled object has been released, so its owner can throw IllegalStateException
 * on use after release. Only code in the pool package can change the flag, through the
 * package-private setReleased.
 */
package pool;

import androidx.annotation.NonNull;

public abstract class ReleaseTracker {
    /**
     * The private constructor limits subclasses to nested ones, so create is the only way to get
     * an instance.
     */
    private ReleaseTracker() {
    }

    @NonNull
    public static ReleaseTracker create() {
        return new DefaultReleaseTracker();
    }

    private static class DefaultReleaseTracker extends ReleaseTracker{
        /**
         * Marked volatile so that a release on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean released;

        DefaultReleaseTracker() {
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    abstract void setReleased(boolean released);

    public abstract void throwIfReleased();
}
