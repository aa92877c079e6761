/*
 * Declares the shared names for this XML message format: constants for transport kinds, message
 * kinds, value type names and document node names, plus a parse operation and accessors for
 * routing and identity values.
 */
package com.garridex.calnero.message.xmlmsg;

/**
 * @file XmlMessage.java
 * @brief Xml message interface definition.
 *
 * define interface for the Xml message related operations.
 */

public interface XmlMessage {
    /**
     * Transport kinds; the email constant's value is MailQueue, which does not match its name, so
     * compare against the constant rather than a literal.
     */
    public static final String JMSQUEUE  = "JMSQueue";
    public static final String JMSTOPIC  = "JMSTopic";
    public static final String EMAIL     = "MailQueue";
    public static final String SMS       = "SMS";

    /**
     * Message kinds; the notification value is the shortened Notif.
     */
    public static final String REQUEST    = "Request";
    public static final String REPLY      = "Reply";
    public static final String ERROR      = "Error";
    public static final String NOTIFY     = "Notif";

    /**
     * Value type names, all lower case.
     */
    public static final String STRING  = "string";
    public static final String INT     = "int";
    public static final String ARRAY   = "array";
    public static final String BOOLEAN = "boolean";

    /**
     * Node names in the message document, with calnero_message as the root.
     */
    public static final String ROOT_NODE = "calnero_message";
    public static final String HEADER = "header";
    public static final String TRANSPORT = "transport";
    public static final String ID = "id";
    public static final String SOURCE = "source";
    public static final String DESTINATION = "destination";
    public static final String CONTENT = "content";
    public static final String API = "api";
    public static final String APICLASS = "apiclass";
    public static final String PARAMETER = "parameter";
    public static final String RETURN = "return";
    public static final String ERRORMESSAGE = "errormessage";
    public static final String TYPE = "type";
    /**
     * Fixed text for a message that does not follow this layout.
     */
    public static final String FMTERROR = "CalneRo Xml message format error!";

    public void parse();

    public String getTransportType();
    public String getTransport();
    public String getSource();
    public String getDestination();
    public String getMessageType();
    public String getMessageId();

}
