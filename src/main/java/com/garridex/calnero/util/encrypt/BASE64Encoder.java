package com.garridex.calnero.util.encrypt;

import java.util.Base64;

/**
 * Standard base64 (RFC 2045 alphabet) for the data of the suite: passwords in
 * the configuration files, the HTTP protocol of the servlet connections,
 * participant ids. Lines hold 57 bytes (76 characters); encodeBuffer ends every
 * line with the line separator, encode only separates them.
 */
public class BASE64Encoder {

	/**
	 * 57 bytes encode to exactly 76 characters (57 / 3 * 4), so only the last line can carry '='
	 * padding.
	 */
	private static final int BYTES_PER_LINE = 57;

	public String encode(byte[] aBuffer) {
		return encode(aBuffer, false);
	}

	public String encodeBuffer(byte[] aBuffer) {
		return encode(aBuffer, true);
	}

	private String encode(byte[] aBuffer, boolean lastLineEnds) {
		String separator = System.getProperty("line.separator");
		StringBuffer out = new StringBuffer();
		Base64.Encoder encoder = Base64.getEncoder();
		for (int i = 0; i < aBuffer.length; i += BYTES_PER_LINE) {
			int len = Math.min(BYTES_PER_LINE, aBuffer.length - i);
			byte[] line = new byte[len];
			System.arraycopy(aBuffer, i, line, 0, len);
			out.append(encoder.encodeToString(line));
			// A full line always gets the separator. A shorter last line gets it only in
			// encodeBuffer; for example, 60 bytes give 76 characters, a separator, then 4
			// characters.
			if (len == BYTES_PER_LINE || lastLineEnds)
				out.append(separator);
		}
		// For empty input, encodeBuffer returns just one separator and encode returns an empty
		// string.
		if (aBuffer.length == 0 && lastLineEnds)
			out.append(separator);
		return out.toString();
	}
}
