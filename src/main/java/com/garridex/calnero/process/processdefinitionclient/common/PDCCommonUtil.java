/*
 * Shared helpers for the process definition client. They cover Swing list and table helpers that
 * select, copy, move, delete and look up entries, and validators for conditions, participant
 * expressions, variable names and initial values. A request helper posts parameters to a servlet
 * connection and deserializes the reply. The list helpers that change a list cast its model to
 * DefaultListModel, so those lists must use that model. copyListItem relies on isContain to keep
 * duplicates out of the target. Both expression validators end in ConditionParser.check, and the
 * participant one first rewrites its input into digits and operators.
 */
package com.garridex.calnero.process.processdefinitionclient.common;

import com.garridex.calnero.enactmentservice.conditionparse.ConditionParser;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.table.DefaultTableModel;

public class PDCCommonUtil {
  /**
   * Delimiters for isValidParticipantExpression; they come back as their own tokens and are copied
   * through unchanged.
   */
  public static String operation = "*+-()";

	/**
	 * Serializes the object with Java serialization. On an IOException the message is printed and
	 * whatever bytes the buffer already holds are returned, so the result can be partial.
	 */
	public static byte[] getContent(Object object)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out;
        try
		{
			out = new ObjectOutputStream(baos);
			out.writeObject(object);
		} catch (IOException e)
		{
			System.out.println(e.getMessage());
		}
        
        return baos.toByteArray();
	}
	/**
     * 选中JList中的所有选项
     * @param list JList
     */
    public static void selectAll(JList list)
    {
        // Builds the index array 0..size-1, so every entry is selected in one call; for example, a
        // model of 3 gives {0,1,2}.
        int[] indics = new int[list.getModel().getSize()];
        for (int i = 0; i < list.getModel().getSize(); i++)
        {
            indics[i] = i;
        }
        list.setSelectedIndices(indics);
    }

	/**
	 * 将源列表中的项复制或移动至目标列表
	 * @param from JList 源列表
	 * @param to JList 目标列表
	 * @param move boolean 为真时移动为假时复制
	 */

	public static void copyListItem(JList from,JList to,boolean move)
	{
		// The selection is captured up front, so removing moved items from the source does not
		// disturb this loop.
		Object[] values = from.getSelectedValues();
		int i = 0;
		if (values.length > 0) {
			while (i < values.length) {
				// An item already in the target, compared by its trimmed string, is skipped;
				// otherwise any equal element is removed first and the item is appended at the
				// end. In move mode the source loses the item either way.
				if (!isContain(to,values[i].toString().trim())) {
					((DefaultListModel) to.getModel()).removeElement(values[i]);
					((DefaultListModel) to.getModel()).addElement(values[i]);
				}
				if(move)	((DefaultListModel) from.getModel()).removeElement(values[i]);
				i++;
			}
		}
	}
/**
	 * 删除列表某项
	 * @param list JList 列表
	 */
	public static void deleteListItem(JList list)
	{
		// Each removeElement drops the first element equal to a selected value.
		Object[] values = list.getSelectedValues();
		int i = 0;
		if (values.length > 0) {
			while (i < values.length)
			{
				((DefaultListModel) list.getModel()).removeElement(values[i]);
				i++;
			}
		}
	}

	/**
	 * 返回执行结果，先将参数组装为一个HashMap,传入servlet，再通过服务端返回序列化对象，客户端将其转换回对象
	 */
	public static Object getExecuteResult(ServletConnection servletConnection, HashMap requestParams)
	{
		Object returnObj = null;
		ObjectInputStream in ;
		try
		{
			// The parameters are posted before the reply bytes are read, and the reply is read as
			// a single serialized object.
			servletConnection.postData(requestParams);
			 ByteArrayInputStream bais=new ByteArrayInputStream(servletConnection.readBytes());
			 in  = new ObjectInputStream(bais);
			 // only the JDK's, Swing's and this program's classes are read
			 in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;javax.swing.**;com.garridex.calnero.**;!*"));
			 // A class rejected by the filter surfaces as an InvalidClassException, which is an
			 // IOException, so like the other failures it is printed and null is returned.
			 returnObj = in .readObject();
		} catch (IOException e)
		{
			System.out.println(e.getMessage());
		} catch (ClassNotFoundException e)
		{
			System.out.println(e.getMessage());
		}
		return returnObj;
	}
	/**
	* 判断列表中是否包含某个字串
	* 
	* @param list节点的列表期
	* @param value节点的具体内容
	* @return若果有则为真,否则为假
	*/
	public static boolean isContain(JList list, String value)
	{
		if (list.getModel().getSize() > 0)
		{
			for (int i = 0; i < list.getModel().getSize(); i++)
			{
				// Uses the element's own equals, so a non-string element matches only if its
				// equals accepts the string; an empty model returns false.
				if (list.getModel().getElementAt(i).equals(value))
				{
					return true;
				}

			}
			return false;
		}
		return false;
	}

	/**
	 * 判断列表中是否包含某个字串
	 * 
	 * @param variableModel
	 *            节点的列表期
	 * @param value
	 *            节点的具体内容
	 * @return 若果有则为真,否则为假
	 */
	public static boolean isContain(DefaultTableModel variableModel, String value)
	{

		if (variableModel.getRowCount() > 0)
		{
			for (int i = 0; i < variableModel.getRowCount(); i++)
			{
				// Only column 0 of each row is compared with the value.
				if (variableModel.getValueAt(i, 0).equals(value))
				{

					return true;
				}
			}
			return false;
		}
		return false;
	}


  //条件表达式(transition)的合法性验证
  public static boolean isValidCondition(String condition,HashMap variableMap)
  {
  	ConditionParser parser = new ConditionParser();
   // The condition is trimmed and checked against the variable map the caller passes in.
   return(parser.check(condition.toString().trim(),variableMap));
  }

  //参与者表达式(activity)的合法性验证
	public static boolean isValidParticipantExpression(String participantExpression)
	{
		// With returnDelims set to true, operators and parentheses come back as separate tokens.
		StringTokenizer st = new StringTokenizer(participantExpression,operation,true);
		StringBuffer token = new StringBuffer();
		HashMap variableMap = new HashMap();
		ConditionParser parser = new ConditionParser();

		while (st.hasMoreTokens())
		{
			 String nextToken =st.nextToken();
			// One-character tokens, whether operators or a single letter, are copied as they are.
			// A longer token is rejected if U, P, R or L appears after its first character.
			// Otherwise its leading letter maps to a digit and any other token becomes 0; for
			// example, Uabc+Pdef becomes 1+2, which the parser checks with an empty variable map.
			if(nextToken.length()<=1) token.append(nextToken);
			else if(nextToken.lastIndexOf("U")>0 || nextToken.lastIndexOf("P")>0||nextToken.lastIndexOf("R")>0||nextToken.lastIndexOf("L")>0) return false;
			else if(nextToken.startsWith("U")) token.append("1");
			else if(nextToken.startsWith("P")) token.append("2");
			else if(nextToken.startsWith("R")) token.append("3");
			else if(nextToken.startsWith("L")) token.append("4");
			else token.append("0");
		}
		 return (parser.check(token.toString().trim(),variableMap));
	}

		//变量名称合法性验证
		public static boolean isValidVariableName (String variableName)
		{
			String alphabet = "_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			String variableNamePattern = "0123456789_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz[]";
			if(variableName.length() == 0) return false;
			// The first character must be a letter or underscore; later ones may also be digits or
			// square brackets, so _a1[0] passes and 1a fails.
			if(alphabet.indexOf(String.valueOf(variableName.charAt(0))) == -1 ) return false;
			else if(variableName.length() > 1)
			{
				for(int i=1;i<variableName.length();i++)
				{
					if(variableNamePattern.indexOf(String.valueOf(variableName.charAt(i))) == -1) return false;
				}
			}
			// Names equal to true or false, ignoring case, are rejected.
			if(variableName.trim().length()>3 &&(variableName.equalsIgnoreCase("true")||variableName.equalsIgnoreCase("false"))) return false;
			return true;
		}

	//变量初始化数据验证，是否符合变量数据类型规定
		public static boolean isValidGlobalDataInitValue(String value,String type)
		{

			 //若数据类型为数值类型short,int,long,float,double,则其数值合法性通过异常捕捉来判断
			 type = type.toLowerCase();
			boolean validation = true;
			// All five numeric types are checked the same way: any value Double.parseDouble
			// accepts passes, such as 2.5 for int. Booleans must be true or false in any case, and
			// every other type passes.
			if (type.equalsIgnoreCase("short") || type.equalsIgnoreCase("int") ||
				type.equalsIgnoreCase("long") || type.equalsIgnoreCase("float") ||
				type.equalsIgnoreCase("double"))
			{
				 try
				 {
					 Double.parseDouble(value);
				 }
				 catch (Exception ex)
				 {
					 validation = false;
				 }
			}else if (type.equalsIgnoreCase("boolean")){
				if(!(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")))
				return false ;
			}
			 return validation;
		}




	public static Object[] StringToObjectArray(String str) {
		// Empty pieces are dropped and tokens are not trimmed, so a,,b gives a and b, and a, b
		// gives a and b with a leading space.
		StringTokenizer st = new StringTokenizer(str, ",");
		int length = st.countTokens();
		Object[] result = new Object[length];
		for (int i = 0; i < length; i++) {
			result[i] = (Object) st.nextToken();
		}
		return result;
	}
}
