/*
 * Import failure that can carry a cause; getSource() returns that cause, or the exception itself
 * when none was given.
 */
package com.garridex.calnero.tools.imports;

public class ImportException extends Exception{
    private Throwable source;

    public ImportException() {
 	super();
     }
    public ImportException(String s) {
	 super(s);
     }
    public ImportException(Throwable e) {
	this(e.getMessage(), e);
     }

	public ImportException(String s, Throwable e) {
	super(s);
	this.source = e;
     }
    	
    public Throwable getSource() {
        return source == null ? this : source;
     }
}
