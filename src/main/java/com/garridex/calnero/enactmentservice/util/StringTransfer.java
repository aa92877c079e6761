package com.garridex.calnero.enactmentservice.util;

public class StringTransfer {
	protected StringTransfer() {
		super();
	}
	/**
	 * Replaces every occurrence of oldString in buffer with newString.
	 */
	public static String replace(
		String buffer,
		String oldString,
		String newString) {
		int[] index;
		int i = 0;
		if (buffer != null && !buffer.equals(""))
			index = new int[buffer.length()];
		else
			index = new int[1];

		for (int k = 0; k < index.length; k++) {
			index[k] = -1;
		}
		
		try {

			// A null buffer throws NullPointerException here; it is caught, and null is returned
			// from finally.
			index[i] = buffer.indexOf(oldString);
			
			if (index[i] != -1) {
				// i ends on the last found position
				while ((index[i + 1] = buffer.indexOf(oldString, index[i] + Math.max(oldString.length(), 1))) != -1) {
					i++;
				}

			}

		} catch (NullPointerException e) {
			e.printStackTrace();			
		} catch (StringIndexOutOfBoundsException sioobe) {			
			
		} catch (ArrayIndexOutOfBoundsException aioobe) {			
			
		} finally {
			
			// Replacing from the last match backward keeps the earlier indexes valid. Matches
			// do not overlap, so no edit changes the text that another one splices.
			if (index[0] != -1) {				
				for (int j = i; j >= 0; j--) {
					String str = buffer.substring(0, index[j]);
					str = str.concat(newString);
					str =
						str.concat(
							buffer.substring(
								index[j] + oldString.length(),
								buffer.length()));
					buffer = str;
				}
		
			}
			// A return in finally drops any exception that was not caught, including one raised by
			// this block.
			return buffer;
		}
	}

	/**
	 * Applies each pair of oldString/newString in turn; returns the
	 * unchanged value on failure.
	 */
	public static String replace(
		String value,
		String[] oldString,
		String[] newString) {
		try {
			String buffer = value;
			for (int i = 0; i < oldString.length; i++) {
				// Pairs are applied in order, so a later pair also sees the text produced by
				// earlier ones.
				buffer = StringTransfer.replace(buffer,oldString[i],newString[i]);
				
			}
			return buffer;
		} catch (NullPointerException NE) {
		
			 // A null oldString, or a newString shorter than oldString, returns the original value
			 // unchanged.
			 return value;
		} catch (ArrayIndexOutOfBoundsException AE) {
		
			 return value;
		}

	}
	
	/**
	 * Applies each pair of oldString/newString to every element in place.
	 */
	public static String[] replace(
		String[] buffer,
		String[] oldString,
		String[] newString) {
		try {
			for (int i = 0; i < buffer.length; i++) {
				for (int j = 0; j <oldString.length; j++){	
					// Elements are changed in place. If an exception occurs partway through, the
					// array is returned with only some elements changed.
					buffer[i]= StringTransfer.replace(buffer[i],oldString[j],newString[j]);
									
				}
			}
		} catch (NullPointerException NE) {
		
			 return buffer;
		} catch (ArrayIndexOutOfBoundsException AE) {
		
			 return buffer;
		}
		return buffer;

	}
}
