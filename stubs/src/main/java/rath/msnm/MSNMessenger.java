/*
 * Stand-in for the MSN client library rath.msnm (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets event.msneven.jmsn run. It never
 * connects: no switchboard session can be opened, so doCallWait answers null.
 */
package rath.msnm;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MSNMessenger {
	private final String loginName;
	private String initialStatus = "NLN";
	private final Set friends = new HashSet();

	public MSNMessenger(String loginName, String password) {
		this.loginName = loginName;
	}

	public void setInitialStatus(String status) {
		this.initialStatus = status;
	}

	/** Login cannot reach the network; the messenger stays offline. */
	public void login() {
	}

	public void logout() {
	}

	public void doCall(String loginName) throws IOException {
	}

	/** The switchboard session with that user, or null when none is open (always, offline). */
	public SwitchboardSession doCallWait(String loginName) throws IOException, InterruptedException {
		return null;
	}

	public void addFriend(String loginName) throws IOException {
		friends.add(loginName);
	}

	public void removeFriend(String loginName) throws IOException {
		friends.remove(loginName);
	}
}
