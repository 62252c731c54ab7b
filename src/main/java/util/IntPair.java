/*
 * Pair of ints set in the constructor and read through getters; there are no setters, so the
 * values never change.
 */
package util;

public class IntPair {

    private int first, second;

    public IntPair(int a, int b) {
        this.first = a;
        this.second = b;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
