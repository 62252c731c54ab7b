/*
 * Wraps one int level, fixed when constructed, with no accessors.
 */
package app.metrics;

public class Level2 {
  private int level;

  public Level2(int level) {
    this.level = level;
  }
}
