/*
 * Bounded queue for one producer thread and one consumer thread over the shared slot array, where
 * a null slot means free. offer writes the element and then advances producerIndex; poll reads the
 * slot, nulls it and advances consumerIndex. The producer keeps a look-ahead limit so that most
 * offers skip the full check. producerLookAhead is a plain field, so offer must stay on a single
 * thread, and likewise poll.
 */
package rx.internal.util.atomic;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue<E> extends AtomicArrayQueue<E> {
    /**
     * Read once from a system property, with 4096 as the default.
     */
    private final static Integer MAX_LOOK_AHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final AtomicLong producerIndex;//生产者索引

    /**
     * Slots of indexes below this are known to be free, so offer need not inspect them.
     */
    long producerLookAhead;//生产者预读上限

    final AtomicLong consumerIndex;//消费者索引

    final int lookAheadStep;//预读步长


    public SpscQueue(int capacity) {
        super(capacity);
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // Example: capacity 16 gives min(4, 4096) = 4. A capacity under 4 gives 0, which makes
        // every offer check its own slot.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOK_AHEAD_STEP);
    }

    private long lvConsumerIndex() {
        return consumerIndex.get();
    }

    private long lvProducerIndex() {
        return producerIndex.get();
    }

    private void soConsumerIndex(long v) {
        consumerIndex.lazySet(v);
    }

    private void soProducerIndex(long v) {
        producerIndex.lazySet(v);
    }

    @Override
    public boolean isEmpty() {
        return lvProducerIndex() == lvConsumerIndex();
    }

    @Override
    public boolean offer(E e) {
        // Null is refused because a null slot is how both sides tell a free slot from a taken one.
        if(null == e){
            throw new NullPointerException("Null is not a valid element");
        }

        final AtomicReferenceArray<E> lb = buffer;
        final int m = mask;

        long pLimit = producerLookAhead;
        long pIndex = producerIndex.get();
        int pIndexmask = calcElementOffset(pIndex, m);

        // Example with step 4: at index 0, the slot of index 4 is checked. If it is free, indexes
        // 0 to 3 are written with no further check, because the consumer frees slots in order. If
        // it is taken but the current slot is free, this one offer proceeds; if the current slot
        // is taken, the queue is full.
        if (pIndex >= pLimit) {
            long lookAheadIndex = pIndex + lookAheadStep;
            int lookAheadmask = calcElementOffset(lookAheadIndex, m);
            if (lvElement(lb, lookAheadmask) == null) {
                producerLookAhead = lookAheadIndex;
            } else if (lvElement(lb, pIndexmask) != null) {
                return false;
            }
        }

        // The element is written before the index is published, so a consumer that sees the new
        // index also finds the element.
        soElement(lb, pIndexmask, e);
        soProducerIndex(pIndex + 1L);
        return true;
    }

    @Override
    public E peek() {
        return lvElement(calcElementOffset(consumerIndex.get()));
    }

    @Override
    public E poll() {
        long cIndex = consumerIndex.get();
        int cmask = calcElementOffset(cIndex);
        AtomicReferenceArray<E> lb = buffer;
        E value = lvElement(lb, cmask);

        // An empty slot means there is nothing to take, and the consumer index stays where it is.
        if(null == value){
            return null;
        }

        // The slot is cleared before the index moves; that clearing is what frees it for the
        // producer's slot checks.
        soElement(lb, cmask, null);
        soConsumerIndex(cIndex + 1);
        return value;
    }

    @Override
    public int size() {
        // The consumer index is re-read around the producer read until it stays put. The
        // difference is therefore a snapshot, never taken against a consumer index newer than the
        // producer index that was read.
        long consumerIndexBefore = lvConsumerIndex();
        while(true){
            final long currentProdIndex = lvProducerIndex();
            final long currentConsIndex = lvConsumerIndex();
            if(consumerIndexBefore == currentConsIndex){
                return (int)(currentProdIndex- currentConsIndex);
            }else {
                consumerIndexBefore = currentConsIndex;
            }
        }
    }
}
