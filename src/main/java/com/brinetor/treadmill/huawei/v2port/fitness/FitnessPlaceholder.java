/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.brinetor.treadmill.huawei.v2port.fitness;

public class FitnessPlaceholder {

}
