/*
 * Reads the error text out of an Error message in the calnero format. getErrorInf parses the
 * document on first use, checks the content type, takes the text of the single errormessage
 * element and decodes it with BASE64Decoder. main feeds it a hand-written sample.
 */
package com.garridex.calnero.message.xmlmsg;

import I18N.I18NTools;

import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the error infomation from a xml error message
 */

public class ErrorMessage extends SynchroXmlMessage {

    public ErrorMessage(String xmlMsg) {
        super(xmlMsg);
    }

    /**
     * Returns null unless the content type is Error, ignoring case, and exactly one errormessage
     * element with a text child exists; if decoding fails, the undecoded text is returned instead.
     */
    public String getErrorInf() {
        if (document == null)
            parse();

        String s = getMessageType();
        if (s == null)
            return null;

        if (s.equalsIgnoreCase("Error")) {
            NodeList nodeList = document
                    .getElementsByTagName("errormessage");
            // Zero or several errormessage elements are both treated as unreadable.
            if ((nodeList.getLength() == 0) || (nodeList.getLength() > 1))
                return null;

            Node node = nodeList.item(0);
            if (node == null)
                return null;
            node = node.getFirstChild();
            if (node == null)
                return null;
            // get the node value, and it should be a base64 encodered string
            String t = node.getNodeValue();
            if (t == null)
                return null;
            BASE64Decoder decoder = new BASE64Decoder();
            try {
                t = new String(decoder.decodeBuffer(t));
            } catch (IOException iooe) {
            }
            return t;
        }
        return null;
    }

    /**
     * Builds a sample whose errormessage holds a localized string straight from I18NTools, not an
     * encoded one, and prints what getErrorInf makes of it.
     */
    public static void main(String[] args) {
        String s = "";
        s += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        s += "<calnero_message>";
        s += "	<header>";
        s += "		<transport " + " type=\"JMS\">queue1</transport>";
        s += "		<source >203.0.113.10:8001</source>";
        s += "		<destination >203.0.113.20:9001</destination>";
        s += "	</header>";
        s += "	<content type=\"Error\">";
        s += "		<apiclass>com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor</apiclass>";
        s += "		<api name=\"API\">startWorkItem</api>";
        s += "		<" + "errormessage" + ">";
        s += I18NTools.getString("com.garridex.calnero.message.xmlmsg",
                "I18N.0");
        s += "</" + "errormessage" + ">";
        s += "	</content>";
        s += "</calnero_message>";

        ErrorMessage eMessage1 = new ErrorMessage(s);
        s = eMessage1.getErrorInf();
        System.out.println(s);
    }

}
