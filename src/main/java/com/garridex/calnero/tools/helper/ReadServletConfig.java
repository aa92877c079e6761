/*
 * Reads one property value from the shared XML configuration by calling ParserXML's two-argument
 * getElement with the parent node name and property name.
 */
package com.garridex.calnero.tools.helper;

public class ReadServletConfig
{
    /**
     * 通过ParserXML类对XML文件的解析得到属性参数Property
     * @param systemType
     * @param propertyName
     * @return
     * @throws Exception
     */
    public String getProperty(String systemType,String propertyName)
        throws Exception
    {
        ParserXML parserXML = ParserXML.getInstance();
        String elementValue = " ";
        elementValue =
            parserXML.getElement(systemType,propertyName);
        return elementValue;
    }
}
