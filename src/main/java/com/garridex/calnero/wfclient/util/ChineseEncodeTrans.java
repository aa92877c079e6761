package com.garridex.calnero.wfclient.util;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

/**
 * <p>Description:
 * This class is used to trans encode format, by default from 'ISO8859_1' to 'gb2312'</p>
 */
public class ChineseEncodeTrans {
	private  String oldEncode = "";
	private  String newEncode = "";
	private  String ifChineseTransform = "";

	/**
	 * public constructor.
	 */
	public ChineseEncodeTrans(){

	}

	/**
	 * Using parameters from property file to trans String from oldEncode to
	 * newEncode.
	 * 
	 * eg.Using string parameter 'fromstring'
	 * Here,we assume:
	 * the old property file is oldEncode=ISO8859_1 
	 * the new property file is newEncode=gb2312 
	 * the ifChineseTransform parameter is "yes"
	 *
	 * @param chineseStr The old chinese character string.
	 * @return The new character string after Chinese transfering.
	 */
	public String stringChineseTrans(String chineseStr){
		String willTransStr = chineseStr;
		//get parameters from properties file.
		getPropertyParam();

		// Conversion happens only when the configured flag equals "yes", ignoring case. Any other
		// value, including null, returns the input unchanged.
		if ("yes".equalsIgnoreCase(ifChineseTransform)){
			willTransStr = trans(chineseStr);
		}
		return willTransStr;
	}

	/**
	 * This method is used to get parameter.
	 */
	private  void getPropertyParam(){
		// If reading the configuration fails, the values from the previous call, or the empty
		// defaults, stay in place.
		try {
			ReadServletConfig readServlet = new ReadServletConfig();
			oldEncode = readServlet.getProperty("General", "oldEncode");
			newEncode = readServlet.getProperty("General", "newEncode");
			ifChineseTransform = readServlet.getProperty("General", "ifChineseTransform");
		}
		catch (Exception e) {
			System.out.println(
					I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.3"));

		}
	}


	/**
	 * Lowlayer method,not to be called directly by outsiders.
	 *
	 * @param s String to be Encode translated into other format.
	 * @return newStr String after Encode translated, or null on failure.
	 */
	private String trans(String s){
		String newStr = null;
		//Fall back to default encodings when none are configured.
		if (oldEncode == null) {
			oldEncode = "ISO8859_1";
		}
		if (newEncode == null) {
			newEncode = "gb2312";
		}

		try {
			// The string is re-read as bytes of the old encoding and decoded as the new one. A
			// null input or an unknown charset leaves null as the result.
			newStr = new String(s.getBytes(oldEncode), newEncode);
		}
		catch (Exception e) {
			System.out.println(
					I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.4")
					                                 + e.getMessage());

		}
		return newStr;
	}
}
