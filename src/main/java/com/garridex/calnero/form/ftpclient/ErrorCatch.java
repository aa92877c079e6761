/*
 * Writes three bytes into an ErrorStream and prints the stream's string form to standard output.
 */
package com.garridex.calnero.form.ftpclient;

import com.garridex.calnero.form.compile.ErrorStream;

public class ErrorCatch {
	public static void main(String args[]) throws Exception	{
		
		new ErrorCatch();
		
		ErrorStream es = new ErrorStream();
		
		byte b[] = {65,65,65};
		
		es.write(b);
		
		System.out.println(es.toString());
		
	}
}
