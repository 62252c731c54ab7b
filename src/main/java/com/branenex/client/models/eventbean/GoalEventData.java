/*
 * Immutable holder of one integer goal, read only through getGoal.
 */
package com.branenex.client.models.eventbean;

public class GoalEventData {
    private int goal;

    public int getGoal() {
        return goal;
    }

    public GoalEventData(int goal) {
        this.goal = goal;
    }
}
