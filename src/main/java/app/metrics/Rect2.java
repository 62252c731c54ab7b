/*
 * Mutable rectangle of four int edges with getters and setters; nothing enforces left not
 * exceeding right or top not exceeding bottom, and all edges start at 0.
 */
package app.metrics;

public class Rect2 {
  private int left;
  private int top;
  private int right;
  private int bottom;

  public int getBottom() {
    return bottom;
  }

  public int getTop() {
    return top;
  }

  public int getRight() {
    return right;
  }

  public int getLeft() {
    return left;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setLeft(int left) {
    this.left = left;
  }
}
