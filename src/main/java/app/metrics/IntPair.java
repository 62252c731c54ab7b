/*
 * Holds an int key and value fixed at construction; only value has a getter.
 */
package app.metrics;

public class IntPair {
  private int key;
  private int value;

  public IntPair(int key, int value) {
    this.key = key;
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
