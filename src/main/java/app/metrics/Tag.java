/*
 * Wraps one int label, fixed when constructed, with no accessors.
 */
package app.metrics;

public class Tag {
  private int label;

  public Tag(int label) {
    this.label = label;
  }
}
