/*
 * Keeps Error entries in insertion order behind index-based access.
 */
package com.garridex.calnero.form.compile;

import java.util.LinkedList;
import java.util.List;

public class ErrorList {
    private List ErrorList;

    public ErrorList() {
	ErrorList = new LinkedList();
    }

    public void putError(Error err) {
	ErrorList.add(err);
    }

    public Error getError(int index) {
	return (Error) ErrorList.get(index);
    }
    
    public int getLength() {
	return ErrorList.size();
    }
    
    /**
     * Empties this same list in place, so every holder of the object sees it empty.
     */
    public void dump() {
    	ErrorList.clear();
    }
}
