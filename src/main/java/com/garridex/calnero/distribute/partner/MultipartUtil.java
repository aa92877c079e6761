/*
 * Minimal helpers for multipart/form-data requests. readMultipartData reads the whole body into a
 * String decoded as ISO-8859-1, so each byte becomes exactly one char. getParameter and
 * readFileData then find fields and the file part by plain text search, and the file bytes are
 * recovered by encoding back to ISO-8859-1.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.enactmentservice.exception.DistributeException;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class MultipartUtil
{
	/**
	 * Upper limit in bytes for both the declared content length and the running read total.
	 */
	static final int MAX_SIZE = 1024000; // 1Mb
	
	public static String readMultipartData(HttpServletRequest request)
	throws DistributeException
	{
		DataInputStream in = null;
		try
		{
			in = new DataInputStream(request.getInputStream());
	
			// An unknown length (-1) makes the array allocation fail, and the catch below turns
			// that into DistributeException_2012.
			int formDataLength = request.getContentLength();
			if (formDataLength > MAX_SIZE)
			{
				throw new Exception("file oversize");
			}
			byte dataBytes[] = new byte[formDataLength];
			int byteRead = 0;
			int totalBytesRead = 0;
			int sizeCheck = 0;
			while (totalBytesRead < formDataLength)
			{
				// Bytes already read plus those available without blocking; this is checked again
				// on each pass, in case more arrives than declared.
				sizeCheck = totalBytesRead + in.available();
				if (sizeCheck > MAX_SIZE)
				{
					throw new Exception("file oversize");
				}
				byteRead = in.read(dataBytes, totalBytesRead, formDataLength - totalBytesRead);
				totalBytesRead += byteRead;
			}
			// ISO-8859-1 maps bytes 0 to 255 one to one onto chars, so binary file content
			// survives the round trip through String.
			String requestData = new String(dataBytes, "ISO-8859-1");
	
			return requestData;
		}
		catch (Exception e)
		{
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2012");
			de.setRootCause(e);
			de.setHsExceptionParam(m);
			throw de;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (Exception e)
			{
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				DistributeException de = new DistributeException();
				de.setExceptionID("DistributeException_2021");
				de.setRootCause(e);
				de.setHsExceptionParam(m);
			}
		}
	}

	public static String getParameter(String name, String requestData)
		throws DistributeException
	{
		String partern = "name=\"" + name + "\"";
		String value = null;

		int index = requestData.indexOf(partern);

		if (index > 0)
		{
			index = requestData.indexOf("\n", index) + 1;
			index = requestData.indexOf("\n", index) + 1;
			int endIndex = requestData.indexOf("\n", index) - 1;

			value = requestData.substring(index, endIndex);
			try
			{
				// The ISO-8859-1 chars are turned back into the original bytes and decoded with
				// the platform default charset, so multi-byte text such as UTF-8 input comes out
				// readable.
				value = new String(value.getBytes("ISO-8859-1"));
			}
			catch (UnsupportedEncodingException e)
			{
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				DistributeException de = new DistributeException();
				de.setExceptionID("DistributeException_2013");
				de.setRootCause(e);
				de.setHsExceptionParam(m);
				throw de;
			}
		}
		return value;
	}

	/**
	 * Takes only the first part whose header contains filename=". It skips three lines:
	 * Content-Disposition, Content-Type and the blank line. The data ends two chars before the
	 * next occurrence of boundary after that point.
	 */
	public static byte[] readFileData(String requestData, String boundary)
		throws DistributeException
	{
		int pos = requestData.indexOf("filename=\"");
		pos = requestData.indexOf("\n", pos) + 1;
		pos = requestData.indexOf("\n", pos) + 1;
		pos = requestData.indexOf("\n", pos) + 1;

		int boundaryLocation = requestData.indexOf(boundary, pos) - 2;
	
		try
		{
			return requestData.substring(pos, boundaryLocation).getBytes(
				"ISO-8859-1");
		}
		catch (UnsupportedEncodingException e)
		{
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2013");
			de.setRootCause(e);
			de.setHsExceptionParam(m);
			throw de;
		}
	}
}
