/*
 * Reads config/distribute.xml again and keeps the Sender or Receiver element whose name attribute
 * matches the given name, ignoring case. Senders are scanned first and receivers second, and each
 * loop stops at its first match. Because the receiver loop always runs, a receiver with the same
 * name replaces a sender match. With no match, getRelevantElement returns null.
 */
package com.garridex.calnero.distribute.config;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class GetElement {
    private Document doc;

    private Element relevantElement;

    /**
     * 构造函数，根据elementName得到相关元素.
     * 
     * @param elementName
     */
    public GetElement(String elementName) {
        try {
            SAXBuilder builder = new SAXBuilder();
            String separator = System.getProperty("file.separator");
            doc = builder.build(new File("config" + separator
                    + "distribute.xml"));
        } catch (IOException ex) {
        } catch (JDOMException ex) {
        }

        Element root = doc.getRootElement();
        Namespace ns = root.getNamespace();
        Element senders = root.getChild("Senders", ns);
        List list = senders.getChildren("Sender", ns);
        Iterator i = list.iterator();
        while (i.hasNext()) {
            Element sender = (Element) i.next();
            // Every Sender must carry a name attribute: a missing one yields null, and
            // equalsIgnoreCase on it throws a NullPointerException.
            if (sender.getAttributeValue("name").equalsIgnoreCase(elementName)) {
                relevantElement = sender;
                break;
            }
        }
        Element receivers = root.getChild("Receivers", ns);
        List list1 = receivers.getChildren("Receiver", ns);
        Iterator j = list1.iterator();
        while (j.hasNext()) {
            Element receiver = (Element) j.next();
            // Receivers need a name attribute as well; a match here overrides any sender found
            // above.
            if (receiver.getAttributeValue("name").equalsIgnoreCase(elementName)) {
                relevantElement = receiver;
                break;
            }
        }
    }

    /**
     * 得到相关的元素.
     * 
     * @return Element
     */
    public Element getRelevantElement() {
        return relevantElement;
    }
}
