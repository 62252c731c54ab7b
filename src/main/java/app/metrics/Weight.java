/*
 * Immutable wrapper around one int weight, readable through getWeight.
 */
package app.metrics;

public class Weight {
  private int weight;

  public Weight(int weight) {
    this.weight = weight;
  }

  public int getWeight() {
    return weight;
  }
}
