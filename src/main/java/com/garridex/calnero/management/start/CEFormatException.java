/*
 * Checked IOException subclass that carries only a caller-supplied message.
 */
package com.garridex.calnero.management.start;

import java.io.IOException;

public class CEFormatException extends IOException {
	public CEFormatException(String message) {
		super(message);
	}

}
