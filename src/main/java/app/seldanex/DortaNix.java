/*
 * Mutable record with an int id, a title, a subtitle, a seconds count and a finished flag. Both
 * constructors start seconds at 0 and leave finished false. The two-argument one also leaves id at
 * 0, and no getter exposes id.
 */
package app.seldanex;

public class DortaNix {
  private int id;
  private String title;
  private String subtitle;
  private int seconds;
  private boolean finished;

  public DortaNix(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
    this.seconds = 0;
  }

  public DortaNix(int id, String title, String subtitle) {
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.seconds = 0;
  }

  public String getTitle() {
    return title;
  }

  public int getSeconds() {
    return seconds;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSeconds(int seconds) {
    this.seconds = seconds;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

}
