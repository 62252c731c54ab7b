/*
 * Event payload holding one goal integer, set in the constructor and read through getGoal only.
 */
package com.branenex.client.eventbean;

public class GoalEventData {

    private int goal;

    public GoalEventData(int g){
        goal = g;
    }

    public int getGoal(){
        return this.goal;
    }
}
