/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

public final class MsnObject {
	private final String creator;
	private final String fileName;

	private MsnObject(String creator, String fileName) {
		this.creator = creator;
		this.fileName = fileName;
	}

	public static MsnObject getInstance(String creator, String fileName) {
		return new MsnObject(creator, fileName);
	}

	public String toString() {
		return creator + ":" + fileName;
	}
}
