/*
 * Immutable wrapper around one int count, fixed at construction.
 */
package app.metrics;

public class Counter {
  private int count;

  public Counter(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }
}
