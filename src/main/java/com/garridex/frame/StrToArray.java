/*
 * Splits a string on '@'. The first loop counts the separators to size the array, and the second
 * copies the text before each separator.
 */
package com.garridex.frame;

public class StrToArray {
	/**
	 * 将字符串转换为一声字符串数组,例："aa@aa@"转换为String　str[]=aa;aa
	 * @param temp
	 * @return
	 */
	public String[] strToArray(String temp)
	{
		String strTemp=temp;
		if(temp==null||temp.length()<1)
			return null;
		int startId=0;
		int endId=0;
		int len=0;
		int lenTemp=temp.length();
		for(int i=0;i<lenTemp;i++)
		{
			endId=temp.indexOf("@");
			if(endId==-1)
				break;
			len=len+1;
			temp=temp.substring(endId+1,temp.length());
		}
		String[] resultArray=new String[len];
		temp=strTemp;
		// A lone "@" counts one separator but skips filling, so it returns an array holding one
		// null.
		if(temp==null||temp.length()<=1)
			;
		else
		{
			for(int i=0;i<len+1;i++)
			{
				endId=temp.indexOf("@");
				if(endId==-1)
				{
					break;
				}
				resultArray[i]=temp.substring(startId,endId);
				temp=temp.substring(endId+1,temp.length());
			}
		}
		// Input without '@' returns null, and text after the last '@' is dropped: "aa@bb@c" gives
		// ["aa","bb"].
		if(len==0)
			return null;
		return resultArray;
	}
	public String[][] ArraysToArray(String[][] array1,String[][] array2,int len){
		if(array2==null||array2.length<1)
			return array1;
		else
		{
			// Copies references to array1's rows from index len into array2, overwriting its
			// slots, while array1 itself is returned unchanged. This throws
			// IndexOutOfBoundsException when array1 has fewer than len+array2.length rows.
			System.arraycopy(array1,len,array2,0,array2.length);
			return array1;
		}
	}
}
