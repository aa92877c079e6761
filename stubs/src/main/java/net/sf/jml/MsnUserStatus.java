/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

public final class MsnUserStatus {
	public static final MsnUserStatus ONLINE = new MsnUserStatus("ONLINE");
	public static final MsnUserStatus OFFLINE = new MsnUserStatus("OFFLINE");

	private final String name;

	private MsnUserStatus(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
