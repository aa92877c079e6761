/*
 * Request message reporting a completed process, carrying a message ID, a header key held as url,
 * and the parent process and activity IDs. setXmlRep reads these from a parsed document. getXmlRep
 * works the other way: it loads template/ProcessCompletedTemplate.xml, fills it through
 * createMessage and serializes it as gb2312 text.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ProcessCompletedMsg extends RequestMessage {
	/**
	 * Set only by getXmlRep; createMessage reads it, so it must run after a template has been
	 * loaded there.
	 */
	private Document doc;
	private String messageName;
	private String url;
	private String parentProcessId;
	private String parentActivityId;

	/**
	 * Writes the message ID, the Key text and the Value of the ParentProcessId and
	 * ParentActivityId parameters, leaving other template content as it is; a null ID is written
	 * as the text null.
	 */
	public void createMessage() {
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		dialog.setAttribute("MessageID", getMessageId());
		Element header = root.getChild("WfMessageHeader", ns);
		header.getChild("Key", ns).setText(url);
		Element request = root.getChild("WfMessageBody", ns).getChild(
				"ProcessCompleted.Request", ns);
		List parameters = request.getChild("ContextData", ns).getChildren(
				"Parameter", ns);
		Iterator i = parameters.iterator();
		while (i.hasNext()) {
			Element parameter = (Element) i.next();
			String name = parameter.getChild("Name", ns).getText();
			// Parameter names are matched exactly, including case.
			if (name.equals("ParentProcessId")) {
				parameter.getChild("Value", ns).setText(
						String.valueOf(parentProcessId));
			} else if (name.equals("ParentActivityId")) {
				parameter.getChild("Value", ns).setText(
						String.valueOf(parentActivityId));
			}
		}
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessageName() {
		return messageName;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String getParentActivityId() {
		return parentActivityId;
	}

	@Override
	public String getParentProcessId() {
		return parentProcessId;
	}

	public void setParentActivityId(String parentActivityId) {
		this.parentActivityId = parentActivityId;
	}

	public void setParentProcessId(String parentProcessId) {
		this.parentProcessId = parentProcessId;
	}

	@Override
	public int getMessageType() {
		return MessageConstant.TYPE_PROCESSCOMPLETED;
	}

	@Override
	public String getXmlRep() throws MessageException {
		SAXBuilder builder = new SAXBuilder();
		try {
			// The template is reloaded on every call, so values from an earlier call never carry
			// over; the relative path resolves against the working directory.
			doc = builder.build(new File(
					"template/ProcessCompletedTemplate.xml"));
			createMessage();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The same charset is declared in the output and used to decode the bytes, so the
			// returned string holds the intended characters.
			XMLOutputter outputter = new XMLOutputter(Format
					.getCompactFormat().setEncoding("gb2312"));
			outputter.output(doc, out);
			return new String(out.toByteArray(), "gb2312");
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1015");
			me.setHsExceptionParam(m);
			me.setRootCause(e);
			throw me;
		}
	}

	@Override
	public void setXmlRep(Element root) {
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		setMessageId(dialog.getAttributeValue("MessageID"));
		Element msgheader = root.getChild("WfMessageHeader", ns);
		setUrl(msgheader.getChildText("Key", ns));
		Element response = (Element) root.getChild("WfMessageBody", ns)
				.getChildren().get(0);
		String message = response.getName();
		int index = message.indexOf(".");
		setMessageName(message.substring(0, index));
		List parameters = response.getChild("ContextData", ns).getChildren(
				"Parameter", ns);
		Iterator i = parameters.iterator();
		while (i.hasNext()) {
			Element parameter = (Element) i.next();
			String name = parameter.getChild("Name", ns).getText();
			if (name.equals("ParentProcessId")) {
				setParentProcessId(parameter.getChildText("Value", ns));
			} else if (name.equals("ParentActivityId")) {
				setParentActivityId(parameter.getChildText("Value", ns));
			}
		}
	}
}
