package com.garridex.calnero.message.xmlmsg;

import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.StringReader;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The common part of the calnero xml messages: parses the message into a DOM
 * document and reads its header, and builds request messages.
 */
public class SynchroXmlMessage implements XmlMessage {

    protected String xmlmsg = null;

    // the parsed message, null until parse() ran, and null after a parse error
    protected Document document = null;

    public SynchroXmlMessage() {
    }

    public SynchroXmlMessage(String xmlmsg) {
        this.xmlmsg = xmlmsg;
    }

    public void parse() {
        // Cleared first so that a null message, a parse error or an unexpected root element all
        // leave document null.
        document = null;
        if (xmlmsg == null)
            return;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // errors are reported once below, not by the parser on stderr as well
            builder.setErrorHandler(new DefaultHandler());
            // Trimmed because an XML declaration must be the very first characters of the input.
            document = builder.parse(new InputSource(new StringReader(xmlmsg.trim())));
            // A well-formed document with any other root element is treated as unparsed.
            if (!ROOT_NODE.equals(document.getDocumentElement().getNodeName()))
                document = null;
        } catch (Exception e) {
            System.out.println(FMTERROR + " " + e.getMessage());
        }
    }

    /**
     * The first element of the given name, or null when the message does not
     * parse or has none.
     */
    protected Element getElement(String name) {
        // A failed parse leaves document null, so it is retried on every call.
        if (document == null)
            parse();
        if (document == null)
            return null;
        // The whole document is searched, not only the header or content, and the first match
        // wins.
        NodeList nl = document.getElementsByTagName(name);
        if (nl.getLength() == 0)
            return null;
        return (Element) nl.item(0);
    }

    protected String getElementText(String name) {
        Element e = getElement(name);
        if (e == null)
            return null;
        return getText(e);
    }

    protected static String getText(Node e) {
        StringBuffer sb = new StringBuffer();
        // Only the direct text and CDATA children are joined; text of nested elements is skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE
                    || n.getNodeType() == Node.CDATA_SECTION_NODE)
                sb.append(n.getNodeValue());
        }
        return sb.toString().trim();
    }

    public String getTransportType() {
        Element e = getElement(TRANSPORT);
        // Null when the attribute is absent, so callers can tell it apart from an empty value.
        if (e == null || !e.hasAttribute(TYPE))
            return null;
        return e.getAttribute(TYPE);
    }

    public String getTransport() {
        return getElementText(TRANSPORT);
    }

    public String getSource() {
        return getElementText(SOURCE);
    }

    public String getDestination() {
        return getElementText(DESTINATION);
    }

    public String getMessageType() {
        Element e = getElement(CONTENT);
        if (e == null || !e.hasAttribute(TYPE))
            return null;
        return e.getAttribute(TYPE);
    }

    public String getMessageId() {
        return getElementText(ID);
    }

    public String createRequestMessage(String transportType, String transport,
            String apiClass, String api, String argumentTypes, String arguments)
            throws Exception {
        // The same message without source and destination elements.
        return createRequestMessage(transportType, transport, null, null,
                apiClass, api, argumentTypes, arguments);
    }

    /**
     * Builds a request message. argumentTypes and arguments are lists
     * separated by "|", one entry for each parameter of the api; the values
     * are carried BASE64 encoded, like the values of a reply.
     */
    public String createRequestMessage(String transportType, String transport,
            String source, String destination, String apiClass, String api,
            String argumentTypes, String arguments) throws Exception {
        // The api class and api name are required; either missing or empty throws.
        if (apiClass == null || apiClass.equals("") || api == null
                || api.equals(""))
            throw new XmlMsgFormatException(FMTERROR);
        String[] types = split(argumentTypes);
        String[] values = split(arguments);
        // Each type needs one value, e.g. "int|String" with "5" throws.
        if (types.length != values.length)
            throw new XmlMsgFormatException(FMTERROR);

        // The declaration names the JVM default encoding, so the returned text must be turned into
        // bytes with that encoding.
        String encoding = System.getProperty("file.encoding", "UTF-8");
        StringBuffer s = new StringBuffer();
        s.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        s.append("<" + ROOT_NODE + ">\n");
        s.append("    <" + HEADER + ">\n");
        s.append("        <" + TRANSPORT + " " + TYPE + "=\"" + transportType
                + "\">" + (transport == null ? "" : transport) + "</"
                + TRANSPORT + ">\n");
        // Source and destination are left out when null or empty, and getSource then returns null.
        if (source != null && !source.equals(""))
            s.append("        <" + SOURCE + ">" + source + "</" + SOURCE
                    + ">\n");
        if (destination != null && !destination.equals(""))
            s.append("        <" + DESTINATION + ">" + destination + "</"
                    + DESTINATION + ">\n");
        s.append("    </" + HEADER + ">\n");
        s.append("    <" + CONTENT + " " + TYPE + "=\"" + REQUEST + "\">\n");
        s.append("        <" + APICLASS + ">" + apiClass + "</" + APICLASS
                + ">\n");
        s.append("        <" + API + ">" + api + "</" + API + ">\n");
        // Values are turned into bytes with the default charset, and RequestMessage decodes with
        // the default charset too, so both sides need the same default.
        BASE64Encoder encoder = new BASE64Encoder();
        for (int i = 0; i < types.length; i++) {
            s.append("        <" + PARAMETER + " " + TYPE + "=\""
                    + types[i].trim() + "\">"
                    + encoder.encodeBuffer(values[i].getBytes()).trim()
                    + "</" + PARAMETER + ">\n");
        }
        s.append("    </" + CONTENT + ">\n");
        s.append("</" + ROOT_NODE + ">\n");
        return s.toString();
    }

    private static String[] split(String list) {
        // Null or empty gives no entries.
        if (list == null || list.equals(""))
            return new String[0];
        // Separators come back as tokens, which is how empty entries between them are found.
        StringTokenizer st = new StringTokenizer(list, "|", true);
        java.util.ArrayList parts = new java.util.ArrayList();
        String last = "|";
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.equals("|")) {
                if (last.equals("|"))
                    parts.add("");
            } else
                parts.add(t);
            last = t;
        }
        // Keeps empty entries, e.g. "a||b" gives a, "", b and "a|" gives a, "".
        if (last.equals("|"))
            parts.add("");
        return (String[]) parts.toArray(new String[parts.size()]);
    }
}
