/*
 * Replaces every occurrence of a substring in a string. It can also apply a list of such
 * replacements in order, either to one string or to each string of an array. The single-pair
 * method first records all match positions and then rebuilds the string starting from the last
 * match. Both array overloads call it repeatedly and catch null-pointer and index errors,
 * returning their input in that case.
 */
package com.garridex.calnero.lbcluster.util;

/**
 * <p>Title: 字符串替换工具</p>
 */

public class StringTransfer {
  /**
   * 构造函数：设置为protected级别
   */
  protected StringTransfer() {
  }

  /**
   * 给出一个字符串，把所有匹配的oldSubstring部分替换成newSubstring
   * @param value String:原始字符串
   * @param oldSubstring String:匹配字符串
   * @param newSubstring String:新字符
   * @return String:过滤后的字符串
   */
  public static String replace(String value, String oldSubstring,
                               String newSubstring) {
        int[] index;
        // An empty oldSubstring returns value unchanged instead of matching at every position.
        if("".equals(oldSubstring)) return value;
        // index holds match start positions and is sized one more than the string length, so the
        // -1 written after the last match always fits; an empty value gets a single slot.
        if(value==null||value.equals("")) index=new int[1];
        else index=new int[value.length()+1];
        for(int k=0;k<index.length;k++)index[k]=-1;
        int i = 0;
        String str;
        index[i]=value.indexOf(oldSubstring);
        if(index[i]!=-1) 
        {
           while(  (index[i+1]=value.indexOf(oldSubstring,index[i]+Math.max(oldSubstring.length(),1))) != -1) i++;  
        } 
        
    String buffer =value;
    //如果实现!=-1表示能找到，否则不能找到，选择是否需要响应
    if(index[0]!=-1)
    {
        // Working from the last match back keeps the earlier positions valid, because a
        // replacement only shifts text after it. Example: "a-b-c" with "-" to "+" gives index
        // {1,3}; position 3 is replaced first, then 1, giving "a+b+c".
        for(int j=i;j>=0;j--)
        {
         str=buffer.substring( 0, index[j] );
         str=str.concat( newSubstring );
         str=str.concat( buffer.substring(index[j]+ oldSubstring.length(),buffer.length() ) );
         buffer=str;
        }
    }
    return buffer;
  }
  /**
   * 给出一个字符串，把所有匹配的oldSubstring部分依次替换成对应的newSubstring
   * @param value String:原始字符串
   * @param oldSubstring String[]:匹配字符串
   * @param newSubstring String[]:新字符
   * @return String:过滤后的字符串
   */
  public static String replace(String value, String[] oldSubstring,
                               String[] newSubstring) {
      try
      {
        String buffer=value;
        // Each pair works on the result of the previous one, so a later pair can match text that
        // an earlier replacement inserted.
        for(int i=0;i<oldSubstring.length;i++)
            buffer=replace(buffer, oldSubstring[i], newSubstring[i] );

    return buffer;
    }
    catch(NullPointerException NE)
    {
        return value;
    }
    catch(ArrayIndexOutOfBoundsException AE)
    {
        return value;
    }
  }
  /**
   * 给出一组字符串，把每个字符串中所有匹配的oldSubstring部分依次替换成对应的newSubstring
   * @param value String[]:原始字符串
   * @param oldSubstring String[]:匹配字符串
   * @param newSubstring String[]:新字符
   * @return String[]:过滤后的字符串
   */
  public static String[] replace(String[] value, String[] oldSubstring,
                      String[] newSubstring) {
      try
      {
        // buffer is the same array object as value, so results are written into the caller's
        // array. If an exception stops the loop, the returned value already holds the strings
        // replaced so far.
        String[] buffer=value;
        for(int i=0;i<value.length;i++)
        {
            for(int j=0;j<oldSubstring.length;j++)
            {
                    buffer[i]=replace(buffer[i], oldSubstring[j], newSubstring[j] );
            }
        }
    return buffer;
    }
    catch(NullPointerException NE)
    {
        return value;
    }
    catch(ArrayIndexOutOfBoundsException AE)
    {
        return value;
    }
  }
}
