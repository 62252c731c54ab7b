/*
 * Holds red, green and blue int channels, set separately with no range check or getters.
 */
package app.metrics;

public class Tint {
  private int red;
  private int green;
  private int blue;

  public void setRed(int red) {
    this.red = red;
  }

  public void setBlue(int blue) {
    this.blue = blue;
  }

  public void setGreen(int green) {
    this.green = green;
  }
}
