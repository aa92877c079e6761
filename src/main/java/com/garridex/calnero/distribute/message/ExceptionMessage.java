/*
 * Response message with the exception message type whose XML form and message id are both empty
 * strings and whose parsing does nothing.
 */
package com.garridex.calnero.distribute.message;

import org.jdom.Element;

public class ExceptionMessage extends ResponseMessage{

    public ExceptionMessage() {
        super();
    }

    public int getMessageType() {
        return MessageConstant.TYPE_EXCEPTIONMESAGE;
    }

    public String getXmlRep() {
        return "";
    }

    public void setXmlRep(Element doc) {

    }

    public String getMessageId() {
        return "";
    }

}
