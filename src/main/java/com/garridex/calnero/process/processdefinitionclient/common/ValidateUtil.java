/*
 * Checks whether every character of a string belongs to a fixed set: digits with the dot,
 * upper-case letters, lower-case letters, or a dictionary the caller passes. Each check scans the
 * characters and stops at the first one outside its set.
 */
package com.garridex.calnero.process.processdefinitionclient.common;

public class ValidateUtil {
  
  //数字字典
  private static final String DIGITALSTRING="0123456789.";
  
  //大写字母字典
  private static final String UPPERALPHABET="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  
  //小写字母字典
  private static final String LOWERALPHABET="abcdefghijklmnopqrstuvwxyz";
  
  /**
   * 判断输入的字符串中是否全部为数字字符,包括点小数
   * @param value
   * @return
   */
  public static boolean isDigital(String value) { 
    boolean isVaild=true; 
    int j=DIGITALSTRING.length(); 
    int i=value.length();
    int k=-1;
    
    // An empty string skips the loop and counts as valid; dots are not counted, so 1.2.3 passes.
    for(int n=0;n<i;n++)
    { 
      k=DIGITALSTRING.indexOf(value.charAt(n));
      if(k==-1)
      { 
        isVaild=false;
        break;
      } 
    } 
    return isVaild; 
  }
  
  /**
   * 判断是否为英文大写字符串
   * @param value
   * @return
   */
  public static boolean isUpperAlphabet(String value)
  {
    boolean isVaild=true; 
    int j=UPPERALPHABET.length(); 
    int i=value.length(); 
    int k=-1;
    for(int n=0;n<i;n++){ 
      k=UPPERALPHABET.indexOf(value.charAt(n)); 
      if(k==-1){ 
        isVaild=false;
        break;
      } 
    } 
    return isVaild;

  }
  
  /**
   * 判断是否为英文小写字符串
   * @param value
   * @return
   */
  public static boolean isLowerAlphabet(String value)
  {
    boolean isVaild=true; 
    int j=LOWERALPHABET.length(); 
    int i=value.length(); 
    int k=-1;
    for(int n=0;n<i;n++){ 
      k=LOWERALPHABET.indexOf(value.charAt(n)); 
      if(k==-1){ 
        isVaild=false;
        break;
      } 
    } 
    return isVaild;
  }
  
  /**
   * 判断是否为英文字符串
   * @param value
   * @return
   */
  public static boolean isAlphabet(String value)
  {
    // The whole string must be in one case, so Ab fails both checks.
    return isUpperAlphabet(value)||isLowerAlphabet(value);
  }


  /**
   * Same scan as the checks above, against the caller's dictionary.
   */
  public static boolean isValidate(String dict,String value){ 
    boolean isVaild=true; 
    int j=dict.length(); 
    int i=value.length(); 
    int k=32;
    for(int n=0;n<i;n++){ 
      k=dict.indexOf(value.charAt(n)); 
      if(k==-1){ 
        isVaild=false;
        break;
      } 
    } 
    return isVaild;
  }

  public static void main(String[] args){
    // 3u33 holds a u, so this prints false.
    String aa="3u33";
    System.out.println(isDigital(aa));
  }
}
