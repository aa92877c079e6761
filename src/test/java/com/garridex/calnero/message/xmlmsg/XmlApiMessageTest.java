package com.garridex.calnero.message.xmlmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.garridex.calnero.message.XmlMessageBean;

/**
 * The XML API messages that clients send to the integration server (JMS, mail): a request made by
 * createRequestMessage is read back with its header, api and typed parameters; what is not a
 * calnero message yields no api to invoke.
 */
public class XmlApiMessageTest {

	@Test
	public void requestCarriesHeaderApiAndTypedParameters() throws Exception {
		// Types and values are split on '|' and matched by position. An empty value gives "". "a
		// <b> & c" checks that XML characters survive the round trip.
		String xml = new SynchroXmlMessage().createRequestMessage(XmlMessage.JMSQUEUE, "replyQueue", "client", "server",
				"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor", "createProcess",
				"int|string|string|boolean|string", "12|a <b> & c||true|");
		RequestMessage r = new RequestMessage(xml);
		assertEquals(XmlMessage.JMSQUEUE, r.getTransportType());
		assertEquals("replyQueue", r.getTransport());
		assertEquals("client", r.getSource());
		assertEquals("server", r.getDestination());
		assertEquals(XmlMessage.REQUEST, r.getMessageType());
		assertEquals("com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor", r.getApiClass());
		assertEquals("createProcess", r.getApiName());
		assertArrayEquals(new Class[] { int.class, String.class, String.class, boolean.class, String.class }, r.getParamTypes());
		// "12" is read back as Integer, "true" as Boolean, and empty values as "".
		assertArrayEquals(new Object[] { Integer.valueOf(12), "a <b> & c", "", Boolean.TRUE, "" }, r.getParamValues());
	}

	@Test
	public void messageIdSetByTheBeanIsReadBack() throws Exception {
		XmlMessageBean bean = new XmlMessageBean();
		String xml = bean.createRequestMessage(XmlMessageBean.EMAIL, "user@127.0.0.1", "java.lang.String", "concat",
				"string", "x");
		// setMessageId returns new XML; the original string is not changed.
		xml = bean.setMessageId(xml, "m42");
		assertEquals("m42", bean.getMessageId(xml));
		assertEquals("concat", bean.getApiName(xml));
	}

	@Test
	public void malformedMessagesHaveNoApi() {
		// Not XML at all, the wrong root element, and a message cut off inside its header.
		String[] bad = { "not xml at all", "<other><apiclass>java.lang.String</apiclass></other>",
				"<calnero_message><header>" };
		for (int i = 0; i < bad.length; i++) {
			RequestMessage r = new RequestMessage(bad[i]);
			assertNull(bad[i], r.getApiClass());
			assertNull(bad[i], r.getMessageType());
			// An empty array is expected, not null.
			assertEquals(0, r.getParamTypes().length);
		}
	}

	@Test
	public void typeAndValueListsMustMatch() throws Exception {
		try {
			// Two types with one value must throw XmlMsgFormatException instead of producing a
			// request.
			new SynchroXmlMessage().createRequestMessage(XmlMessage.JMSQUEUE, "q", "java.lang.String", "concat",
					"string|string", "only one");
			fail("a request with fewer values than types was made");
		} catch (XmlMsgFormatException expected) {
		}
	}
}
