/*
 * Stand-in for the MSN client library net.sf.jml (stubs/, see README): the MSN network is gone and
 * the library is not served, so this plain replacement lets the suite's MSN notices
 * (event.msneven) run. It never connects: login reports the missing network to the listeners and
 * the messenger stays OFFLINE.
 */
package net.sf.jml;

public final class MsnProtocol {
	public static final MsnProtocol MSNP9 = new MsnProtocol("MSNP9");
	public static final MsnProtocol MSNP10 = new MsnProtocol("MSNP10");
	public static final MsnProtocol MSNP11 = new MsnProtocol("MSNP11");
	public static final MsnProtocol MSNP12 = new MsnProtocol("MSNP12");

	private final String name;

	private MsnProtocol(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
