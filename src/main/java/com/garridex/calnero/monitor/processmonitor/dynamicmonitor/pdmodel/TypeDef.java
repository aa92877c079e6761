/*
 * Describes a typed variable as a base type and a variable name, both text, with the base type
 * given either as a name such as "int" or as one of the numeric BASETYPE codes in text form. The
 * setters notify registered ChangeListeners, and the HashMap constructor reads "BaseType" and
 * "VariableName" through them. isBaseType() derives its answer from the stored base type on each
 * call.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class TypeDef extends ElementModel {

    /**
     * 基本类型字符串数组常量。short
     */
    public static final int BASETYPE_SHORT = 1;

    /**
     * 基本类型字符串数组常量。int
     */
    public static final int BASETYPE_INT = 2;

    /**
     * 基本类型字符串数组常量。long
     */
    public static final int BASETYPE_LONG = 3;

    /**
     * 基本类型字符串数组常量。String
     */
    public static final int BASETYPE_STRING = 4;

    /**
     * 基本类型字符串数组常量。char
     */
    public static final int BASETYPE_CHAR = 5;

    /**
     * 基本类型字符串数组常量。float
     */
    public static final int BASETYPE_FLOAT = 6;

    /**
     * 基本类型字符串数组常量。double
     */
    public static final int BASETYPE_DOUBLE = 7;

    /**
     * 基本类型字符串数组常量。boolean
     */
    public static final int BASETYPE_BOOLEAN = 8;

    /**
     * Code n names entry n-1, e.g. BASETYPE_INT, 2, is "int" at index 1; the trailing comma adds
     * no element, so there are 8 names.
     */
    private String[] baseTypeArray = {"short","int","long","String","char","float","double","boolean",};
    private String baseType = "";
    private String variableName = "";
    /**
     * Set only by setIsBaseType; isBaseType() never reads it.
     */
    private boolean isBaseType = false;

    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();

    public TypeDef(){
    }

    /**
     * The setters fire change events here, but no listener can be registered before the
     * constructor finishes, so nobody is notified. A missing key leaves the field at "".
     */
    public TypeDef(HashMap hm){
        String value = null;
        if((value=(String)hm.get("BaseType"))!=null){
            this.setBaseType(value);
        }
        if((value=(String)hm.get("VariableName"))!=null){
            this.setVariableName(value);
        }
    }

    public Object clone(){
        return null;
    }

    /**
     * 获取id
     * @return
     */
    public int getId() {
        // Always throws UnsupportedOperationException; a TypeDef keeps no id.
        throw new UnsupportedOperationException();
    }

    /**
     * 获取类型的名称
     * @return
     */
    public String getBaseType() {
        return this.baseType;
    }

    /**
     * 设置类型
     * @param newString
     */
    public void setBaseType(String newString) {
        this.baseType = newString;
        fireStateChanged();
    }

    /**
     * 获取变量名
     * @return
     */
    public String getVariableName() {
        return this.variableName;
    }

    /**
     * 设置变量名
     * @param newString
     */
    public void setVariableName(String newString) {
        this.variableName = newString;
        fireStateChanged();
    }

    /**
     * 判断是否是基本类型
     * @return
     */
    public boolean isBaseType() {
        // baseType may hold the number code in text form or a name such as "int". "3" counts as
        // a base type, "9" does not. Any other string, including the default "", is not a base type.
        for(int i=0;i<baseTypeArray.length;i++){
            // Name matching is exact and case-sensitive, so "Int" or "integer" falls through to
            // the numeric test.
            if(baseTypeArray[i].equals(this.baseType)){
                return true;
            }
        }
        try{
            // parseInt rejects surrounding spaces, so " 3" ends in the catch and counts as not a
            // base type.
            int code = Integer.parseInt(this.baseType);
            return code>=BASETYPE_SHORT && code<=BASETYPE_BOOLEAN;
        }catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * 设置是否基本类型标志
     * @param isBaseType
     */
    public void setIsBaseType(boolean isBaseType) {
        this.isBaseType = isBaseType;
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Same pattern as in the other models: pairs are scanned from last to first and one lazily
     * created event is shared by all listeners.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }

}
