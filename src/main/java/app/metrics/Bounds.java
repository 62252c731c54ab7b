/*
 * Holds a start point, an end point and a radius as ints, each stored unchanged by its own setter
 * in any order, with no validation.
 */
package app.metrics;

public class Bounds {
  private int startX;
  private int startY;
  private int endX;
  private int endY;
  private int radius;

  public void setStartY(int startY) {
    this.startY = startY;
  }

  public void setStartX(int startX) {
    this.startX = startX;
  }

  public void setEndX(int endX) {
    this.endX = endX;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public void setEndY(int endY) {
    this.endY = endY;
  }
}
