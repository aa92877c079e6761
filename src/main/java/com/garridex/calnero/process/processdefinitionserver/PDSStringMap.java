/*
 * Wraps a HashMap as a successful PDSReturnObject; nextObject advances the position counters and
 * returns the wrapper itself.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.util.HashMap;

public class PDSStringMap extends PDSReturnObject {
	private HashMap returnMap=null;
	
	public PDSStringMap(){
		super();
	}
	
	/**
	 * The map is stored as given; the no-argument form leaves it null until setReturnMap is
	 * called.
	 */
	public PDSStringMap(HashMap map){
		this.returnMap=map;
	}
	
	public boolean isSuccess() {
		return true;
	}


	public Object nextObject() {
		this.newPosition++;
		this.currentPosition++;
		return this; 
	}
	
/**
 *
 *用作测试
 */
	public static void main(String[] args) {
		new PDSStringMap();

	}

	public HashMap getReturnMap() {
		return returnMap;
	}

	public void setReturnMap(HashMap returnMap) {
		this.returnMap = returnMap;
	}

}
