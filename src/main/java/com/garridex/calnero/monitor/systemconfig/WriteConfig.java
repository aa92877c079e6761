/*
 * Passes property additions and changes to the shared ParserXML instance and reports the outcome
 * as booleans or as the parser's result string. The add methods let ReadConfigException reach the
 * caller, while the two ModifyProperties methods and saveProperty catch it and build a localized,
 * numbered message in errorMessage, readable through getErrorMessage. instance() hands out one
 * lazily created WriteConfig, so every caller that uses it shares the same result and errorMessage
 * fields.
 */
package com.garridex.calnero.monitor.systemconfig;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;
import java.util.Set;

public class WriteConfig {
    /**
     * Created on the first call to instance() and returned by every later call.
     */
    private static WriteConfig _instance=null;
    private String result = "";
    /**
     * Successful calls do not reset this, so it holds the message of the most recent caught
     * failure until another failure overwrites it.
     */
    private String errorMessage = "";

    public String getErrorMessage(){
        return errorMessage;
    }
    /**
     * Creates the object only when none exists yet; afterwards the same instance comes back each
     * time.
     */
    public static WriteConfig instance(){
        if(_instance == null)
            _instance = new WriteConfig();
        return _instance;
    }

    public boolean addProperty(String systemName,String propertyName,String propertyValue) throws ReadConfigException {
        /*
            Add new property: propertyName,propertyValue to systemName.
            Call parser's method
        */
        ParserXML parserXML = ParserXML.getInstance();
        // The parser's boolean is returned as is, and a ReadConfigException from the parser goes
        // to the caller.
        if(parserXML.addElement(systemName,propertyName,propertyValue))
            return true;
        else
            return false;
    }

    public String addProperty(String systemName,String name,String value,HashMap propertyTypeList) throws ReadConfigException {
        /*
           Add the element through the parser and return the parser's result.
        */
        ParserXML parserXML = ParserXML.getInstance();
        // The parser's string is also kept in the result field, overwriting the previous one.
        result = parserXML.addElement(systemName,name,value,propertyTypeList);
        return result;
    }

    private void saveProperty(){
        try{
            ParserXML parserXML = ParserXML.getInstance();
            // A ReadConfigException from writing the document is not thrown on but turned into the
            // two-item message below.
            parserXML.saveDOMToFile();
        }
        catch(ReadConfigException rce){
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1")+"\n";
            errorMessage = errorMessage+"1. "+I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.2")+"\n";
            errorMessage = errorMessage+"2. "+I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.3");
            // The exception's text is appended straight after the last localized line, with no
            // newline between them.
            errorMessage = errorMessage+rce;
        }
    }

    public boolean addProperties(String systemName,HashMap propertyList) throws ReadConfigException {
        /*
            Add each property to systemName one by one.
            Stops and returns false at the first property that cannot be added.
        */

        String propertyName = "";
        String propertyValue = "";
        // The keys are copied to an array and walked in the HashMap's own iteration order, which
        // is not sorted.
        Set proList = propertyList.keySet();
        Object listKeys[] = proList.toArray();
        for(int i=0;i<listKeys.length;i++){
            propertyName = listKeys[i].toString();
            // Each key must map to a non-null value, since toString is called on it.
            propertyValue = propertyList.get(propertyName).toString();
            // Properties added before the failing one stay added; nothing is undone before
            // returning false.
            if(!addProperty(systemName,propertyName,propertyValue))
                return false;
        }
        return true;
    }

    public String addProperties(String systemName,String systemNodeName,String name,String value,HashMap propertyTypeList) throws ReadConfigException {
        /*
           Add the element under systemNodeName through the parser and return
           the parser's result.
        */
        ParserXML parserXML = ParserXML.getInstance();
        result = parserXML.addElement(systemName,systemNodeName,name,value,propertyTypeList);
        return result;
    }

    /**
     * Returns false both when the parser reports no change and when it throws; only the thrown
     * case writes errorMessage.
     */
    public boolean ModifyProperties(String systemName,String systemNodeName,HashMap propertyList){
        /*
            Parser method to modify the document.
        */
        try{
            ParserXML parserXML = ParserXML.getInstance();
            if(!parserXML.modifyNode(systemName,systemNodeName,propertyList))
                return false;
            return true;
        }
        catch(ReadConfigException rce){
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1")+"\n";
            errorMessage = errorMessage+"1. "+I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4")+"\n";
            errorMessage = errorMessage+rce;
            return false;
        }
    }

    /**
     * Same handling as the overload above, but without a node name, so the parser picks the node
     * from systemName alone.
     */
    public boolean ModifyProperties(String systemName,HashMap propertyList){
        /*
            Parser method to modify the document.
        */
        try{
            ParserXML parserXML = ParserXML.getInstance();
            if(!parserXML.modifyNode(systemName,propertyList))
                return false;
            return true;
        }
        catch(ReadConfigException rce){
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1")+"\n";
            errorMessage = errorMessage+"1. "+I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4")+"\n";
            errorMessage = errorMessage+rce;
            return false;
        }
    }
}
