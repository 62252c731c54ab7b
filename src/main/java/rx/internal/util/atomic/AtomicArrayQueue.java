/*
 * Base class of the array-backed queues. It holds the slot array and mask, maps ever-growing long
 * indexes to slots, and wraps slot reads and ordered writes; subclasses keep their own indexes and
 * implement offer, poll, peek and size.
 */
package rx.internal.util.atomic;

import rx.internal.util.unsafe.Pow2;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

abstract class AtomicArrayQueue<E> extends AbstractQueue<E> {
    protected final int mask;//数组长度 -1
    protected final AtomicReferenceArray<E> buffer;//对象数组

    public AtomicArrayQueue(int capacity) {
        // Masking works as a modulo only when the length is a power of two: length 16 with mask 15
        // maps index 17 to slot 1.
        int actualCapacity = Pow2.roundToPowerOfTwo(capacity);

        mask = actualCapacity - 1;
        buffer = new AtomicReferenceArray<E>(actualCapacity);
    }

    // 下标按数组掩码取槽位
    protected final int calcElementOffset(long index) {
        // The long is cut to its low 32 bits first; with a mask below 2^31, the slot is still the
        // index modulo the length.
        return ((int)index) & mask;
    }

    // 下标按指定掩码取槽位
    protected final int calcElementOffset(long index, int mask) {
        return ((int)index) & mask;
    }

    protected final E lvElement(int index) {
        return lvElement(buffer, index);
    }

    /**
     * Drains through poll rather than wiping the array, so slot contents and the subclass indexes
     * move together. It keeps spinning while isEmpty still reports elements.
     */
    @Override
    public void clear() {
        while (poll() != null || !isEmpty());
    }

    // 读取槽位元素
    protected final E lvElement(AtomicReferenceArray<E> buffer, int index) {
        return buffer.get(index);
    }

    // 延迟写入槽位元素
    protected final void soElement(AtomicReferenceArray<E> buffer, int index, E value) {
        // lazySet is an ordered store: earlier writes become visible no later than this one, but
        // other threads may see it only after a delay.
        buffer.lazySet(index, value);
    }

    /**
     * AbstractCollection methods that iterate, such as contains and toString, throw through this.
     */
    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}
