package com.garridex.calnero.message.xmlmsg;

import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the api to invoke and its parameters from a xml request message.
 */
public class RequestMessage extends SynchroXmlMessage {

    public static final String CLASS_NOT_FOUND = "api class not found";
    public static final String INSTANTIATION_ERROR = "api class instantiation error";
    public static final String ILLEGAL_ACCESS = "illegal access to the api";
    public static final String NO_SUCH_METHOD = "no such api";
    public static final String INVOCATION_TARGET = "the api threw an exception";

    public boolean debug = false;

    private Class[] paramTypes = null;

    private Object[] paramValues = null;

    public RequestMessage(String xmlmsg) {
        super(xmlmsg);
    }

    public String getApiClass() {
        return getElementText(APICLASS);
    }

    public String getApiName() {
        return getElementText(API);
    }

    /**
     * Parameters are read once, on the first call to either getter; later calls return the same
     * arrays.
     */
    public Class[] getParamTypes() {
        if (paramTypes == null)
            readParameters();
        return paramTypes;
    }

    public Object[] getParamValues() {
        if (paramValues == null)
            readParameters();
        return paramValues;
    }

    /**
     * Parameters of type int, boolean and long are passed as primitives, all
     * others as strings.
     */
    private void readParameters() {
        // A message that does not parse, or has no content element, has zero parameters rather
        // than null arrays.
        if (getElement(CONTENT) == null) {
            paramTypes = new Class[0];
            paramValues = new Object[0];
            return;
        }
        // Parameters are taken from the whole document in document order, so index i of the types
        // matches index i of the values.
        NodeList nl = document.getElementsByTagName(PARAMETER);
        int n = nl.getLength();
        Class[] types = new Class[n];
        Object[] values = new Object[n];
        BASE64Decoder decoder = new BASE64Decoder();
        for (int i = 0; i < n; i++) {
            Element e = (Element) nl.item(i);
            String type = e.getAttribute(TYPE);
            String value;
            try {
                // When the text cannot be decoded, the raw text is used as the value.
                value = new String(decoder.decodeBuffer(getText(e)));
            } catch (IOException ioe) {
                value = getText(e);
            }
            if (type.equals(INT)) {
                types[i] = int.class;
                // Non-numeric text throws NumberFormatException out of getParamTypes or
                // getParamValues.
                values[i] = Integer.valueOf(value.trim());
            } else if (type.equals(BOOLEAN)) {
                types[i] = boolean.class;
                values[i] = Boolean.valueOf(value.trim());
            } else if (type.equals("long")) {
                types[i] = long.class;
                values[i] = Long.valueOf(value.trim());
            } else {
                // Any type not matched above is passed as a String without trimming.
                types[i] = String.class;
                values[i] = value;
            }
        }
        // Both fields are set only after every parameter converted, so they are either both null
        // or both filled.
        paramTypes = types;
        paramValues = values;
    }

    public void show(Exception e) {
        // In debug mode the full stack trace is printed, otherwise one line such as apiClass.api:
        // exception.
        if (debug)
            e.printStackTrace();
        else
            System.out.println(getApiClass() + "." + getApiName() + ": " + e);
    }
}
