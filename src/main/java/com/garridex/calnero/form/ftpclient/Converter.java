/*
 * Splits a port number into the high and low byte values of the comma-separated form used in FTP
 * commands.
 */
package com.garridex.calnero.form.ftpclient;

public class Converter {
	public static String intToDecimalString(int number) {
		String bin = Integer.toBinaryString(number);
		String portString = "";
		String lb = "";
		String hb = "";

		// Left-pads the binary digits to 16, so 5000 becomes 0001001110001000, giving high byte
		// 19, low byte 136 and the result "19,136".
		while (bin.length() != 16) {
			bin = ("0").concat(String.valueOf(String.valueOf(bin)));
		}
		lb = bin.substring(8, bin.length());
		hb = bin.substring(0, 8);
		portString = String.valueOf(String.valueOf((new StringBuffer(String
				.valueOf(String.valueOf(binaryToDecimal(hb))))).append(",")
				.append(binaryToDecimal(lb))));
		return portString;
	}

	public static int binaryToDecimal(String bin) {
		int decimalValue = 0;
		for (int i = 0; i < bin.length(); i++) {
			int digit = Integer.parseInt(bin.substring(i, i + 1));
			decimalValue += digit * Math.pow(2, bin.length() - i - 1);
		}
		return decimalValue;
	}
}
