/*
 * Builds the XML documents exchanged between engines by cloning templates loaded once at class
 * initialization and filling in dialog addresses, message ids and parameter values; the documents
 * are then serialized into DistributeMessage objects. The static initializer reads monitorrmiurl
 * from workflowproperty.xml and the three template files from config/template. Every document
 * built here puts monitorrmiurl in its ReplyToKey, which
 * DistributeController.createResponseMessage reads to address its answer. buildFormString parses
 * stored message text back into a document for DistributeController.
 */
package com.garridex.calnero.distribute.rmi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.net.InetAddress;
import java.rmi.server.UID;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class MessageBuilder
{
	/**
	 * Built lazily by instance(); the class has no per-instance fields, so all behaviour comes
	 * from the static templates.
	 */
	private static MessageBuilder instance;

	/**
	 * This engine's RMI address, written into each built document as its ReplyToKey.
	 */
	public static String monitorrmiurl = null;
	private static Document startProcessTemplate;
	private static Document startProcessRTemplate;
	private static Document acknowledgementTemplate;

	static
	{
		try
		{
			// buildFormFile returns null on failure, so a missing or malformed properties file, or
			// one without Enactmentservice/monitorrmiurl, raises a NullPointerException here that
			// reaches System.exit(1). Template files that fail to parse are only printed and stay
			// null.
			Document doc = buildFormFile(new File("workflowproperty.xml"));
			monitorrmiurl = doc.getRootElement().getChild("Enactmentservice").
			    getChild("monitorrmiurl").getText();

			startProcessTemplate = buildFormFile(new File(
			    "config/template/StartProcessTemplate.xml"));
			startProcessRTemplate = buildFormFile(new File(
			    "config/template/StartProcessRTemplate.xml"));
			acknowledgementTemplate = buildFormFile(new File(
			    "config/template/AcknowledgementTemplate.xml"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public static MessageBuilder instance()
	{
		if (instance == null)
		{
			instance = new MessageBuilder();
		}

		return instance;
	}

	/**
	 * Builds a sample start document from fixed arguments.
	 */
	public static void main(String[] args)
	    throws Exception
	{
		String messageId = InetAddress.getLocalHost().getHostAddress() +
		                   (new UID()).toString();
		Document doc = MessageBuilder.instance().createStartProcessDocument(
		    "http;//11", 12121,
		    "test p", "operator", "dddd", false,
		    (new UID()).toString());

	}

	/**
	 * The local host's IP address text, a dash, then a UID string; null if the local address
	 * cannot be resolved.
	 */
	public String getNextMessageId()
	{
		try
		{
			return InetAddress.getLocalHost().getHostAddress() +
			                   "-" +
			                   (new UID()).toString();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Serializes the filled document into a DistributeMessage under the new id; any exception is
	 * printed and yields null, so callers must check.
	 */
	public DistributeMessage createStartProcessMessage(String url, int
	    processDefinitionId,
	    String processName,
	    String operator, String description, boolean synchr)
	{
		try
		{
			String messageId = getNextMessageId();

			Document doc = createStartProcessDocument(url,
			    processDefinitionId,
			    processName,
			    operator,
			    description,
			    synchr,
			    messageId);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Uses compact output in the JVM default encoding; new String(byte[]) below decodes
			// with that same default, so the declared encoding and the bytes agree.
			XMLOutputter outputter = new XMLOutputter(Format.
			    getCompactFormat().setEncoding(System.
			    getProperty("file.encoding")));

			outputter.output(doc, out);

			String content = new String(out.toByteArray());

			return new DistributeMessage(messageId, 0,
			                             content, 0);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Uses the same serialization as createStartProcessMessage, but builds a response addressed to
	 * url that refers to requestMeessageId; any exception yields null.
	 */
	public DistributeMessage createStartProcessRMessage(String url, String
	    requestMeessageId, int processInstanceId)
	{
		try
		{
			String messageId = getNextMessageId();

			Document doc = createStartProcessRDocument(url, messageId,
			    requestMeessageId, processInstanceId);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLOutputter outputter = new XMLOutputter(Format.
			    getCompactFormat().setEncoding(System.
			    getProperty("file.encoding")));

			outputter.output(doc, out);

			String content = new String(out.toByteArray());

			return new DistributeMessage(messageId, 0,
			                             content, 0);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public Document createStartProcessDocument(String url, int
	                                           processDefinitionId,
	                                           String processName,
	                                           String operator,
	                                           String description,
	                                           boolean synchr,
	                                           String messageId)
	{
		// Clones the template, so the shared static copy is never modified and each call starts
		// from the same unfilled document.
		Document doc = (Document) startProcessTemplate.clone();
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);

		// Type is synch or asynch; DistributeController.sendMessage compares it case-insensitively
		// with MODE_SYNCH.
		dialog.setAttribute("Type", (synchr ? "synch" : "asynch"));
		dialog.setAttribute("MessageID", messageId);

		// Key is the target RMI URL that sendMessage looks up; ReplyToKey tells the receiver where
		// to send its answer.
		dialog.getChild("Key", ns).setText(url);

		dialog.getChild("ReplyToKey", ns).setText(
		    MessageBuilder.monitorrmiurl);

		Element request = root.getChild("WfMessageBody", ns).
		    getChild("StartProcess.Request", ns);

		List parameters = request.getChild("ContextData", ns).getChildren(
		    "Parameter", ns);

		// Fills only the parameters whose Name matches one of the four fixed names; other template
		// parameters keep their template values.
		Iterator i = parameters.iterator();
		while (i.hasNext())
		{

			Element parameter = (Element) i.next();

			String name = parameter.getChild("Name", ns).getText();

			if (name.equals("ProcessDefinitionId"))
			{
				parameter.getChild("Value", ns).
				    setText(String.valueOf(processDefinitionId));
			}
			else if (name.equals("ProcessName"))
			{
				parameter.getChild("Value", ns).setText(processName);
			}
			else if (name.equals("Operator"))
			{
				parameter.getChild("Value", ns).setText(operator);
			}
			else if (name.equals("Description"))
			{
				parameter.getChild("Value", ns).setText(description);
			}
		}

		return doc;
	}

	public Document createStartProcessRDocument(String url, String messageId,
	                                            String requestMeessageId,
	                                            int  processInstanceId)
	{
		Document doc = (Document) startProcessRTemplate.clone();
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);

		dialog.setAttribute("MessageID", messageId);

		dialog.getChild("Key", ns).setText(url);

		dialog.getChild("ReplyToKey", ns).setText(
		    MessageBuilder.monitorrmiurl);

		Element header = root.getChild("WfMessageHeader", ns);
		// The header Key ties the response to the request's message id.
		header.getChild("Key", ns).setText(requestMeessageId);

		Element request = root.getChild("WfMessageBody", ns).
		    getChild("StartProcess.Response", ns);

		List parameters = request.getChild("ContextData", ns).getChildren(
		    "Parameter", ns);

		Iterator i = parameters.iterator();
		while (i.hasNext())
		{

			Element parameter = (Element) i.next();

			String name = parameter.getChild("Name", ns).getText();

			// Only ProcessInstanceId is filled; every other response parameter stays as in the
			// template.
			if (name.equals("ProcessInstanceId"))
			{
				parameter.getChild("Value", ns).
				    setText(String.valueOf(processInstanceId));
			}

		}

		return doc;
	}

	/**
	 * Encodes with the platform default charset, matching how the create methods turned bytes into
	 * text. Returns null on malformed input, so callers that dereference the result get a
	 * NullPointerException.
	 */
	public static Document buildFormString(String s)
	{
		ByteArrayInputStream in = new ByteArrayInputStream(s.getBytes());
		SAXBuilder builder = new SAXBuilder();
		// external entities in message content are never resolved
		builder.setEntityResolver(new EntityResolver()
		{
			public InputSource resolveEntity(String publicId, String systemId)
			{
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = null;

		try
		{
			doc = builder.build(in);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return doc;
	}

	/**
	 * Returns null instead of throwing when the file is missing or malformed.
	 */
	public static Document buildFormFile(File f)
	{
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;

		try
		{
			doc = builder.build(f);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

		}

		return doc;
	}

}
