/*
 * Reads the return value out of a Reply message like the one XmlMsgInvokeApi.getReplyXmlMsg
 * writes. getReturnType inspects the first return element, works out a type name and caches it in
 * returnType. getReturnValue uses that name to collect raw element text as a String, String[],
 * String[][], Integer or Boolean. The typed getters fill the cache on first use, answer mismatched
 * types with a fixed fallback, and for string kinds decode the raw text. Both readers assume
 * whitespace text between elements, so they look only at odd-indexed child nodes.
 */
package com.garridex.calnero.message.xmlmsg;

import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is for get return value from xmlmessage format
 */
public class ReplyMessage extends SynchroXmlMessage {

    // To store the return type for a messaage
    private String returnType = null;

    private BASE64Decoder decoder = new BASE64Decoder();

    public ReplyMessage(String xmlmsg) {
        super(xmlmsg);
    }

    /**
     * Extract the returnType from xmlDocument object. The return type is
     * "void", the name of the value tag, or the name of the element tag
     * followed by "[]" or "[][]" for arrays.
     */
    public String getReturnType() {
        if (document == null)
            parse();

        // Only the first return element is inspected; a document without one gives null and leaves
        // the cached returnType as it was.
        NodeList nodeList = document.getElementsByTagName("return");
        if (nodeList.getLength() == 0)
            return null;
        Node node = nodeList.item(0);
        // any return type, just for write convenient
        Node nod;

        int nlength = node.getChildNodes().getLength();
        NodeList childs = node.getChildNodes();

        // there is nothing between return tag, which means return void

        if (nlength == 1) {
            // A single child is one text node, as when the writer put only encoded empty text
            // between the tags for a null result.
            returnType = "void";
            return returnType;
        }

        // there is something between return tag
        // let see the next node, must be childs.item(1) because child.item(0)
        // is a "space"
        nod = childs.item(1);

        // if the child is a array tag, the return value is either a one
        // dimensional array or a two dimensional array
        if (nod.getNodeName().equals("array")) {
            String arrayType = "";
            // An array whose only child is text has no element to name, so the type cannot be
            // known and null is returned.
            if (nod.getChildNodes().getLength() == 1) {
                return null;
            }
            nod = nod.getChildNodes().item(1);
            // An inner array means two dimensions, typed by the tag of that row's first cell;
            // array, array, string gives string[][], while array, string gives string[].
            if (nod.getNodeName().equals("array")) {
                String t = nod.getChildNodes().item(1).getNodeName();
                if (t == null)
                    t = "";
                arrayType = t + "[][]";
            } else {
                String t = nod.getNodeName();
                if (t == null)
                    t = "";
                arrayType = t + "[]";
            }
            returnType = arrayType;
        }
        // if not an array,
        else {
            // A scalar's type is just its tag name, such as string, int, boolean or a full class
            // name.
            returnType = nod.getNodeName();
        }

        return returnType;
    }

    /**
     * Works the type out again on each call, then reads raw, still-encoded text. Arrays come back
     * as String[] or String[][] whatever their element tag; scalars come back as String, Integer
     * or Boolean depending on the tag. Only the string getters decode afterwards.
     */
    public Object getReturnValue() {
        String type = getReturnType();
        if (type == null)
            return null;
        // if return void
        if (type.equals("void"))
            return null;

        NodeList nodeList = document.getElementsByTagName("return");
        if (nodeList.getLength() == 0)
            return null;

        Node node = nodeList.item(0);

        if (type.endsWith("[]")) {
            type.substring(0, type.indexOf('['));

            Node valueNode = node.getChildNodes().item(1);
            NodeList nl = valueNode.getChildNodes();
            // if the type is two dimensional array
            if (type.endsWith("[][]")) {
                int len = nl.getLength();
                // The row count follows from whitespace and elements alternating: an outer array
                // with two rows has five child nodes, and (5 - 1) / 2 gives 2.
                String[][] arrayVal = new String[(len - 1) / 2][];

                Node ndd;
                NodeList nlist;
                int arrays = 0;
                int k = 0;
                for (int i = 1; i < len; i = i + 2) { // i=1, because childnodes
                                                      // item 0 is space
                    ndd = nl.item(i);
                    nlist = ndd.getChildNodes();

                    k = 0;
                    // Each row is sized the same way from its own children, so rows may differ in
                    // length.
                    arrayVal[arrays] = new String[(nlist.getLength() - 1) / 2];
                    for (int m = 1; m < nlist.getLength(); m = m + 2) {
                        Node nod = nlist.item(m);
                        nod.getNodeName();
                        String val = "";
                        Node firstChild = nod.getFirstChild();
                        // An element without text gives an empty string rather than null.
                        if (firstChild != null)
                            val = firstChild.getNodeValue();

                        arrayVal[arrays][k] = val;
                        k++;
                    }

                    arrays++;
                }
                return arrayVal;
            } else {
                int nllen = (nl.getLength() - 1) / 2;
                String[] o = new String[nllen];
                int j = 0;
                for (int i = 1; i < nl.getLength(); i = i + 2) {
                    Node nod = nl.item(i);
                    nod.getNodeName();
                    String val = "";
                    Node firstChild = nod.getFirstChild();
                    if (firstChild != null)
                        val = firstChild.getNodeValue();
                    o[j] = val;
                    j++;
                }

                return o;
            }
        } else {
            Node valueNode = node.getChildNodes().item(1);
            Node first = valueNode.getFirstChild();
            // An empty scalar element reads as an empty string; a first child that is not text has
            // a null value, and null is returned.
            String value = (first == null) ? "" : first.getNodeValue();
            if (value == null)
                return null;

            if (type.equals("string")) {
                return value;
            } else if (type.equals("int")) {
                // new Integer throws NumberFormatException on text that is not a decimal int, and
                // nothing here catches it.
                return new Integer(value);
            } else if (type.equals("boolean")) {
                // new Boolean yields true only for the text true, ignoring case, and false for
                // anything else.
                return new Boolean(value);
            }
            return value;
        }
    }

    /**
     * Returns the decoded text only when the type is string. The cached returnType decides this,
     * so a type cached by an earlier call is used without parsing again.
     */
    public String getStringReturnValue() {
        if (returnType == null)
            getReturnType();
        try {
            if (returnType == null || !returnType.equals("string"))
                return null;
            return new String(
                    decoder.decodeBuffer((String) getReturnValue()));
        } catch (IOException iooe) {
            return null;
        }
    }

    /**
     * Accepts one-dimensional arrays of any element tag and decodes each non-null entry in place;
     * a decoding failure stops the loop and returns the array partly decoded.
     */
    public String[] getStringArrayReturnValue() {
        if (returnType == null)
            getReturnType();

        if (returnType == null || !returnType.endsWith("[]") || returnType.endsWith("[][]"))
            return null;
        String[] tmp = (String[]) getReturnValue();
        try {
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i] != null)
                    tmp[i] = new String(decoder.decodeBuffer(tmp[i]));
            }
        } catch (IOException iooe) {
        }
        return tmp;
    }

    /**
     * Works like the one-dimensional getter but for [][] types, decoding cell by cell; cells not
     * yet reached when an IOException stops the loop stay raw.
     */
    public String[][] getString2ArrayReturnValue() {
        if (returnType == null)
            getReturnType();

        if (returnType == null)
            return null;

        if (!returnType.endsWith("[][]"))
            return null;
        String[][] tmp = (String[][]) getReturnValue();
        try {
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i] != null) {
                    for (int j = 0; j < tmp[i].length; j++) {
                        if (tmp[i][j] != null)
                            tmp[i][j] = new String(
                                    decoder.decodeBuffer(tmp[i][j]));
                    }
                }
            }
        } catch (IOException iooe) {
        }
        return tmp;
    }

    /**
     * -1 stands for a missing return, a non-int return and a null value alike, so it cannot be
     * told apart from a real -1.
     */
    public int getIntReturnValue() {
        if (returnType == null)
            getReturnType();

        if (returnType == null || !returnType.equals("int"))
            return -1;

        Integer boxedInt = (Integer) getReturnValue();
        if (boxedInt == null)
            return -1;

        return boxedInt.intValue();
    }

    /**
     * Falls back to true when the return is missing, not boolean, or null, so callers cannot tell
     * those cases from a real true.
     */
    public boolean getBooleanReturnValue() {
        if (returnType == null)
            getReturnType();

        if (returnType == null || !returnType.equals("boolean"))
            return true;

        Boolean boxedBool = (Boolean) getReturnValue();
        if (boxedBool == null)
            return true;

        return boxedBool.booleanValue();
    }

    /**
     * Manual check that parses a hand-written reply with two rows of three strings and prints the
     * raw cells row by row; the sample values are plain text, and getReturnValue does not decode
     * them.
     */
    public static void main(String[] args) {
        String xmlmsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><calnero_message>"
                + "	<header>"
                + "		<transport "
                + " type=\"JMS\">queue1</transport>"
                + "		<source >203.0.113.10:8001</source>"
                + "		<destination >203.0.113.20:9001</destination>"
                + "	</header>"
                + "	<content type=\"Reply\">"
                + "		<apiclass>com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor</apiclass>"
                + "		<api name=\"API\">startWorkItem</api>"
                + "		<return>"
                + "\n" + "		    <string>rdyery</string>" + "\n"
                + "		</return>" + "\n" + "	</content></calnero_message>";

        String xmlmsg2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><calnero_message>"
                + "	<header>"
                + "		<transport "
                + " type=\"JMS\">queue1</transport>"
                + "		<source >203.0.113.10:8001</source>"
                + "		<destination >203.0.113.20:9001</destination>"
                + "	</header>"
                + "	<content type=\"Reply\">"
                + "		<apiclass>com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor</apiclass>"
                + "		<api name=\"API\">startWorkItem</api>"
                + "		<return>"
                + "\n"
                + "		  <array>"
                + "\n"
                + "		  <array>"
                + "\n"
                + "		    <string>ghhghggh</string>"
                + "\n"
                + "		    <string>fffff</string>"
                + "\n"
                + "		    <string>45gfh0000l</string>"
                + "\n"
                + "		  </array>"
                + "\n"
                + "		  <array>"
                + "\n"
                + "		    <string>rdyery</string>"
                + "\n"
                + "		    <string>wqwwww</string>"
                + "\n"
                + "		    <string>m9999999m</string>"
                + "\n"
                + "		  </array>"
                + "\n"
                + "		  </array>"
                + "\n"
                + "		</return>"
                + "\n"
                + "	</content></calnero_message>";

        ReplyMessage replyMessage1 = new ReplyMessage(xmlmsg2);

        String temp = replyMessage1.getReturnType();
        Object tempO = replyMessage1.getReturnValue();

        // output the array, two dimensional
        if (temp.endsWith("[][]")) {
            Object[][] values = (Object[][]) tempO;
            for (int i = 0; i < values.length; i++) {
                for (int j = 0; j < values[i].length; j++) {
                    System.out.print(values[i][j] + "  ");
                }
                System.out.println();

            }
        }
        // one dimensional
        else if (temp.endsWith("[]")) {
            Object[] values = (Object[]) tempO;
            for (int i = 0; i < values.length; i++) {
                System.out.print(values[i] + "  ");
            }
        }

        else {
            System.out.println(tempO);
        }

    }
}
