/*
 * Wraps one int size, fixed when constructed, with no accessors.
 */
package app.metrics;

public class Size {
  private int size;

  public Size(int size) {
    this.size = size;
  }
}
