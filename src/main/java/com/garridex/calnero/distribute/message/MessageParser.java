/*
 * Turns an XML workflow message into the matching DistributeMessage object. The first child of
 * WfMessageBody is named like Name.Kind; the name selects the message family and the kind (request
 * or response) selects the class, both compared ignoring case against MessageConstant values. The
 * chosen object receives the whole root element through setXmlRep and fills its own fields from
 * it. Parse and naming problems are reported as MessageParseException with IDs 1001 to 1004.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageParseException;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class MessageParser {
	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static MessageParser messageParser;

	private MessageParser() {
	}

	public static MessageParser getInstance() {
		if (messageParser == null) {
			messageParser = new MessageParser();
		}
		return messageParser;
	}

	/**
	 * Builds a fresh message object on each call; the parser itself keeps no state between
	 * messages.
	 */
	public DistributeMessage parserXml(String message)
			throws MessageParseException {
		SAXBuilder builder = new SAXBuilder();
		// incoming messages must not pull in external entities
		builder.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		// Parsed from the characters, as the message classes now decode their gb2312 output.
		StringReader in = new StringReader(message);
		try {
			doc = builder.build(in);
		} catch (IOException e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageParseException mpe = new MessageParseException();
			mpe.setExceptionID("DistributeException_1001");
			mpe.setHsExceptionParam(m);
			mpe.setRootCause(e);
			throw mpe;
		} catch (JDOMException e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageParseException mpe = new MessageParseException();
			mpe.setExceptionID("DistributeException_1002");
			mpe.setHsExceptionParam(m);
			mpe.setRootCause(e);
			throw mpe;
		}
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		// WfMessageBody is found in the root namespace, but its first child element is taken
		// whatever its name or namespace.
		Element typeElement = (Element) root.getChild("WfMessageBody", ns)
				.getChildren().get(0);
		String parameter = typeElement.getName();
		int index = parameter.indexOf(".");
		// An index of -1 (no dot) or 0 (leading dot) is rejected with 1003; for
		// "StartProcess.Request" the index is 12, giving name StartProcess and kind Request.
		if (index <= 0) {
			MessageParseException mpe = new MessageParseException();
			mpe.setExceptionID("DistributeException_1003");
			throw mpe;
		}
		String messageName = parameter.substring(0, index);
		// The kind is everything after the first dot, so "A.B.C" gives kind "B.C", which matches
		// neither kind and leads to 1004.
		String messageType = parameter.substring(index + 1);
		DistributeMessage distributeMessage = null;
		if (messageName.equalsIgnoreCase(MessageConstant.ABORTPROCESS)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new AbortProcessMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new AbortProcessRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName.equalsIgnoreCase(MessageConstant.CREATEPROCESS)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new CreateProcessMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new CreateProcessRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.GETPROCESSDATA)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new GetProcessDataMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new GetProcessDataRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.GETPROCESSDEFS)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new GetProcessDefsMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new GetProcessDefsRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName.equalsIgnoreCase(MessageConstant.GETSTATE)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new GetStateMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new GetStateRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.PROCESSCOMPLETED)) {
			// ProcessCompleted, ProcessDataChanged and ProcessTerminated accept only the request
			// kind; a response for them throws 1004.
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new ProcessCompletedMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.PROCESSDATACHANGED)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new ProcessDataChangedMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.PROCESSRELINQUISH)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new ProcessRelinquishMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new ProcessRelinquishRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.PROCESSTERMINATED)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new ProcessTerminatedMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.SETPROCESSDATA)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new SetProcessDataMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new SetProcessDataRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.SETPROCESSSTATE)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new SetProcessStateMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new SetProcessStateRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName.equalsIgnoreCase(MessageConstant.STARTPROCESS)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new StartProcessMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new StartProcessRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		} else if (messageName
				.equalsIgnoreCase(MessageConstant.TERMINATEPROCESS)) {
			if (messageType.equalsIgnoreCase(MessageConstant.REQUEST)) {
				distributeMessage = new TerminateProcessMsg();
			} else if (messageType.equalsIgnoreCase(MessageConstant.RESPONSE)) {
				distributeMessage = new TerminateProcessRMsg();
			} else {
				MessageParseException mpe = new MessageParseException();
				mpe.setExceptionID("DistributeException_1004");
				throw mpe;
			}
		}
		// The full root is passed, not the body element, so each message class reads the transport
		// and header sections itself.
		distributeMessage.setXmlRep(root);
		return distributeMessage;
	}
}
