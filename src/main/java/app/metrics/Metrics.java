/*
 * Mutable holder for eight integer workout readings: distance, speed, time, steps, heart rate,
 * cadence, incline and calories. Each has a plain getter and setter with no validation, units or
 * range checks. Every field starts at 0 until set, and nothing ties one value to another, so
 * callers must keep them consistent themselves.
 */
package app.metrics;

public class Metrics {
  private int distance;
  private int speed;
  private int time;
  private int steps;
  private int heartRate;
  private int cadence;
  private int incline;
  private int calories;

  public int getSpeed() {
    return speed;
  }

  public int getTime() {
    return time;
  }

  public int getDistance() {
    return distance;
  }

  public int getIncline() {
    return incline;
  }

  public int getCadence() {
    return cadence;
  }

  public int getCalories() {
    return calories;
  }

  public int getSteps() {
    return steps;
  }

  public int getHeartRate() {
    return heartRate;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setIncline(int incline) {
    this.incline = incline;
  }

  public void setCadence(int cadence) {
    this.cadence = cadence;
  }

  public void setCalories(int calories) {
    this.calories = calories;
  }

  public void setSteps(int steps) {
    this.steps = steps;
  }

  public void setHeartRate(int heartRate) {
    this.heartRate = heartRate;
  }
}
