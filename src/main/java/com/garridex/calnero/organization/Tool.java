/*
 * Turns an exception's printed stack trace into a string, cutting it off with "..." at the first
 * "mx4j".
 */
package com.garridex.calnero.organization;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class Tool {
	public Tool() {
	}

	public static String getExceptionInfo(Exception e) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(bos);
		e.printStackTrace(pw);
		// PrintWriter buffers its output, so without this flush bos could still be empty.
		pw.flush();
		String info = bos.toString();
		int bound = info.indexOf("mx4j");
		if (bound != -1) {
			String firstPart = info.substring(0, bound);
			info = new StringBuffer().append(firstPart).append("...").toString();
		}
		return info;
	}
}
