/*
 * A checked exception for export failures that can wrap a cause; getSource returns that cause, or
 * this exception itself when none was given.
 */
package com.garridex.calnero.tools.exports;

public class ExportException extends Exception {

	private Throwable source;

	public ExportException() {
		super();
	}

	public ExportException(String s) {
		super(s);
	}

	public ExportException(Throwable source) {
		this(source.getMessage(), source);
	}

	public ExportException(String s, Throwable source) {
		super(s);
		this.source = source;
	}

	public Throwable getSource() {
		return source == null ? this : this.source;
	}
}
