/*
 * Reads fields out of XML message strings and builds request messages by delegating to the xmlmsg
 * classes. The last string seen and its parsed SynchroXmlMessage are cached in two fields, so
 * repeated calls with the same string parse it only once. Reply getters check that the message
 * type is Reply only when the cache is refreshed. On a cache hit they build the ReplyMessage,
 * RequestMessage or ErrorMessage directly, without that check. setMessageId works on the raw text
 * and does not touch the cache.
 */
package com.garridex.calnero.message;

import com.garridex.calnero.message.xmlmsg.ErrorMessage;
import com.garridex.calnero.message.xmlmsg.ReplyMessage;
import com.garridex.calnero.message.xmlmsg.RequestMessage;
import com.garridex.calnero.message.xmlmsg.SynchroXmlMessage;
import com.garridex.calnero.message.xmlmsg.XmlMessage;

import java.io.Serializable;

public class XmlMessageBean implements Serializable{

	/**
	 * The first four constants name transport types; the rest name message types and argument
	 * types.
	 */
	public static String JMSQUEUE = "JMSQueue";
	public static String JMSTOPIC = "JMSTopic";
	public static String EMAIL = "MailQueue";
	public static String SMS = "SMS";

	public static String REQUEST = "Request";
	public static String REPLY = "Reply";
	public static String ERROR = "Error";
	public static String NOTIFY = "Notif";
	public static String STRING = "string";
	public static String INT = "int";
	public static String ARRAY = "array";
	public static String BOOLEAN = "boolean";
	
	/**
	 * Both fields form a one-entry cache that every getter shares; the empty initial value matches
	 * no non-empty input, so the first call with such a string parses it. The cache makes an
	 * instance unsuitable for interleaved use by several threads without outside locking.
	 */
	private String xmlmsgStr = "";
	private XmlMessage xmsgHandler = null;

	/**
	 * Uses a fresh SynchroXmlMessage each time and leaves the parse cache unchanged.
	 */
	public String createRequestMessage(String transportType, String transport,
							String apiClass, String api,
							String argumentTypes, String arguments)
							throws Exception {
		SynchroXmlMessage sxm = new SynchroXmlMessage();
		if(sxm == null) return null;
		return sxm.createRequestMessage(transportType, transport,
							apiClass, api, argumentTypes, arguments);
	}

	public String getTransportType(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		// The handler is replaced only when the string differs from the cached one, so alternating
		// between two messages parses each one on every call.
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		}
		return xmsgHandler.getTransportType();
	}

	public String getTransport(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		}
		return xmsgHandler.getTransport();
	}

	public String getSource(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		}
		return xmsgHandler.getSource();
	}

	public String getDestination(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		}
		return xmsgHandler.getDestination();
	}

	public String getMessageType(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		} 
		return xmsgHandler.getMessageType();
	}

	/**
	 * On a cache miss, only Request, Reply or Error messages yield an API name and any other type
	 * gives null. A cache hit skips that check.
	 */
	public String getApiName(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;			
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			String type = xmsgHandler.getMessageType();
			if(type == null) return null;
			if(!type.equals(this.REQUEST) && !type.equals(this.REPLY) 
							&& !type.equals(this.ERROR)) {
				return null;
			}
			RequestMessage r = new RequestMessage(xmlMessageString);
			return r.getApiName();
		} else {
			RequestMessage r = new RequestMessage(xmlMessageString);
			return r.getApiName();
		}
	}

	public String getReturnType(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			// The first call with a new string returns null for non-Reply messages. A second call
			// with the same string hits the cache and reads it as a ReplyMessage anyway. The same
			// pattern holds for the other return-value getters.
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getReturnType();
			}
			return null;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getReturnType();
		}
	}

	public Object getReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getReturnValue();
			}
			return null;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getReturnValue();
		}
	}

	public String getStringReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getStringReturnValue();
			}
			return null;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getStringReturnValue();
		}
	}

	public String[] getStringArrayReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getStringArrayReturnValue();
			}
			return null;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getStringArrayReturnValue();
		}
	}

	public String[][] getString2ArrayReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getString2ArrayReturnValue();
			}
			return null;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getString2ArrayReturnValue();
		}
	}

	/**
	 * Uses -1 for a null string or a non-Reply message, which cannot be told apart from a real -1
	 * return value.
	 */
	public int getIntReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return -1;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getIntReturnValue();
			}
			return -1;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getIntReturnValue();
		}
	}

	/**
	 * Returns false for null or non-Reply input, which cannot be told apart from a real false
	 * value.
	 */
	public boolean getBooleanReturnValue(String xmlMessageString) {
		if(xmlMessageString == null) return false;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.REPLY)) {
				ReplyMessage r = new ReplyMessage(xmlMessageString);
				return r.getBooleanReturnValue();
			}
			return false;
		} else {
			ReplyMessage r = new ReplyMessage(xmlMessageString);
			return r.getBooleanReturnValue();
		}
	}

	/**
	 * Unlike the other getters, there is no null check before the cache comparison.
	 */
	public String getErrorInf(String xmlMessageString) {
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
			if(xmsgHandler.getMessageType().equals(this.ERROR)) {
				ErrorMessage r = new ErrorMessage(xmlMessageString);
				return r.getErrorInf();
			}
			return null;
		} else {
			ErrorMessage r = new ErrorMessage(xmlMessageString);
			return r.getErrorInf();
		}
	}

	/**
	 * Inserts an id element after the closing transport tag (12 characters) and skips the one
	 * character that follows it. With the tag at index 40, left is substring(0, 52), right starts
	 * at 53, and the new element is placed between them. The string is returned unchanged when the
	 * tag is missing or nothing follows that skipped character.
	 */
	public String setMessageId(String xmlMessageString, String id) {
		if(xmlMessageString == null) return null;
		int ind = xmlMessageString.indexOf("</transport>");
		if(ind == -1) return xmlMessageString;
		String left = xmlMessageString.substring(0, ind+12);
		if(xmlMessageString.length() <= ind+13) return xmlMessageString;
		String right = xmlMessageString.substring(ind+13);
		return left + "\n        <id>" + id + "</id>\n" + right;
	}

	public String getMessageId(String xmlMessageString) {
		if(xmlMessageString == null) return null;
		if(!xmlmsgStr.equals(xmlMessageString)) {
			xmlmsgStr = xmlMessageString;
			xmsgHandler = new SynchroXmlMessage(xmlMessageString);
		} 
		return xmsgHandler.getMessageId();
	}
}
