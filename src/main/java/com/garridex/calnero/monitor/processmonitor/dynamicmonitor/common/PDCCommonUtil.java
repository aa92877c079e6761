/*
 * Static helpers for the monitor's Swing screens and server calls: they serialize objects to
 * bytes, post parameters over a ServletConnection and deserialize a filtered reply, select, copy
 * and delete JList items, search list and table models for a string, check variable names and map
 * a comma list of names to looked-up values. The only shared field is the operator set that splits
 * participant expressions, and copyListItem relies on isContain to keep the target list free of
 * duplicates.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.common;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.table.DefaultTableModel;

public class PDCCommonUtil
{
	/**
	 * Delimiters for participant expressions; the tokenizer returns each of these five characters
	 * as its own token.
	 */
	static String operation = "*+-()";

	public static byte[] getContent(Object obj)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try
		{
			// The object must be Serializable; otherwise the IOException is caught and only the
			// bytes written so far, such as the stream header, are returned.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
		}
		catch (IOException ioe)
		{			 
			 System.out.println(ioe.getMessage());
		}
		return baos.toByteArray();
	}
	
	public static void selectAll(JList aList)
	{
		// An empty model yields an empty index array.
		int[] selectedIndices = new int[aList.getModel().getSize()];
		for(int i=0;i<aList.getModel().getSize();i++)
		{
			selectedIndices[i] = i;
		}
		
		aList.setSelectedIndices(selectedIndices);
	}
	
	public static void copyListItem(JList sourceList,JList targetList,boolean isRemove)
	{
		// Both lists must use a DefaultListModel, or the casts below throw ClassCastException.
		Object[] listItem   = sourceList.getSelectedValues();
		int length          = 0;
		
		if(listItem.length > 0)
		{
			for( int i=0; i<listItem.length; i++ )
			{
				// not duplication
				if( isContain(targetList,listItem[i].toString()) )
					((DefaultListModel)targetList.getModel()).removeElement(listItem[i]);
				((DefaultListModel)targetList.getModel()).addElement(listItem[i]);
				
				// An item already in the target is removed and re-added, so it moves to the end:
				// copying A into [A, B] gives [B, A].
				if(isRemove)
					((DefaultListModel)sourceList.getModel()).removeElement(listItem[i]);
			}
		}		
	}
	
	public static void deleteListItem(JList List)
	{
		Object[] listItem   = List.getSelectedValues();
		int length          = 0;
		
		if(listItem.length > 0)
		{
			for( int i=0; i<listItem.length; i++ )
			{
				((DefaultListModel)List.getModel()).removeElement(listItem[i]);
			}
		}		
	}

	public static Object getExecuteResult(ServletConnection servletConnection, HashMap params)
	{
		Object result = null;
		try
		{
			// Parameters must be posted before the reply bytes are read from the same connection.
			servletConnection.postData(params);
			ByteArrayInputStream bais = new ByteArrayInputStream(servletConnection.readBytes());
			ObjectInputStream ois = new ObjectInputStream(bais);
			// only the JDK's, Swing's and this program's classes are read
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;javax.swing.**;com.garridex.calnero.**;!*"));
			// Returns null if the post, the read or the deserialization fails, so callers must
			// handle null.
			result = ois.readObject();
		}
		catch(IOException e)
		{
		    System.out.println(e.getMessage());
		}
		catch(ClassNotFoundException ce)
		{
		    System.out.println(ce.getMessage());
		}
		return result;
	}

	public static boolean isContain(JList aList,String element)
	{
		if(aList.getModel().getSize() > 0)
		{
			for(int i=0;i<aList.getModel().getSize();i++)
			{
				// Matches only elements equal to the given String, and a null element throws
				// NullPointerException.
				if( aList.getModel().getElementAt(i).equals(element) )
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}
	
	public static boolean isContain(DefaultTableModel aModel, String element)
	{
		if(aModel.getRowCount() > 0)
		{
			for(int i=0;i<aModel.getRowCount();i++)
			{
				// Only column 0 of each row is compared.
				if( aModel.getValueAt(i,0).equals(element) )
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}

	
	// Maps user/participant/role tokens to digits, but every expression is accepted.
	public static boolean isValidParticipantExpression(String str) {
		StringTokenizer token = null;
		String symbol = operation;
		String word = null;
		StringBuffer sb = new StringBuffer();

		// For "U1+R2" the tokens U1, +, R2 map to "1+3"; longer tokens starting with any other
		// letter add nothing.
		token = new StringTokenizer(str, symbol , true);
		while(token.hasMoreTokens()) {
			word = token.nextToken();
			if(word.length() > 1) {
				if(word.startsWith("U")) {
					sb.append("1");
				}else if(word.startsWith("P")){
					sb.append("2");
				}else if(word.startsWith("R")) {
					sb.append("3");
				}
			} else {
				sb.append(word);
			}
		}

		return true;
	}
	
	public static boolean isValidVariableName(String aVariableName)
	{
		String validStartaCharacters  = "_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		String validNameCharacters    = "0123456789_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		String checkItem = "";
		
		if( aVariableName.length() == 0 ){
			return false;
		}
		checkItem = String.valueOf(aVariableName.charAt(0));
		// The first character must be an ASCII letter or underscore, and later ones may also be
		// digits: "_x1" passes, "1x" fails.
		if( !(validStartaCharacters.indexOf(checkItem) != -1) ){
			return false;
		}
		else{
			for( int i=1 ; i<aVariableName.length() ; i++ ){
				checkItem = String.valueOf(aVariableName.charAt(i));
				if(!(validNameCharacters.indexOf(checkItem) != -1)){
					return false;
				
				}
			}
		}
		
		if( aVariableName.trim().length() > 3 ){
			// Reserved boolean words are rejected in any case, so "TRUE" fails.
			if( (aVariableName.equalsIgnoreCase("true")) || (aVariableName.equalsIgnoreCase("false")) ){
				return false;
			}
		}
		
		return true;
	}
	
	public static Object[] StringToObjectArray(Hashtable varInfoList,String str)
	{
		// Empty tokens are skipped, so "a,,b" gives two entries, and tokens are not trimmed, so "
		// b" is looked up as written.
		StringTokenizer tokens = new StringTokenizer(str, ",");
		int tokenCount = tokens.countTokens();
		String name;
		Object[] objects = new Object[tokenCount];

		for(int i = 0; i < tokenCount; i++)
		{
			name = tokens.nextToken();
			// Names absent from the table leave a null entry at that position.
			objects[i] = varInfoList.get(name);
		}
		
		return objects;
	}
	
}
