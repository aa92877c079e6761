/*
 * Checked IOException subtype whose constructor passes its message straight to IOException.
 */
package com.garridex.calnero.util.encrypt;

import java.io.IOException;

public class CEFormatException extends IOException {
	public CEFormatException(String s) {
		super(s);
	}
}
