/*
 * Checked exception whose text is passed unchanged to Exception.
 */
package com.garridex.calnero.message.xmlmsg;

public class XmlMsgFormatException extends Exception
{
    public XmlMsgFormatException(String s)
    {
        super(s);
    }
}
