/*
 * Stand-in for the MSN client library rath.msnm (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets event.msneven.jmsn run. It never
 * connects: no switchboard session can be opened, so doCallWait answers null.
 */
package rath.msnm.msg;

public class MimeMessage {
	private int kind;
	private String message;

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
