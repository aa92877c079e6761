package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class TypeDef extends ElementModel{
  public final static int BASETYPE_SHORT = 1;

  public final static int BASETYPE_INT = 2;

  public final static int BASETYPE_LONG = 3;

  public final static int BASETYPE_STRING = 4;


  public final static int BASETYPE_CHAR = 5;


  public final static int BASETYPE_FLOAT = 6;

  public final static int BASETYPE_DOUBLE = 7;

  public final static int BASETYPE_BOOLEAN = 8;


  //基本类型字符串数组
  private String[] baseTypeArray = {"short" , "int" , "long", "String", "char","float",
                             "double", "boolean" };


  /*
   *数组中的基本类型
   */
  private String baseType = "";

  /*
   * 变量名
   */
  private String variableName = "";

  /*
   * 是否为基本类型
   */
  private boolean isBaseType = false;

  /**
   * 变量改变事件
   */
  protected transient ChangeEvent changeEvent = null;

  /**
   * 改变监听器列表
   */
  protected EventListenerList listenerList = new EventListenerList();


  public TypeDef() {
  }

  /**
   *构造函数(XML)
   */
  public TypeDef(HashMap hm) {
    String value = null;
    if((value = (String)hm.get("BaseType")) != null)
      setBaseType(value);

    if((value = (String)hm.get("VariableName")) != null)
      setVariableName(value);
  }

  /**
   *set a copy of object
   * @return Object
   */
  public Object clone(){
    // This returns null, not a copy.
    return null;
  }

  public int getId()
  {
     throw new UnsupportedOperationException();
  }

 /**
  * get BaseType
  * @return String
  */
  public String getBaseType(){
    return baseType;
  }

 /**
  * get BaseTypeName
  * @return String
  */
  public String getBaseTypeName(){
    if(isBaseType())
      return baseTypeArray[Integer.parseInt(baseType)-1];
    else
      return "";
  }

  /**
   * set BaseType
   * @param newString String
   */
  public void setBaseType(String newString){
    this.baseType = newString;
    fireStateChanged();
  }

  /**
   * get VariableName
   * @return String
   */
  public String getVariableName(){
    return variableName;
  }

  /**
   * set VariableName
   * @param newString String
   */
  public void setVariableName(String newString){
    this.variableName = newString;
    fireStateChanged();
  }

  public boolean isBaseType(){
    // This ignores the isBaseType field. Only a code from 1 to 8 is a base type; "" or any other
    // text is not.
    try {
      int code = Integer.parseInt(baseType);
      return code >= BASETYPE_SHORT && code <= BASETYPE_BOOLEAN;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * set IsBaseType
   * @param isBaseType boolean
   */
  public void setIsBaseType(boolean isBaseType){
    this.isBaseType = isBaseType;
  }

  /**
   * 增加改变监听器
   * @param l ChangeListener
   */
 public void addChangeListener(ChangeListener l)
 {
   listenerList.add(ChangeListener.class, l);
 }

 /**
  * 去掉改变监听器
  * @param l ChangeListener
  */
 public void removeChangeListener(ChangeListener l)
 {
   listenerList.remove(ChangeListener.class, l);
 }

 /**
  * 传递改变事件
  */
 protected void fireStateChanged()
 {
   Object listeners[] = listenerList.getListenerList();
   for(int i = listeners.length - 2; i >= 0; i -= 2)
   {
     if(listeners[i] == ChangeListener.class)
     {
       if(changeEvent == null)
         changeEvent = new ChangeEvent(this);

       ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
     }
   }
  }

  /**
   * getTypeName
   *
   * @param typeId int
   * @return String
   */
  public String getTypeName(int typeId){
    // typeId must be 1 to 8. Any other value throws ArrayIndexOutOfBoundsException.
    return baseTypeArray[typeId-1];
  }

}
