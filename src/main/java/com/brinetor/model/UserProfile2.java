/*
 * A mutable profile of gender, weight, height and age, starting at 1, 60, 160 and 25; the setters
 * store any int without range checks.
 */
package com.brinetor.model;

public class UserProfile2 {
	private int gender = 1, weight = 60, height = 160, age = 25;

	public int getAge( ) {
		return age;
	}

	public int getGender( ) {
		return gender;
	}

	public int getHeight( ) {
		return height;
	}

	public int getWeight( ) {
		return weight;
	}

	public void setAge( int age ) {
		this.age = age;
	}

	public void setGender( int gender ) {
		this.gender = gender;
	}

	public void setHeight( int height ) {
		this.height = height;
	}

	public void setWeight( int weight ) {
		this.weight = weight;
	}
}
