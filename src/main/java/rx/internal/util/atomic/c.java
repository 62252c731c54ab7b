package rx.internal.util.atomic;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class c<E> extends a_2<E> {
    private final static Integer g = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final AtomicLong c;//生产者索引

    long d;//生产者预读上限

    final AtomicLong e;//消费者索引

    final int f;//预读步长


    public c(int capacity) {
        super(capacity);
        c = new AtomicLong();
        e = new AtomicLong();
        f = Math.min(capacity / 4, g);
    }

    private long f() {
        return e.get();
    }

    private long g() {
        return c.get();
    }

    private void h(long v) {
        e.lazySet(v);
    }

    private void i(long v) {
        c.lazySet(v);
    }

    @Override
    public boolean isEmpty() {
        return g() == f();
    }

    @Override
    public boolean offer(E e) {
        if(null == e){
            throw new NullPointerException("Null is not a valid element");
        }

        final AtomicReferenceArray<E> lb = a;
        final int m = b;

        long pLimit = d;
        long pIndex = c.get();
        int pIndexmask = b(pIndex, m);

        if (pIndex >= pLimit) {
            long lookAheadIndex = pIndex + f;
            int lookAheadmask = b(lookAheadIndex, m);
            if (d(lb, lookAheadmask) == null) {
                d = lookAheadIndex;
            } else if (d(lb, pIndexmask) != null) {
                return false;
            }
        }

        e(lb, pIndexmask, e);
        i(pIndex + 1L);
        return true;
    }

    @Override
    public E peek() {
        return c(a(e.get()));
    }

    @Override
    public E poll() {
        long cIndex = e.get();
        int cmask = a(cIndex);
        AtomicReferenceArray<E> lb = a;
        E value = d(lb, cmask);

        if(null == value){
            return null;
        }

        e(lb, cmask, null);
        h(cIndex + 1);
        return value;
    }

    @Override
    public int size() {
        long consumerIndexBefore = f();
        while(true){
            final long currentProdIndex = g();
            final long currentConsIndex = f();
            if(consumerIndexBefore == currentConsIndex){
                return (int)(currentProdIndex- currentConsIndex);
            }else {
                consumerIndexBefore = currentConsIndex;
            }
        }
    }
}
