/*
 * Serializable snapshot of a score, course, second, speed, speed index and version, all ints set
 * once in the constructor. No accessors are declared, so the values are reachable only through
 * serialization or reflection.
 */
package com.branenex.client.course.model;

import java.io.Serializable;

public class ScorePlaybackChange implements Serializable {
    private int score;
    private int course_id;
    private int second;
    private int speed;
    private int speed_index;
    private int version;

    public ScorePlaybackChange(int score, int course_id, int second, int speed, int speed_index, int version) {
        this.score = score;
        this.course_id = course_id;
        this.second = second;
        this.speed = speed;
        this.speed_index = speed_index;
        this.version = version;
    }
}
