/*
 * Maps a numeric state to a display colour: 4, 5 and 6 give blue, 1 and 2 give red, any other
 * state gives black.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.awt.Color;

public class MakeColor{

    private String theFlowID;
	private String theState;


	public String getColor(String newFlowId){
		return "wre";
	}

	public Color getStateColor(int newState){
		if(newState == 4 || newState ==5 || newState ==6)
 			return Color.blue;
		else
			if(newState ==1 ||newState ==2)
				return Color.red;
			else
				return Color.black;
	}

}
