/*
 * Converts an Object[][] to text with Java serialization and back again, so that table data can
 * travel inside XML attributes. serialized writes the array, maps each byte to one character with
 * ISO-8859-1 and URL-encodes the result. decodedSerialized reverses those steps and reads the
 * stream through an ObjectInputStream that resolves only the classes isDataClass accepts and
 * refuses every proxy class. On a caught exception each method returns its initial value, an empty
 * string or null.
 */
package com.garridex.calnero.distribute.esbMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SerializedUtil {

	/**
	 * The names are matched exactly; java.lang.Object must be present because the top-level
	 * array's element type is Object.
	 */
	private static final Set<String> DATA_CLASSES = new HashSet<String>(Arrays.asList(
			"java.lang.Object", "java.lang.String", "java.lang.Number",
			"java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
			"java.lang.Double", "java.lang.Float", "java.lang.Boolean", "java.lang.Character",
			"java.math.BigDecimal", "java.math.BigInteger",
			"java.util.Date", "java.sql.Date", "java.sql.Time", "java.sql.Timestamp"));

	/**
	 * Takes a JVM class name such as "[[Ljava.lang.Object;", strips the two "[" prefixes, then the
	 * "L" and ";", and looks up "java.lang.Object". A single remaining character is a primitive
	 * type code such as "I", so primitive arrays pass.
	 */
	private static boolean isDataClass(String name) {
		String n = name;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() == 1) {
			return true;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		return DATA_CLASSES.contains(n);
	}

	/**
	 * 序列化对象
	 */
	public static String serialized(Object[][] subProcessData)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String subProcessDataSerialized = "";
		try {
			ObjectOutputStream oos;
			oos = new ObjectOutputStream(baos);
			oos.writeObject(subProcessData);
			// ISO-8859-1 maps each byte value 0–255 to exactly one character, so the bytes survive
			// the trip through a String; decodedSerialized uses the same charset to get them back.
			String serializedStr = baos.toString("ISO-8859-1");
			subProcessDataSerialized = URLEncoder.encode(serializedStr,"UTF-8");
			System.out.println("Serialized str: "+ subProcessDataSerialized);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return subProcessDataSerialized;
	}

	//将事件消息中的序列化字符反序列化为 object[][]对象
	public static Object[][] decodedSerialized(String serializedSubData)
	{
		Object[][] subProcessData = null;
		try {
		    String decodedSerializedStr = URLDecoder.decode(serializedSubData, "utf-8");
		    
		    ByteArrayInputStream bais = new ByteArrayInputStream(decodedSerializedStr.getBytes("ISO-8859-1"));  
	        ObjectInputStream ois = new ObjectInputStream(bais) {
	        	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	        		if (!isDataClass(desc.getName())) {
	        			throw new InvalidClassException(desc.getName(), "unsupported class");
	        		}
	        		return super.resolveClass(desc);
	        	}

	        	// Proxy classes are never resolved, whatever interfaces they name.
	        	protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
	        		throw new InvalidClassException("proxy", "unsupported class");
	        	}
	        };  
	         
		    // A stream whose top-level object is not an Object[][] fails at this cast with a
		    // ClassCastException, which none of the catches below handles.
		    subProcessData = (Object[][]) ois.readObject();
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return subProcessData;
	}

	public static void main(String[] args) {

	}

}
