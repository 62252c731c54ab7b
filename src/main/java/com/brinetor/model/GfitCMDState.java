/*
 * Command states, each tied to an integer code read through getValue; the codes run 1 to 5, then 8
 * and 9.
 */
package com.brinetor.model;

public enum GfitCMDState
{
    Cmd_Start("Cmd_Start",1),

    Cmd_Pause("Cmd_Pause",2),

	Cmd_Setting("Cmd_Setting",3),

	Cmd_Slope("Cmd_Slope",4),

	Cmd_Stop("Cmd_Stop",5),

	Cmd_Query("Cmd_Query",8),

	Cmd_State("Cmd_State",9);
	



	
	private GfitCMDState( String name , int value){
		this.name = name;
		this.value = value;
	}

	public int getValue(){
		return value;
	}
	
	
	private String name;
	private int value;

}
