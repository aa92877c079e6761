package com.garridex.calnero.util.encrypt;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes standard base64 (RFC 2045 alphabet, '=' padding) as written by
 * BASE64Encoder; line breaks and other white space are skipped, any other
 * character outside the alphabet is a format error.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String inputString) throws IOException {
		StringBuffer clean = new StringBuffer();
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);
			if (Character.isWhitespace(c))
				continue;
			// Only the base64 alphabet and '=' get past this check, so a bad character is reported
			// before any decoding starts.
			if (!(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
					|| c == '+' || c == '/' || c == '='))
				throw new CEFormatException("BASE64Decoder: bad character " + c);
			clean.append(c);
		}
		try {
			// decoded four characters at a time: padding may also end a piece inside the text,
			// where two encodeBuffer results are joined (as XmlMsgInvokeApi's error messages are)
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// Each group of four characters is decoded on its own. A shorter last group is passed
			// as it is; a single leftover character makes the decoder fail.
			for (int i = 0; i < clean.length(); i += 4)
				out.write(Base64.getDecoder().decode(clean.substring(i, Math.min(i + 4, clean.length()))));
			return out.toByteArray();
		}
		catch (IllegalArgumentException e) {
			// The decoder's unchecked error is rethrown as the checked format error, so callers
			// handle only one exception type.
			throw new CEFormatException(e.getMessage());
		}
	}
}
