/*
 * Holds a sliding window of sixteen integers, zero-filled at construction and on reset, and
 * reports whether each new value differs from an older one.
 */
package sampling;

import java.util.LinkedList;

// Simple queue object to keep track of changes.
public class ChangeTracker {
    private LinkedList<Integer> window;
    private int windowSize;

    public ChangeTracker() {
        this.window = new LinkedList<Integer>();
        this.windowSize = 16;
        for (int i = 0; i < this.windowSize; i++) {
            this.window.add(0);
        }
    }
    public void reset() {
        for (int i = 0; i < this.window.size(); i++) {
            this.window.set(i, 0);
        }
    }
    public boolean update(int data) {
        if (!this.window.isEmpty()) {
            this.window.pollFirst();
        }
        this.window.addLast(data);
        // The window stays at sixteen, so first is the value passed fifteen updates earlier; from
        // zeros, update(5) returns true.
        return !this.window.getFirst().equals(this.window.getLast());
    }
}
