/*
 * Stand-in for the MSN client library rath.msnm (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets event.msneven.jmsn run. It never
 * connects: no switchboard session can be opened, so doCallWait answers null.
 */
package rath.msnm;

import java.io.IOException;

import rath.msnm.msg.MimeMessage;

public class SwitchboardSession {
	public void sendInstantMessage(MimeMessage message) throws IOException {
		throw new IOException("MSN network not available");
	}
}
