/*
 * Checked IOException subclass with no message, caught wherever I/O errors are.
 */
package com.garridex.calnero.management.start;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	public CEStreamExhausted() {
		super();
	}
}
