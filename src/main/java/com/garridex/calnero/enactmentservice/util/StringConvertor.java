/*
 * Converts database result rows from Object to String column by column, as directed by a type-code
 * string, and splits delimited text into an array.
 */
package com.garridex.calnero.enactmentservice.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * To convert the Object[] to String[].
 *
 */
public class StringConvertor {

	/**
	 * The default constructor.
	 */
	protected StringConvertor() {
		super();
	}

	/**
	 * To convert one row.
	 * @param aim
	 * @param old
	 * @param defaultValue
	 * @return  String[]
	 */
	public static String[] convert(
		String aim,
		Object[] old,
		int defaultValue) {

		int l = old.length;
		String[] afterConvert = new String[l];

		// Positions follow aim: 'n' gives the text, or defaultValue when null; 's' gives trimmed
		// text or null; any other code leaves null. An aim longer than old throws. Example: aim
		// "ns", default 0, row {null, " a "} gives {"0", "a"}.
		for (int i = 0; i < aim.length(); i++) {
			if (aim.charAt(i) == 'n') {
				if (old[i] == null) {
					afterConvert[i] = new Integer(defaultValue).toString();
				} else {
					afterConvert[i] = old[i].toString();
				}
			} else if (aim.charAt(i) == 's') {

				if (old[i] == null) {
					afterConvert[i] = null;
				} else {
					afterConvert[i] = old[i].toString().trim();
				}
			}
		}

		return afterConvert;

	}

	/**
	 * To convert the Object[][] to String[][].
	 * @param aim
	 * @param old
	 * @param defaultValue
	 * @return  String[][]
	 */
	public static String[][] convert(
		String aim,
		Object[][] old,
		int defaultValue) {

		// Null or empty input yields null rather than an empty array.
		if (old == null || old.length == 0) {
			return null;
		}
		String[][] afterConvert = new String[old.length][old[0].length];

		for (int i = 0; i < old.length; i++) {
			afterConvert[i] = convert(aim, old[i], defaultValue);
		}

		return afterConvert;

	}
	
	/**
	 * Null or blank input yields null. Example: "a,b" with delimiter "," gives {"a", "b"}, or
	 * {"a", ",", "b"} when returnDelim is true.
	 */
	public static String[] stringToArray(String str, String delim, 
		boolean returnDelim){
		
		String[] toArray = null;
		if(str == null){
			return null;
		}
		if(str.trim().equals("")){
			return null;
		}
		
		StringTokenizer tokenizer = new StringTokenizer(str, delim, returnDelim);
		List l = new ArrayList();
		try{
			while(tokenizer.hasMoreTokens()){
				l.add(tokenizer.nextToken());
			}
			toArray = new String[l.size()];
			for(int i=0; i<l.size(); i++){
				toArray[i] = (String)l.get(i);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return toArray;
	}
}
