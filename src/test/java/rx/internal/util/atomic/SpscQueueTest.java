/*
 * Checks SpscQueue as a bounded FIFO whose capacity is rounded up to a power of two, and checks
 * that it rejects null elements.
 */
package rx.internal.util.atomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpscQueueTest {

    @Test
    public void boundedFifoRoundedToPowerOfTwo() {
        SpscQueue<Integer> queue = new SpscQueue<>(3); // rounded up to 4 slots
        for (int i = 0; i < 4; i++) {
            assertTrue(queue.offer(i));
        }
        // The fifth offer fails because 3 was rounded to 4 slots and all are full.
        assertFalse(queue.offer(4));
        assertEquals(4, queue.size());
        assertEquals(Integer.valueOf(0), queue.poll());
        assertTrue(queue.offer(4)); // the freed slot is reused
        for (int i = 1; i <= 4; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }
        // An empty queue gives null rather than throwing.
        assertNull(queue.poll());
        assertTrue(queue.isEmpty());
    }

    @Test(expected = NullPointerException.class)
    public void nullIsRejected() {
        new SpscQueue<String>(2).offer(null);
    }
}
